// Stand-in for the YouTube web player library (v8 API): the player view, with previous / next / full-screen controls.
package com.pierfrancescosoffritti.youtubeplayer.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class YouTubePlayerView extends FrameLayout {
    private final List<YouTubePlayerFullScreenListener> fullScreenListeners = new ArrayList<>();
    private final PlayerUIController uiController;
    private final LinearLayout controls;
    private YouTubePlayer player;
    private boolean fullScreen;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        controls = new LinearLayout(context);
        ImageView previous = addButton(controls, android.R.drawable.ic_media_previous);
        ImageView next = addButton(controls, android.R.drawable.ic_media_next);
        addButton(controls, android.R.drawable.ic_menu_zoom).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullScreen) {
                    exitFullScreen();
                } else {
                    enterFullScreen();
                }
            }
        });
        addView(controls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        uiController = new PlayerUIController(controls, previous, next);
    }

    private static ImageView addButton(LinearLayout controls, int icon) {
        ImageView button = new ImageView(controls.getContext());
        button.setImageResource(icon);
        controls.addView(button);
        return button;
    }

    /** The player is handed over at once and reports onReady on the next main-loop turn. */
    public void initialize(YouTubePlayerInitListener listener, boolean handleNetworkEvents) {
        // handleNetworkEvents is ignored here, while the library uses it to watch connectivity and
        // resume after reconnecting.
        player = new YouTubePlayer();
        listener.onInitSuccess(player);
        final YouTubePlayer initialized = player;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initialized.ready();
            }
        });
    }

    /** Stand-in only: the player made by initialize, or null. */
    public YouTubePlayer getPlayer() {
        return player;
    }

    public PlayerUIController getPlayerUIController() {
        return uiController;
    }

    public void setChildViewClickable(boolean clickable) {
        for (int i = 0; i < controls.getChildCount(); i++) {
            controls.getChildAt(i).setClickable(clickable);
        }
    }

    public boolean addFullScreenListener(YouTubePlayerFullScreenListener listener) {
        return fullScreenListeners.add(listener);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * Only flips the flag and notifies listeners; the library's view also resizes itself to fill
     * its parent.
     */
    private void enterFullScreen() {
        if (fullScreen) {
            return;
        }
        fullScreen = true;
        for (YouTubePlayerFullScreenListener listener : new ArrayList<>(fullScreenListeners)) {
            listener.onYouTubePlayerEnterFullScreen();
        }
    }

    public void exitFullScreen() {
        if (!fullScreen) {
            return;
        }
        fullScreen = false;
        for (YouTubePlayerFullScreenListener listener : new ArrayList<>(fullScreenListeners)) {
            listener.onYouTubePlayerExitFullScreen();
        }
    }

    /**
     * Only drops the player's listeners; the library's release also destroys its web view.
     */
    public void release() {
        if (player != null) {
            player.release();
        }
    }
}
