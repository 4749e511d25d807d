/*
 * Checks TrendingVideoFragment against the paged chart responses StandInServer serves and records,
 * first as the Explore tab inside MainActivity and then hosted alone. open() and requests() are
 * static and reused by SearchTest. open() stores its activity in host so a test can reach the
 * loaded fragment. Paging is driven by scrolling the RecyclerView far down and polling until the
 * adapter reaches an expected row count.
 */
package com.pelnolia.floattube.fragment;

import static com.pelnolia.floattube.TestHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelnolia.floattube.TestHost;
import com.pelnolia.floattube.activity.MainActivity;
import com.pelnolia.floattube.entity.VideoPlaylist;
import com.pelnolia.floattube.fragment.playtube.TrendingVideoFragment;
import com.pelnolia.floattube.util.TextFormatter;
import com.pelnolia.playtube.video.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import java.util.List;
import java.util.stream.Collectors;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TrendingTest {
    /**
     * Static so that tests, including the refresh test that reads the fragment back from its
     * fragment manager, can reach the activity open() made; every open() replaces it.
     */
    static SupportActivity host;
    private View root;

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
     * Loads the fragment as root into the activity's content view and idles the main looper, so
     * getView() is no longer null when returned.
     */
    static View open(SupportFragment fragment) {
        host = TestHost.setup(SupportActivity.class, null);
        host.loadRootFragment(android.R.id.content, fragment);
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView();
    }

    /**
     * Keeps the recorded requests whose path starts with the prefix, in recorded order, so get(0)
     * is the first such request.
     */
    static List<String> requests(String prefix) {
        return StandInServer.requests().stream().filter(r -> r.startsWith(prefix)).collect(Collectors.toList());
    }

    private RecyclerView list() {
        return root.findViewById(R.id.recyclerView);
    }

    private String title(int position) {
        return ((TextView) list().findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title))
                .getText().toString();
    }

    private void scrollToEndAndWait(int rows) throws InterruptedException {
        list().scrollBy(0, 1_000_000);
        waitUntil(() -> list().getAdapter().getItemCount() == rows);
    }

    /**
     * Searches depth first through each fragment and its child fragments and returns the first
     * instance of the type, or null. The trending list sits inside nested tab fragments, so a flat
     * search would miss it.
     */
    private static Fragment find(List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) {
            Fragment found = type.isInstance(f) ? f : find(f.getChildFragmentManager().getFragments(), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void appStartShowsRegionVideosInExploreTabAndTapLaunchesPlayer() throws InterruptedException {
        MainActivity main = TestHost.setup(MainActivity.class, null);
        // The fragment is added asynchronously inside MainOnlineFragment, so the test polls until
        // it appears.
        waitUntil(() -> find(main.getSupportFragmentManager().getFragments(), TrendingVideoFragment.class) != null);
        root = find(main.getSupportFragmentManager().getFragments(), TrendingVideoFragment.class).getView();
        waitUntil(() -> list().getAdapter().getItemCount() == 20);
        assertEquals(View.GONE, root.findViewById(R.id.progressBar).getVisibility());
        View row = list().findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Summer Music Mix 2018", title(0));
        assertEquals(TextFormatter.formatIsoDuration("PT10M3S"), ((TextView) row.findViewById(R.id.duration)).getText());
        // The regex dot matches any character, so the view count passes with dot or comma
        // grouping, as long as a space and more text follow.
        assertTrue(((TextView) row.findViewById(R.id.views)).getText().toString().matches("8.940.785 .+"));
        String request = requests("/youtube/v3/videos").get(0);
        // The first chart request must ask for the most popular videos of the US region.
        assertTrue(request.contains("chart=mostPopular") && request.contains("regionCode=US"));

        ShadowSettings.setCanDrawOverlays(true);
        // Row 2 is tapped, so the started playlist has position 2 and holds the whole first page.
        list().findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedService();
        VideoPlaylist playlist = (VideoPlaylist) intent.getSerializableExtra("KEY_PLAYING_VIDEO_LIST");
        assertEquals(2, playlist.getPosition());
        assertEquals(20, playlist.getVideos().size());
    }

    @Test
    public void scrollingLoadsNextPagesUntilTheShortLastPage() throws InterruptedException {
        root = open(TrendingVideoFragment.newInstance());
        waitUntil(() -> list().getAdapter().getItemCount() == 20);
        scrollToEndAndWait(40);
        // The second request continues from the token of the first page.
        assertTrue(requests("/youtube/v3/videos").get(1).contains("pageToken=page_20"));
        scrollToEndAndWait(45);
        // 45 of the 48 videos are in the US chart. The short page was the last: the next load asks
        // nothing, adds nothing (no wrap-around to the first page) and ends loading more.
        list().scrollBy(0, 1_000_000);
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(() -> list().getAdapter().getItemCount() == 45);
        // Scrolling back a little and down again runs the load-more check a second time. The
        // unchanged count, the last title and the three requests prove that neither attempt
        // fetched or added anything.
        list().scrollBy(0, -100);
        list().scrollBy(0, 1_000_000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(45, list().getAdapter().getItemCount());
        assertEquals("Coffee Brewing Guide", title(44));
        assertEquals(3, requests("/youtube/v3/videos").size());
        assertEquals(View.GONE, root.findViewById(R.id.no_result_text).getVisibility());
    }

    @Test
    public void refreshStartsOverFromTheFirstPage() throws InterruptedException {
        root = open(TrendingVideoFragment.newInstance());
        waitUntil(() -> list().getAdapter().getItemCount() == 20);
        scrollToEndAndWait(40);
        ((TrendingVideoFragment) host.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        waitUntil(() -> requests("/youtube/v3/videos").size() == 3 && list().getAdapter().getItemCount() == 20);
        assertEquals("Summer Music Mix 2018", title(0));
        assertFalse(requests("/youtube/v3/videos").get(2).contains("pageToken"));
    }

    @Test
    public void loadErrorShowsNoResultText() throws InterruptedException {
        // With StandInServer stopped, the first load fails, leaving the list empty, the progress
        // bar gone and the no-result text visible.
        StandInServer.stop();
        root = open(TrendingVideoFragment.newInstance());
        waitUntil(() -> root.findViewById(R.id.no_result_text).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, root.findViewById(R.id.progressBar).getVisibility());
        assertEquals(0, list().getAdapter().getItemCount());
    }
}
