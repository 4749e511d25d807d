/*
 * Robolectric tests for the floating-window size and pause settings, driven through the settings
 * tab of MainActivity and through OnlineSettingActivity. Each size test opens the MaterialDialog
 * behind the size button, picks a row and confirms. It then checks the stored AppPreferences
 * value, the size label and how many ChangeWindowSizeEvent posts reached this instance through
 * EventBus. StandInServer runs for every test and TestHost builds the activities.
 */
package com.pelnolia.floattube.fragment.playtube;

import static com.pelnolia.floattube.TestHost.idle;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnolia.floattube.TestHost;
import com.pelnolia.floattube.activity.MainActivity;
import com.pelnolia.floattube.activity.OnlineSettingActivity;
import com.pelnolia.floattube.entity.VideoPlaylist;
import com.pelnolia.floattube.event.ChangeWindowSizeEvent;
import com.pelnolia.floattube.player.ExoStreamViewService;
import com.pelnolia.floattube.presenter.YouTubeConnector;
import com.pelnolia.floattube.util.AppPreferences;
import com.pelnolia.playtube.video.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

// Default Robolectric screen: 320x470 px, so a 0.5 window is 160 px wide and 160*9/16 + 40 = 130 high.
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Incremented by onResize. JUnit makes a new instance for each test, so counting starts at
     * zero, and a count of 1 means one confirmed choice posted exactly one event.
     */
    private int resizeRequests;
    private ServiceController<ExoStreamViewService> service;

    @Before
    public void setUp() {
        StandInServer.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregisters first so the EventBus default instance, which outlives the test, keeps no
        // reference to this instance.
        EventBus.getDefault().unregister(this);
        if (service != null) service.destroy();
        TestHost.destroyAll();
        StandInServer.stop();
    }

    @Subscribe
    public void onResize(ChangeWindowSizeEvent event) {
        resizeRequests++;
    }

    private static MainActivity openSettingsTab() {
        MainActivity activity = TestHost.setup(MainActivity.class, null);
        // Runs pending main-looper work so the tab bar is ready before the click; the second idle
        // lets the settings tab finish showing.
        idle();
        activity.findViewById(R.id.tab_settings).performClick();
        idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void chooseSize(Activity activity, String stored, String label, String... labels) {
        activity.findViewById(R.id.changeSizeBtn).performClick();
        idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        List<String> items = Arrays.asList(labels);
        assertEquals(items.toString(), dialog.getItems().toString());
        // indexOf gives -1 when stored is not among labels, so in that case the assertion expects
        // no preselected row.
        assertEquals(items.indexOf(stored), dialog.getSelectedIndex());
        RecyclerView list = dialog.getRecyclerView();
        // The row is picked by its label's position, e.g. "Large (290x203)" is index 3 of the
        // four-item list; its view holder exists only once the dialog's list is laid out.
        list.findViewHolderForAdapterPosition(items.indexOf(label)).itemView.performClick();
        // The choice takes effect only on the positive button; the final idle runs what the
        // confirmation posts.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    @Test
    public void settingsTabShowsSizeAndStoresLarge() {
        // Starts the player service with a one-video playlist, so a floating window exists whose
        // width the size change must update.
        VideoPlaylist playlist = new VideoPlaylist(new YouTubeConnector().fetchVideoDetails(Collections.singletonList("vid001")), 0);
        service = Robolectric.buildService(ExoStreamViewService.class, new Intent("ACTION_PLAY_VIDEO_LIST")
                .putExtra("KEY_PLAYING_VIDEO_LIST", playlist)).create().startCommand(0, 1);
        MainActivity activity = openSettingsTab();
        assertEquals("160x130", text(activity, R.id.videoSize));

        // The main settings tab offers four sizes; Small is preselected because the current window
        // is 160x130.
        chooseSize(activity, "Small (160x130)", "Large (290x203)",
                "Extra small (106x99)", "Small (160x130)", "Medium (213x159)", "Large (290x203)");

        // 0.90909094f is the float nearest 10/11: 320 × 10/11 ≈ 290.9, shown as 290, and 290 ×
        // 9/16 + 40 ≈ 203, matching the Large label.
        assertEquals(0.90909094f, AppPreferences.getWindowSize(), 0f);
        assertEquals("290x203", text(activity, R.id.videoSize));
        assertEquals(1, resizeRequests);
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        // Other windows may be attached, so every window-manager view is searched for the one
        // holding the player.
        for (View window : windows.getViews()) {
            if (window.findViewById(R.id.playerView) != null) {
                assertEquals(290, window.getLayoutParams().width);
                return;
            }
        }
        fail("no floating window");
    }

    @Test
    public void pauseRowTappedTwiceReturnsSwitchAndRule() {
        MainActivity activity = openSettingsTab();
        // The switch shows pausing, so it reads the inverse of the background-play preference.
        SwitchCompat pauseSwitch = activity.findViewById(R.id.pauseVideoSettingSwitch);
        View row = activity.findViewById(R.id.pauseSettingBtn);
        boolean background = AppPreferences.isBackgroundEnabled();
        assertEquals(!background, pauseSwitch.isChecked());

        // A tap on the row, not on the switch itself, flips both the switch and the stored
        // preference.
        row.performClick();
        idle();
        assertEquals(background, pauseSwitch.isChecked());
        assertEquals(!background, AppPreferences.isBackgroundEnabled());

        row.performClick();
        idle();
        assertEquals(!background, pauseSwitch.isChecked());
        assertEquals(background, AppPreferences.isBackgroundEnabled());
    }

    @Test
    public void onlineSettingShowsSizeStoresChoiceAndUpCloses() {
        OnlineSettingActivity activity = TestHost.setup(OnlineSettingActivity.class, null);
        idle();
        assertEquals("160x130", text(activity, R.id.videoSize));

        // This screen lists only three sizes, without Extra small, so Small is index 0 here.
        chooseSize(activity, "Small (160x130)", "Medium (213x159)",
                "Small (160x130)", "Medium (213x159)", "Large (290x203)");

        // Medium stores 2/3: 320 × 2/3 ≈ 213.3, shown as 213, and 213 × 9/16 + 40 ≈ 159.
        assertEquals(2f / 3f, AppPreferences.getWindowSize(), 0f);
        assertEquals("213x159", text(activity, R.id.videoSize));
        assertEquals(1, resizeRequests);

        assertTrue(activity.getSupportActionBar().isShowing());
        // Clicking android.R.id.home, the Up button of the visible action bar, must finish the
        // activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
