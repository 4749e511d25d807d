/*
 * Robolectric tests of YouTubeViewService, whose floating window plays an online playlist through
 * YouTubePlayerView. They cover title changes at video end, previous and next, repeat-one, full
 * screen through FullScreenPlayerActivity, and pausing on screen off. Every test but one builds
 * the service with create, which plays a two-video playlist and picks the FloatingView out of the
 * window manager's views. Most then idle through start so the player is ready. Checks read the
 * title text, the player state, the window width and the count of active notifications.
 */
package com.pelnolia.floattube.player;

import static com.pelnolia.floattube.TestHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnolia.floattube.activity.FullScreenPlayerActivity;
import com.pelnolia.floattube.entity.VideoItem;
import com.pelnolia.floattube.entity.VideoPlaylist;
import com.pelnolia.floattube.event.ExitFullScreenEvent;
import com.pelnolia.floattube.util.AppPreferences;
import com.pelnolia.playtube.video.R;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Arrays;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class YouTubeServiceTest {
    private Application app;
    private ServiceController<YouTubeViewService> service;
    private ActivityController<FullScreenPlayerActivity> activity;
    /**
     * Found in create and read by the title and width helpers.
     */
    private FloatingView window;
    private YouTubePlayerView playerView;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StandInServer.start();
    }

    @After
    public void tearDown() {
        if (activity != null) {
            activity.destroy();
        }
        if (service != null) {
            service.destroy();
        }
        StandInServer.stop();
    }

    private void start() {
        create();
        idle();
    }

    /** Starts the service; the player reports ready on the next idle. */
    private void create() {
        // Two videos give next and previous somewhere to go; index 0 starts with "First".
        VideoPlaylist playlist = new VideoPlaylist(Arrays.asList(video("vid001", "First"), video("vid002", "Second")), 0);
        Intent intent = new Intent(app, YouTubeViewService.class).setAction("ACTION_PLAY_VIDEO_LIST")
                .putExtra("KEY_PLAYING_VIDEO_LIST", playlist);
        service = Robolectric.buildService(YouTubeViewService.class, intent).create();
        // onStartCommand is called directly, so no idle runs before a test acts on the player.
        service.get().onStartCommand(intent, 0, 1);
        ShadowWindowManagerImpl windows = Shadow.extract(service.get().getSystemService(Context.WINDOW_SERVICE));
        // Keeps the last FloatingView found; if there is none, window stays null and the next line
        // throws.
        for (View view : windows.getViews()) {
            if (view instanceof FloatingView) {
                window = (FloatingView) view;
            }
        }
        playerView = window.findViewById(R.id.youTubePlayerView);
    }

    private static VideoItem video(String id, String title) {
        VideoItem item = new VideoItem();
        item.setId(id);
        item.setTitle(title);
        return item;
    }

    private String title() {
        return ((TextView) window.findViewById(R.id.video_title)).getText().toString();
    }

    private YouTubePlayer player() {
        return playerView.getPlayer();
    }

    private int notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size();
    }

    private int windowWidth() {
        return window.getLayoutParams().width;
    }

    @Test
    public void playsFirstTitleThenNextWhenVideoEndsAndPreviousNextButtonsStep() {
        start();
        assertEquals("First", title());
        assertEquals(YouTubePlayer.PLAYING, player().getCurrentState());

        // Seeking to Float.MAX_VALUE reaches the end; the idle lets the end be handled and the
        // next video start.
        player().seekTo(Float.MAX_VALUE);
        idle();
        assertEquals("Second", title());
        assertEquals(YouTubePlayer.PLAYING, player().getCurrentState());

        // The player view's first child holds the controls; child 0 acts as previous, 1 as next
        // and 2 as full screen.
        ViewGroup controls = (ViewGroup) playerView.getChildAt(0);
        // Previous and next change the title at once, without an idle.
        controls.getChildAt(0).performClick();
        assertEquals("First", title());
        controls.getChildAt(1).performClick();
        assertEquals("Second", title());
    }

    @Test
    public void nextBeforePlayerIsReadyPlaysThatVideoOnceReady() {
        create();
        ((ViewGroup) playerView.getChildAt(0)).getChildAt(1).performClick();
        idle();
        assertEquals("Second", title());
        assertEquals(YouTubePlayer.PLAYING, player().getCurrentState());
    }

    @Test
    public void repeatOneRestartsSameVideo() {
        AppPreferences.setRepeatOne(true);
        start();
        // With repeat-one stored before the start, the end restarts the same video instead of
        // advancing.
        player().seekTo(Float.MAX_VALUE);
        idle();
        assertEquals("First", title());
        assertEquals(YouTubePlayer.PLAYING, player().getCurrentState());
    }

    @Test
    public void fullScreenOpensActivityAndBackRestoresWindow() {
        start();
        int floatingWidth = windowWidth();
        ((ViewGroup) playerView.getChildAt(0)).getChildAt(2).performClick();
        idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FullScreenPlayerActivity.class.getName(), started.getComponent().getClassName());
        // Full screen stretches the floating window to MATCH_PARENT.
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, windowWidth());

        // Built from the captured intent, since Robolectric records a started activity but does
        // not launch it.
        activity = Robolectric.buildActivity(FullScreenPlayerActivity.class, started).setup();
        activity.get().onBackPressed();
        idle();
        // Back in the activity restores the earlier floating width, shows the top bar again and
        // finishes the activity.
        assertEquals(floatingWidth, windowWidth());
        assertEquals(View.VISIBLE, window.findViewById(R.id.topLayout).getVisibility());
        assertTrue(activity.get().isFinishing());
    }

    @Test
    public void exitFullScreenEventFinishesActivity() {
        // Built without an intent; posting ExitFullScreenEvent on EventBus must be enough to
        // finish it.
        activity = Robolectric.buildActivity(FullScreenPlayerActivity.class).setup();
        EventBus.getDefault().post(new ExitFullScreenEvent());
        assertTrue(activity.get().isFinishing());
    }

    @Test
    public void screenOffPausesAndNotifiesUnlockResumes() {
        start();
        // Broadcasts go through the application, and the service handles them on the following
        // idle.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertEquals(YouTubePlayer.PAUSED, player().getCurrentState());
        assertEquals(1, notifications());
        // Screen off also starts an activity carrying the ACTION_ON_SCREEN_OFF extra.
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertTrue(prompt.getBooleanExtra("ACTION_ON_SCREEN_OFF", false));

        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle();
        assertEquals(YouTubePlayer.PLAYING, player().getCurrentState());
        assertEquals(0, notifications());

        // A video the user paused stays paused through screen off and unlock.
        player().pause();
        // Both broadcasts are sent before a single idle.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle();
        assertEquals(YouTubePlayer.PAUSED, player().getCurrentState());
    }

    @Test
    public void screenOffWithBackgroundPlayKeepsPlaying() {
        // Stored before the start; with background play on, screen off neither pauses, notifies
        // nor starts an activity.
        AppPreferences.setBackgroundEnabled(true);
        start();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertEquals(YouTubePlayer.PLAYING, player().getCurrentState());
        assertEquals(0, notifications());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
