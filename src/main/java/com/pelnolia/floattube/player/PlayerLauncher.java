/*
 * Starts playback of a playlist in one of two overlay services, or asks for the overlay permission
 * when it is missing. requestWindowResize reaches the running player only through an EventBus
 * event, not through a direct call.
 */
package com.pelnolia.floattube.player;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;

import com.astech.core.ads.config.ProcessUtils;
import com.pelnolia.floattube.activity.MainActivity;
import com.pelnolia.floattube.entity.VideoPlaylist;
import com.pelnolia.floattube.event.ChangeWindowSizeEvent;

import org.greenrobot.eventbus.EventBus;

public class PlayerLauncher {

    public static void launch(final Context context, final VideoPlaylist playlist) {
        // On Android M and later without overlay permission, no service is started; a local
        // broadcast asks for the permission instead, and playlist is never read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_REQUEST_OVERLAY_PERMISSION"));
        } else {
            final Intent intent;
            // YouTubeViewService is chosen only on Lollipop or later, for a non-stream playlist,
            // while ProcessUtils reports the app not in the foreground. Every other case goes to
            // ExoStreamViewService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !playlist.isStream() && !ProcessUtils.isForeground()) {
                intent = new Intent(context, YouTubeViewService.class);
            } else {
                intent = new Intent(context, ExoStreamViewService.class);
            }
            // The playlist travels as a Serializable extra under the key and action that
            // YouTubeViewService.onStartCommand reads.
            intent.putExtra("KEY_PLAYING_VIDEO_LIST", playlist);
            intent.setAction("ACTION_PLAY_VIDEO_LIST");
            context.startService(intent);
            // Only a MainActivity context gets the ad check; other contexts just start the
            // service.
            if (context instanceof MainActivity) {
                ((MainActivity) context).maybeShowAd();
            }
        }
    }

    /**
     * YouTubeViewService handles ChangeWindowSizeEvent by rebuilding its floating params and
     * collapsing.
     */
    public static void requestWindowResize() {
        EventBus.getDefault().post(new ChangeWindowSizeEvent());
    }

}
