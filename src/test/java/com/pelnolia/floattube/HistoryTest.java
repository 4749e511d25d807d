/*
 * Tests the history screen under Robolectric. setUp starts StandInServer, opens MainActivity,
 * clicks the recent tab and waits for HistoryFragment to be visible. Each test then writes rows
 * through HistoryRecorder or the DAO and waits, through TestHost.waitUntil, for the reload
 * broadcast to reach the adapter. tearDown stops the server and ends the activities, so none is
 * still registered when the next test broadcasts.
 */
package com.pelnolia.floattube;

import static com.pelnolia.floattube.TestHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.astech.core.util.SharedPrefs;
import com.pelnolia.floattube.activity.MainActivity;
import com.pelnolia.floattube.adapter.HistoryAdapter;
import com.pelnolia.floattube.db.DatabaseManager;
import com.pelnolia.floattube.entity.VideoItem;
import com.pelnolia.floattube.entity.VideoItemDao;
import com.pelnolia.floattube.entity.VideoPlaylist;
import com.pelnolia.floattube.fragment.online.MainOnlineFragment;
import com.pelnolia.floattube.fragment.playtube.HistoryFragment;
import com.pelnolia.floattube.helper.HistoryRecorder;
import com.pelnolia.playtube.video.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private MainActivity activity;
    private View history;

    @Before
    public void setUp() {
        StandInServer.start();
        activity = TestHost.setup(MainActivity.class, null);
        waitUntil(() -> activity.findViewById(R.id.tab_recent) != null);
        activity.findViewById(R.id.tab_recent).performClick();
        MainOnlineFragment main = (MainOnlineFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MainOnlineFragment.class.getName());
        waitUntil(() -> main.findChildFragment(HistoryFragment.class).isVisible());
        history = main.findChildFragment(HistoryFragment.class).getView();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
        TestHost.destroyAll();
    }

    @Test
    public void playedVideosListNewestFirstAndReplayMovesToTop() throws Exception {
        // vid001 is recorded twice. The second write replaces its row with a newer time, so three
        // rows remain with vid001 on top.
        for (String id : new String[]{"vid001", "vid002", "vid003", "vid001"}) {
            HistoryRecorder.record(activity, video(id));
            // The 5 ms sleep gives each record its own System.currentTimeMillis value, so the
            // newest-first order is fixed.
            Thread.sleep(5);
        }
        // Waiting for vid001 at the head, not only for a size of 3, skips a reload that ran before
        // the replay was stored.
        waitUntil(() -> titles().size() == 3 && titles().get(0).equals("Title vid001"));
        assertEquals("[Title vid001, Title vid003, Title vid002]", titles().toString());

        RecyclerView list = history.findViewById(R.id.recyclerView);
        // Measuring and laying out the list by hand creates the row views, so
        // findViewHolderForAdapterPosition(1) returns a holder and not null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Title vid003", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("Channel vid003", ((TextView) row.findViewById(R.id.channel)).getText().toString());
        assertEquals("04:13", ((TextView) row.findViewById(R.id.duration)).getText().toString());
        assertEquals(View.GONE, history.findViewById(R.id.no_result).getVisibility());

        ShadowSettings.setCanDrawOverlays(true);
        row.performClick();
        // Overlay permission is granted just before the click. The intent of the started service
        // carries the whole list, and its position marks the clicked row.
        VideoPlaylist played = (VideoPlaylist) shadowOf(activity).getNextStartedService()
                .getSerializableExtra("KEY_PLAYING_VIDEO_LIST");
        assertEquals(1, played.getPosition());
        assertEquals("Title vid003", played.getCurrent().getTitle());
        assertEquals(3, played.getVideos().size());
    }

    @Test
    public void emptyHistoryShowsEmptyText() {
        TextView empty = history.findViewById(R.id.no_result);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.no_history), empty.getText().toString());
    }

    @Test
    public void showsAtMost200AndTrimsOncePerDay() {
        VideoItemDao dao = DatabaseManager.getInstance(activity).getDaoSession().getVideoItemDao();
        // Each time equals its index, so v205 is the newest. The 200 rows shown run from v205 down
        // to v6.
        insert(dao, 1, 205);
        reload();
        waitUntil(() -> titles().size() == 200);
        // The first reload cuts the table itself down to 200 rows, not only the list.
        assertEquals(200, dao.count());
        assertEquals("Title v205", titles().get(0));
        assertEquals("Title v6", titles().get(199));

        // Trimmed less than a day ago: the rows stay, the list still shows 200.
        insert(dao, 206, 208);
        reload();
        waitUntil(() -> titles().get(0).equals("Title v208"));
        // Three new rows raise the count to 203 because the last trim is under a day old, yet the
        // list is still capped at 200.
        assertEquals(203, dao.count());
        assertEquals(200, titles().size());

        // Moving the stored trim time back by a day plus 1 ms lets the next reload trim again. Of
        // the 203 rows, the 3 oldest (v6, v7, v8) go, which leaves v9 last.
        SharedPrefs.getInstance().putLong("delete_history", System.currentTimeMillis() - 86400001L);
        reload();
        waitUntil(() -> dao.count() == 200);
        assertEquals("Title v9", titles().get(199));
    }

    @Test
    public void leavingBeforeReloadArrivesDropsIt() {
        List<Runnable> queryHeld = new ArrayList<>();
        List<Throwable> errors = new ArrayList<>();
        // Rx io work is queued into queryHeld instead of running, so the reload query waits until
        // the activity is destroyed. sendBroadcastSync delivers the broadcast before destroyAll.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(queryHeld::add));
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            LocalBroadcastManager.getInstance(activity).sendBroadcastSync(new Intent("ACTION_RELOAD_HISTORY"));
            TestHost.destroyAll();
            // The held query runs after destroy, and idling the main looper then delivers its
            // answer. errors stays empty only if that late answer is dropped without an exception.
            queryHeld.forEach(Runnable::run);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("[]", errors.toString());
        } finally {
            // Resetting the plugins keeps the held scheduler and the error handler out of later
            // tests.
            RxJavaPlugins.reset();
        }
    }

    private static VideoItem video(String id) {
        VideoItem item = new VideoItem();
        item.setId(id);
        item.setTitle("Title " + id);
        item.setChannelTitle("Channel " + id);
        item.setDuration("04:13");
        return item;
    }

    private static void insert(VideoItemDao dao, int from, int to) {
        List<VideoItem> items = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            VideoItem item = video("v" + i);
            // The time is the index itself, which gives an order that does not depend on the
            // clock.
            item.setTime(i);
            items.add(item);
        }
        dao.insertInTx(items);
    }

    private void reload() {
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("ACTION_RELOAD_HISTORY"));
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        RecyclerView list = history.findViewById(R.id.recyclerView);
        for (VideoItem item : ((HistoryAdapter) list.getAdapter()).getData()) titles.add(item.getTitle());
        return titles;
    }

}
