/*
 * Robolectric tests of launching ExoStreamViewService and of its floating player window. They
 * cover which service a launch starts, the title, playlist and related pages, paging in more
 * related videos, repeat and next at video end, screen-off handling, and the window's touches and
 * buttons. setUp fetches trending videos from StandInServer for each test. Most tests start
 * MainActivity with startApp and launch through PlayerLauncher. Because Robolectric only records
 * started services, they then build the service from the recorded intent. Helpers reach into the
 * service's view fields and idle or wait on the main looper so asynchronous loads land before each
 * assertion.
 */
package com.pelnolia.floattube.player;

import static com.pelnolia.floattube.TestHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.astech.core.util.SharedPrefs;
import com.google.android.exoplayer2.Player;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.pelnolia.floattube.TestHost;
import com.pelnolia.floattube.activity.FullScreenPlayerActivity;
import com.pelnolia.floattube.activity.MainActivity;
import com.pelnolia.floattube.adapter.PlayerPagerAdapter;
import com.pelnolia.floattube.adapter.PlayingListAdapter;
import com.pelnolia.floattube.adapter.RelatedVideoAdapter;
import com.pelnolia.floattube.db.DatabaseManager;
import com.pelnolia.floattube.entity.DownloadItem;
import com.pelnolia.floattube.entity.VideoItem;
import com.pelnolia.floattube.entity.VideoPlaylist;
import com.pelnolia.floattube.event.BackPressedEvent;
import com.pelnolia.floattube.presenter.YouTubeConnector;
import com.pelnolia.floattube.util.AppPreferences;
import com.pelnolia.playtube.video.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.FileReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Tests index into this list (2 is the launched row, 3 the one after), so it must hold at
     * least four videos.
     */
    private List<VideoItem> trending;
    private ServiceController<ExoStreamViewService> controller;
    private ExoStreamViewService service;

    @Before
    public void setUp() {
        StandInServer.start();
        trending = new YouTubeConnector().mostPopularVideos("US");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        StandInServer.stop();
        TestHost.destroyAll();
    }

    private static MainActivity startApp(boolean canDrawOverlays) {
        // Must be set before launching, because the launch path checks it; see the permission test
        // below.
        ShadowSettings.setCanDrawOverlays(canDrawOverlays);
        MainActivity activity = TestHost.setup(MainActivity.class, null);
        // Runs the activity's pending startup work, so any service it starts is recorded before
        // the drain below.
        shadowOf(Looper.getMainLooper()).idle();
        // Drops what the app itself started.
        while (shadowOf(activity).getNextStartedService() != null) {
        }
        return activity;
    }

    /** Taps the third trending row from the app, then builds the service from the started intent. */
    private void playThirdRow() throws Exception {
        MainActivity activity = startApp(true);
        PlayerLauncher.launch(activity, new VideoPlaylist(trending, 2));
        Intent started = shadowOf(activity).peekNextStartedService();
        assertEquals(ExoStreamViewService.class.getName(), started.getComponent().getClassName());
        // A single launch leaves ADS_COUNT in SharedPrefs at 1.
        assertEquals(1, SharedPrefs.getInstance().getInt("ADS_COUNT"));
        // The service is built here from the exact intent the launcher produced, since starting it
        // was only recorded.
        play(started);
        // Waits for the spinner to hide and the first page of related videos to arrive; both come
        // asynchronously from StandInServer.
        waitUntil(() -> service.progressBar.getVisibility() == View.GONE && related().getItemCount() > 0);
    }

    private void play(Intent intent) {
        controller = Robolectric.buildService(ExoStreamViewService.class, intent).create().startCommand(0, 1);
        service = controller.get();
    }

    private PlayerPagerAdapter pages() {
        // The service's view pager holds the playlist page and the related page.
        return (PlayerPagerAdapter) service.viewPager.getAdapter();
    }

    private RelatedVideoAdapter related() {
        return (RelatedVideoAdapter) ((RecyclerView) pages().getRelatedPage().findViewById(R.id.recyclerView)).getAdapter();
    }

    private static void layOut(View page, int height) {
        // Without a layout pass the RecyclerView has no child rows, so view holders are null and
        // scrolling does nothing; 1080 px is the fixed width used.
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, height);
    }

    private List<String> relatedIdsShown() {
        List<String> ids = new ArrayList<>();
        for (VideoItem item : related().getItems()) {
            // A null item is the loading row added while the next related page is fetched; it is
            // kept as null so tests can see it.
            ids.add(item == null ? null : item.getId());
        }
        return ids;
    }

    private static List<String> relatedIdsInData(String id) throws Exception {
        // The path is relative to the working directory, so the tests must run from the directory
        // that contains stubs.
        JsonObject data = new JsonParser().parse(new FileReader("stubs/standin/videos.json")).getAsJsonObject();
        for (JsonElement video : data.getAsJsonArray("videos")) {
            if (video.getAsJsonObject().get("id").getAsString().equals(id)) {
                List<String> ids = new ArrayList<>();
                video.getAsJsonObject().getAsJsonArray("related").forEach(e -> ids.add(e.getAsString()));
                return ids;
            }
        }
        // An id missing from the data gives an empty list, and subList(0, n) on it throws for any
        // n above 0.
        return Collections.emptyList();
    }

    @Test
    public void launchPlaysThirdRowWithItsPagesThenNext() throws Exception {
        playThirdRow();
        VideoItem third = trending.get(2);
        assertEquals(third.getTitle(), service.videoTitle.getText().toString());
        assertEquals(third.getTitle(), service.playerTitle.getText().toString());

        View playlistPage = pages().getPlaylistPage();
        layOut(playlistPage, 1920);
        RecyclerView playlist = playlistPage.findViewById(R.id.recyclerView);
        // The playlist page holds the whole trending list, not only the launched video.
        assertEquals(trending.size(), ((PlayingListAdapter) playlist.getAdapter()).getItems().size());
        // Only the playing row, index 2, is selected; the 1920 px layout makes rows 1 and 2 exist
        // as view holders.
        assertTrue(playlist.findViewHolderForAdapterPosition(2).itemView.isSelected());
        assertFalse(playlist.findViewHolderForAdapterPosition(1).itemView.isSelected());

        List<String> shown = relatedIdsShown();
        // Only the first page has loaded, so the shown ids must be a prefix of the video's related
        // list in the data file.
        assertEquals(relatedIdsInData(third.getId()).subList(0, shown.size()), shown);

        // Playing a video stores it in the database under its id.
        assertNotNull(DatabaseManager.getInstance(service).getDaoSession().getVideoItemDao().load(third.getId()));

        // The next button is found through the window's root view; the title changes to trending
        // index 3 without an idle.
        service.videoTitle.getRootView().findViewById(R.id.exo_next_video).performClick();
        assertEquals(trending.get(3).getTitle(), service.videoTitle.getText().toString());
    }

    @Test
    public void scrollingRelatedPageToItsEndLoadsTheRest() throws Exception {
        playThirdRow();
        // Size of the first related page; the next page's rows start at this index.
        int firstPage = related().getItemCount();
        View page = pages().getRelatedPage();
        // At 400 px the list is shorter than its rows, so scrolling 10000 px reaches the end and
        // asks for more.
        layOut(page, 400);
        ((RecyclerView) page.findViewById(R.id.recyclerView)).scrollBy(0, 10000);
        // The loading row is added at the end at once, before the fetch returns.
        assertNull(related().getItems().get(firstPage));

        waitUntil(() -> related().getItemCount() > firstPage && related().getItems().get(firstPage) != null);
        // After the second page the list equals the full related list in the data file, with no
        // null left over.
        assertEquals(relatedIdsInData(trending.get(2).getId()), relatedIdsShown());
    }

    @Test
    public void failedRelatedLoadDropsLoadingRowAndNextScrollTriesAgain() throws Exception {
        playThirdRow();
        int firstPage = related().getItemCount();
        View page = pages().getRelatedPage();
        layOut(page, 400);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // With StandInServer stopped, the next related fetch fails.
        StandInServer.stop();
        list.scrollBy(0, 10000);
        // On failure the loading row is removed, bringing the count back to the first page.
        waitUntil(() -> related().getItemCount() == firstPage);
        assertFalse(related().getItems().contains(null));

        layOut(page, 400);
        // Scrolling up first makes the following downward scroll actually move the list and reach
        // the end again.
        list.scrollBy(0, -100);
        list.scrollBy(0, 10000);
        // A new loading row shows the failed page is requested again.
        assertNull(related().getItems().get(firstPage));
    }

    @Test
    public void nextBeforeRelatedPageArrivesShowsOnlyTheNextVideosRelated() throws Exception {
        controller = Robolectric.buildService(ExoStreamViewService.class).create();
        service = controller.get();
        // Called directly, so that the main looper does not run before the tap.
        service.onStartCommand(new Intent("ACTION_PLAY_VIDEO_LIST")
                .putExtra("KEY_PLAYING_VIDEO_LIST", new VideoPlaylist(trending, 2)), 0, 1);
        service.videoTitle.getRootView().findViewById(R.id.exo_next_video).performClick();
        waitUntil(() -> related().getItemCount() > 0);
        // Gives any late reply for the earlier video time to arrive and be run, so the assertion
        // would catch it replacing or mixing into the list.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = relatedIdsShown();
        assertEquals(relatedIdsInData(trending.get(3).getId()).subList(0, shown.size()), shown);
    }

    @Test
    public void endOfVideoPlaysNextUnlessRepeatOne() throws Exception {
        playThirdRow();
        Player player = service.playerView.getPlayer();
        View repeat = service.repeatModeBtn;

        // The first tap turns repeat-one on (see the window test below), so the end of the video
        // replays index 2.
        repeat.performClick();
        // Seeking to Long.MAX_VALUE puts the player at the end, which runs the end-of-video
        // handling.
        player.seekTo(Long.MAX_VALUE);
        assertEquals(trending.get(2).getTitle(), service.videoTitle.getText().toString());

        // The second tap turns repeat-one off again, so the end moves on to index 3.
        repeat.performClick();
        player.seekTo(Long.MAX_VALUE);
        assertEquals(trending.get(3).getTitle(), service.videoTitle.getText().toString());
    }

    @Test
    public void unknownIdToastsParseFailure() throws Exception {
        VideoItem unknown = new VideoItem();
        unknown.setId("no-such-video");
        unknown.setTitle("Unknown");
        Intent intent = new Intent("ACTION_PLAY_VIDEO_LIST")
                .putExtra("KEY_PLAYING_VIDEO_LIST", new VideoPlaylist(Collections.singletonList(unknown), 0));
        play(intent);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(service.getString(R.string.parsed_failed), ShadowToast.getTextOfLatestToast());
        // Exactly two get_video_info requests are made for the unknown id before the failure
        // toast.
        assertEquals(2, StandInServer.requests().stream().filter(r -> r.startsWith("/get_video_info")).count());
    }

    @Test
    public void withoutOverlayPermissionAsksForSettingsStartsNothingAndToastsGrant() {
        MainActivity activity = startApp(false);
        PlayerLauncher.launch(activity, new VideoPlaylist(trending, 2));
        shadowOf(Looper.getMainLooper()).idle();

        // Without the permission no player service starts; the overlay-permission settings screen
        // is opened for a result instead.
        assertNull(shadowOf(activity).getNextStartedService());
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.getAction());

        ShadowSettings.setCanDrawOverlays(true);
        // The permission is granted before the result is delivered, so the result handler sees it
        // and toasts.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertEquals("Overlay permission granted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inBackgroundOnlineListGoesToYouTubeServiceAndFileListToExo() {
        MainActivity activity = startApp(true);
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.pid = Process.myPid();
        // Marks this process as a background process for the launcher's foreground check.
        info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(info));
        PlayerLauncher.launch(activity, new VideoPlaylist(trending, 0));
        assertEquals(YouTubeViewService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());

        // A VideoItem built from a DownloadItem is a file on the device; it goes to
        // ExoStreamViewService even in background.
        VideoItem file = new VideoItem(new DownloadItem("clip", "/sdcard/clip.mp4"));
        PlayerLauncher.launch(activity, new VideoPlaylist(Collections.singletonList(file), 0));
        assertEquals(ExoStreamViewService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void screenOffPausesAndNotifiesUnlockResumes() throws Exception {
        playThirdRow();
        Player player = service.playerView.getPlayer();
        assertTrue(player.getPlayWhenReady());
        NotificationManager notifications =
                (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service's receiver handles the broadcast only once the main looper idles.
        service.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.getPlayWhenReady());
        // Screen off pauses playback and posts one notification; unlock resumes playback and
        // removes it.
        assertEquals(1, shadowOf(notifications).size());

        service.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.getPlayWhenReady());
        assertEquals(0, shadowOf(notifications).size());

        // A video the user paused stays paused through screen off and unlock.
        player.setPlayWhenReady(false);
        // Both broadcasts are sent before a single idle and are handled in that order.
        service.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        service.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.getPlayWhenReady());
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Touches go to the floating window's root view, with no meta-key state.
        service.toolbar.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        // After ACTION_UP the looper runs 999 ms of delayed work, so anything scheduled on release
        // has run; other actions only run what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(action == MotionEvent.ACTION_UP ? 999 : 0));
    }

    private void click(int id) {
        service.toolbar.getRootView().findViewById(id).performClick();
        // A full second of delayed work runs after each click, so icon and size updates have
        // landed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private int width() {
        // The floating size, or -1 (MATCH_PARENT) once the window is expanded.
        return service.toolbar.getRootView().getLayoutParams().width;
    }

    private int fullScreenIcon() {
        // Resource id the full-screen button's drawable came from, which tells the enter and exit
        // icons apart.
        return shadowOf(service.fullScreenBtn.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void windowTapBackOpenAppPrevRepeatFullScreenAndClose() throws Exception {
        playThirdRow();
        int small = width();
        // A tap at (1, 1) without moving expands the window to full width.
        touch(MotionEvent.ACTION_DOWN, 1, 1);
        touch(MotionEvent.ACTION_UP, 1, 1);
        assertEquals(-1, width());
        // Back on the expanded window shrinks it to its earlier floating width.
        service.toolbar.getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(small, width());

        click(R.id.openAppBtn);
        Intent open = shadowOf(service).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("ACTION_OPEN_APP_FROM_SERVICE", false));
        // Previous moves from index 2 to index 1.
        click(R.id.exo_prev_video);
        assertEquals(trending.get(1).getTitle(), service.videoTitle.getText().toString());
        // Repeat switches between repeat-one and plain repeat, updating both the preference and
        // the icon.
        click(R.id.repeatBtn);
        assertTrue(AppPreferences.isRepeatOne());
        assertEquals(GoogleMaterial.Icon.gmd_repeat_one, service.repeatModeBtn.getIcon().getIcon());
        click(R.id.repeatBtn);
        assertEquals(GoogleMaterial.Icon.gmd_repeat, service.repeatModeBtn.getIcon().getIcon());

        // Entering full screen starts FullScreenPlayerActivity, shows the exit icon and makes the
        // window full width; the next click reverses the icon and width.
        click(R.id.exo_fullscreen);
        assertEquals(FullScreenPlayerActivity.class.getName(),
                shadowOf(service).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.drawable.ic_fullscreen_exit_24dp, fullScreenIcon());
        assertEquals(-1, width());
        click(R.id.exo_fullscreen);
        assertEquals(R.drawable.ic_fullscreen_24dp, fullScreenIcon());
        assertEquals(small, width());
        // Enters full screen again so a BackPressedEvent on EventBus can be shown to restore the
        // small width as well.
        click(R.id.exo_fullscreen);
        EventBus.getDefault().post(new BackPressedEvent());
        assertEquals(small, width());

        click(R.id.closeBtn);
        // Close makes the service stop itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void droppingWindowOnTrashStopsService() {
        // An intent with no action or playlist still gives a window to drag.
        play(new Intent());
        // The drag runs from the top-left corner to the bottom centre of the screen, where
        // releasing stops the service.
        int x = service.getResources().getDisplayMetrics().widthPixels / 2;
        int y = service.getResources().getDisplayMetrics().heightPixels;
        touch(MotionEvent.ACTION_DOWN, 1, 1);
        touch(MotionEvent.ACTION_MOVE, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
