/*
 * Tests the downloaded video list and its per-item menu. DownloadFragment lists the video files it
 * finds in StorageUtils' download folder, tapping a row starts ExoStreamViewService with a
 * playlist of those files, and a reload broadcast rescans the folder. The menu tests host
 * DetailFolderVideoAdapter alone in a plain activity and pick Details or Delete from its popup.
 * Files get an exact length without any data written, and list loading is polled with short sleeps
 * and looper idles because it finishes asynchronously.
 */
package com.pelnolia.floattube.fragment.playtube;

import static com.pelnolia.floattube.TestHost.idle;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnolia.floattube.TestHost;
import com.pelnolia.floattube.activity.MainActivity;
import com.pelnolia.floattube.adapter.DetailFolderVideoAdapter;
import com.pelnolia.floattube.entity.DownloadItem;
import com.pelnolia.floattube.entity.VideoItem;
import com.pelnolia.floattube.entity.VideoPlaylist;
import com.pelnolia.floattube.player.ExoStreamViewService;
import com.pelnolia.floattube.util.StorageUtils;
import com.pelnolia.playtube.video.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandInServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Before
    public void setUp() {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
        TestHost.destroyAll();
    }

    /**
     * Creates or truncates the file to exactly length bytes through setLength, which fixes the
     * size without writing content.
     */
    private static File file(File folder, String name, long length) throws Exception {
        File file = new File(folder, name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(length);
        }
        return file;
    }

    private DownloadFragment openDownloads() throws Exception {
        File folder = new File(StorageUtils.getDownloadFolder());
        file(folder, "first.mp4", 10);
        file(folder, "second.mp4", 10);
        // The .txt file is not a video; the wait below and the tests expect exactly the two .mp4
        // files as rows.
        file(folder, "notes.txt", 10);
        MainActivity activity = TestHost.setup(MainActivity.class, null);
        idle();
        DownloadFragment fragment = new DownloadFragment();
        activity.loadRootFragment(R.id.fl_container, fragment);
        // Polls for at most 200 rounds of 10 ms, about two seconds. On timeout the loop ends
        // silently and the tests' own assertions report it.
        for (int i = 0; i < 200 && rows(fragment) != 2; i++) {
            Thread.sleep(10);
            idle();
        }
        return fragment;
    }

    private static int rows(DownloadFragment fragment) {
        // The RecyclerView is null until the fragment has created its view, so zero is reported
        // until then.
        return fragment.recyclerView == null ? 0 : fragment.recyclerView.getAdapter().getItemCount();
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Idling first lets pending layout run, so the view holder for the position exists.
        idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void listsDownloadsAndTapPlaysSecond() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        DownloadFragment fragment = openDownloads();
        assertEquals(2, rows(fragment));
        TextView second = row(fragment.recyclerView, 1).itemView.findViewById(R.id.title);
        assertEquals("second", second.getText().toString());

        second.performClick();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        VideoPlaylist playlist = (VideoPlaylist) started.getSerializableExtra("KEY_PLAYING_VIDEO_LIST");
        assertEquals(2, playlist.getVideos().size());
        String path = new File(StorageUtils.getDownloadFolder(), "second.mp4").getAbsolutePath();
        assertEquals(path, playlist.getCurrent().getFilePath());

        // The service is built from the very intent the tap started and given one start command,
        // so it prepares what the tap asked for.
        ServiceController<ExoStreamViewService> player = Robolectric.buildService(ExoStreamViewService.class, started)
                .create().startCommand(0, 1);
        idle();
        Object prepared = field(field(player.get(), "player"), "mediaSource");
        // The prepared source must point at the local file path, with no /get_video_info request
        // and no toast, showing that a downloaded item plays from disk.
        assertEquals(path, field(prepared, "uri").toString());
        assertFalse(StandInServer.requests().stream().anyMatch(r -> r.startsWith("/get_video_info")));
        assertNull(ShadowToast.getTextOfLatestToast());
        player.destroy();
    }

    @Test
    public void reloadBroadcastListsNewDownload() throws Exception {
        DownloadFragment fragment = openDownloads();
        file(new File(StorageUtils.getDownloadFolder()), "third.mp4", 10);

        // The third file is created after the first listing, so a third row can only come from the
        // rescan this broadcast triggers.
        LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(new Intent("ACTION_RELOAD_DOWNLOAD_VIDEO"));

        for (int i = 0; i < 200 && rows(fragment) != 3; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(3, rows(fragment));
    }

    /** The stand-in player keeps what it was prepared with in private fields. */
    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, not its superclasses, and
        // setAccessible lets the private value be read.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void itemWithoutPathToasts() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        DownloadFragment fragment = openDownloads();
        // A download item with a null path replaces the list, so the tap below finds no file to
        // play.
        fragment.showDownloads(new ArrayList<>(Collections.singletonList(new DownloadItem("gone", null))));

        row(fragment.recyclerView, 0).itemView.performClick();

        assertEquals("Cannot play this video", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    /**
     * Hosts a single-item DetailFolderVideoAdapter in a fresh activity, opens the row's menu
     * button and clicks every popup entry whose text equals menuTitle. It returns the item so
     * callers can compare it with what the listener receives.
     */
    private static VideoItem pickFromMenu(File video, String menuTitle,
                                          DetailFolderVideoAdapter.OnVideoActionListener listener) {
        AppCompatActivity host = TestHost.setup(AppCompatActivity.class, null);
        VideoItem item = new VideoItem(new DownloadItem("clip", video.getAbsolutePath()));
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new DetailFolderVideoAdapter(host, new ArrayList<>(Collections.singletonList(item)), listener));
        host.setContentView(list);
        row(list, 0).itemView.findViewById(R.id.menuBtn).performClick();
        idle();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // performItemClick with a null view passes the index as both position and id.
            if (menuTitle.equals(menu.getAdapter().getItem(i).toString())) menu.performItemClick(null, i, i);
        }
        idle();
        return item;
    }

    @Test
    public void detailsShowFileSize() throws Exception {
        // 3 MB plus 7 bytes is expected to read "3 MB", so the size is shown in whole megabytes
        // with the remainder dropped.
        File video = file(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4", 3 * 1024 * 1024 + 7);
        pickFromMenu(video, "Details", null);

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("3 MB", ((TextView) dialog.getCustomView().findViewById(R.id.size)).getText().toString());
    }

    @Test
    public void deleteAfterConfirmRemovesFileAndTellsListener() throws Exception {
        File video = file(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4", 10);
        final AtomicReference<VideoItem> told = new AtomicReference<>();
        final CountDownLatch done = new CountDownLatch(1);
        VideoItem item = pickFromMenu(video, "Delete", new DetailFolderVideoAdapter.OnVideoActionListener() {
            @Override
            public void onItemClick(int position, VideoItem item) {
            }

            @Override
            public void onVideoAction(VideoItem videoItem) {
                told.set(videoItem);
                done.countDown();
            }
        });
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();

        confirm.getActionButton(DialogAction.POSITIVE).performClick();

        // The latch gives up after five seconds, so a listener that is never called fails the
        // assertion instead of blocking the run.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertFalse(video.exists());
        assertSame(item, told.get());
        // After deleting, the removed path must have been handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(video.getAbsolutePath()));
    }
}
