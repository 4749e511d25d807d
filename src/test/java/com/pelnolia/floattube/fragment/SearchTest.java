/*
 * Exercises SearchFragment, hosted alone through TrendingTest.open. Typing fills the suggestion
 * list, and tapping or submitting a query runs a search whose requests StandInServer records.
 * Results page in on scroll, and an empty, unmatched or failed query leaves the right views shown
 * or hidden. Views are looked up through root on every call, so the helpers still work after root
 * is replaced by reopening the fragment.
 */
package com.pelnolia.floattube.fragment;

import static com.pelnolia.floattube.fragment.TrendingTest.open;
import static com.pelnolia.floattube.fragment.TrendingTest.requests;
import static com.pelnolia.floattube.TestHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnolia.floattube.TestHost;
import com.pelnolia.floattube.adapter.SuggestionAdapter;
import com.pelnolia.floattube.entity.VideoPlaylist;
import com.pelnolia.floattube.fragment.playtube.SearchFragment;
import com.pelnolia.floattube.util.AppPreferences;
import com.pelnolia.playtube.video.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Holds the view of the fragment opened most recently; a test that reopens the tab replaces
     * it.
     */
    private View root;

    @Before
    public void setUp() {
        StandInServer.start();
        root = open(SearchFragment.newInstance());
    }

    @After
    public void tearDown() {
        StandInServer.stop();
        TestHost.destroyAll();
    }

    private RecyclerView results() {
        return root.findViewById(R.id.recyclerView);
    }

    private RecyclerView suggestionList() {
        return root.findViewById(android.R.id.list);
    }

    private EditText input() {
        return root.findViewById(android.R.id.input);
    }

    /**
     * Suggestions arrive asynchronously, so the wait requires the first entry to contain the typed
     * text; otherwise the list left from an earlier query could be returned. The data is copied
     * because the adapter's list changes with the next query.
     */
    private List<String> typeAndGetSuggestions(String text) throws InterruptedException {
        input().setText(text);
        SuggestionAdapter adapter = (SuggestionAdapter) suggestionList().getAdapter();
        waitUntil(() -> !adapter.getData().isEmpty() && adapter.getData().get(0).contains(text));
        return new ArrayList<>(adapter.getData());
    }

    @Test
    public void typingShowsMatchingSuggestionsAndFillPutsOneIntoTheBox() throws InterruptedException {
        List<String> guitar = typeAndGetSuggestions("guit");
        assertEquals(View.VISIBLE, suggestionList().getVisibility());
        List<String> cat = typeAndGetSuggestions("cat");
        assertEquals("[guitar lesson, guitar cover, guitar chords]", guitar.toString());
        assertEquals("[cat videos, funny cat]", cat.toString());

        waitUntil(() -> suggestionList().findViewHolderForAdapterPosition(1) != null);
        // Index 1 of the cat list is "funny cat". The fill button copies that suggestion into the
        // box without searching, so no search request follows.
        suggestionList().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fill).performClick();
        assertEquals("funny cat", input().getText().toString());
        assertEquals(0, requests("/youtube/v3/search").size());
    }

    /**
     * Submitting goes through the IME search action, the same path a keyboard's search key takes.
     */
    private void submit(String query) {
        input().setText(query);
        input().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private String title(int position) {
        return ((TextView) results().findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title))
                .getText().toString();
    }

    @Test
    public void tappedSuggestionIsSearchedAndAFullPageLoadsMore() throws InterruptedException {
        typeAndGetSuggestions("music");
        waitUntil(() -> suggestionList().findViewHolderForAdapterPosition(0) != null);
        // Tapping the row itself, unlike the fill button, runs the search and hides the
        // suggestions.
        suggestionList().findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(View.GONE, suggestionList().getVisibility());
        waitUntil(() -> results().getAdapter().getItemCount() == 20);
        assertEquals("Summer Music Mix 2018", title(0));
        assertEquals("Acoustic Guitar Music for Study", title(1));
        // Overlay drawing is allowed before the tap, which the test then expects to start a
        // service carrying the playlist.
        ShadowSettings.setCanDrawOverlays(true);
        results().findViewHolderForAdapterPosition(1).itemView.performClick();
        VideoPlaylist played = (VideoPlaylist) shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()
                .getSerializableExtra("KEY_PLAYING_VIDEO_LIST");
        // The playlist holds the whole first page of 20, with the tapped row's position, 1.
        assertEquals(1, played.getPosition());
        assertEquals(20, played.getVideos().size());
        // Scrolling far past the end loads the next page: 20 plus 2 gives the 22 rows, fetched by
        // a second search request, and the saved last video list follows the grown list.
        results().scrollBy(0, 1_000_000);
        waitUntil(() -> results().getAdapter().getItemCount() == 22);
        assertEquals(2, requests("/youtube/v3/search").size());
        assertEquals(22, AppPreferences.getLastVideoList().size());
        assertEquals(View.GONE, root.findViewById(R.id.no_result_text).getVisibility());
    }

    @Test
    public void lastResultListIsShownWhenTheTabOpensAgain() throws InterruptedException {
        submit("guitar");
        waitUntil(() -> results().getAdapter().getItemCount() == 3);
        // Reopening the tab in a new host must show the saved three results after the 100 ms idle,
        // without a second search request.
        root = open(SearchFragment.newInstance());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(3, results().getAdapter().getItemCount());
        assertEquals("Guitar Lesson for Beginners", title(1));
        assertEquals(1, requests("/youtube/v3/search").size());
    }

    @Test
    public void emptyQuerySearchesNothingAndClosesSuggestions() throws InterruptedException {
        typeAndGetSuggestions("cat");
        input().setText("");
        // With an empty box, the button1 press closes and clears the suggestions and starts no
        // request under /youtube/v3/ at all.
        root.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, suggestionList().getVisibility());
        assertEquals(0, suggestionList().getAdapter().getItemCount());
        assertEquals(View.GONE, root.findViewById(R.id.progressBar).getVisibility());
        assertEquals(0, requests("/youtube/v3/").size());
    }

    @Test
    public void queryWithoutMatchOrFailedSearchShowsNoResultText() throws InterruptedException {
        submit("zebra");
        waitUntil(() -> root.findViewById(R.id.no_result_text).getVisibility() == View.VISIBLE);
        assertEquals(0, results().getAdapter().getItemCount());
        assertEquals(View.GONE, root.findViewById(R.id.progressBar).getVisibility());

        // Stopping StandInServer makes the next search fail. The no-result text is hidden right
        // after submitting and only shows again once the failure arrives.
        StandInServer.stop();
        submit("guitar");
        assertEquals(View.GONE, root.findViewById(R.id.no_result_text).getVisibility());
        waitUntil(() -> root.findViewById(R.id.no_result_text).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, root.findViewById(R.id.progressBar).getVisibility());
    }
}
