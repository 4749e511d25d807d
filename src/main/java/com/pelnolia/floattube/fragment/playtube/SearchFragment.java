/*
 * Runs video search with suggestions, paged results and an optional banner ad. SearchPresenter
 * does the work and reports back through the SearchVideoView callbacks: showSuggestions fills the
 * suggestion list, showSearchResults appends a page, showVideos replaces the list, and
 * showSearchError shows the empty-state text. An EndlessAdapter wraps the result adapter and asks
 * the presenter for another page when load-more is enabled, which happens only after a full page
 * of 20. Setup order matters: views and adapters are built before the presenter is created and
 * started.
 */
package com.pelnolia.floattube.fragment.playtube;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.astech.base.adapter.DividerDecoration;
import com.astech.base.adapter.EndlessAdapter;
import com.astech.core.adapter.ItemListener;
import com.astech.core.ads.loader.AdHelper;
import com.astech.core.ads.config.ProcessUtils;
import com.astech.searchview.SearchView;
import com.pelnolia.floattube.adapter.SearchAdapter;
import com.pelnolia.floattube.adapter.SuggestionAdapter;
import com.pelnolia.floattube.entity.VideoItem;
import com.pelnolia.floattube.entity.VideoPlaylist;
import com.pelnolia.floattube.player.PlayerLauncher;
import com.pelnolia.floattube.presenter.SearchPresenter;
import com.pelnolia.floattube.presenter.SearchVideoView;
import com.pelnolia.floattube.util.AdBannerFactory;
import com.pelnolia.playtube.video.R;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class SearchFragment extends SupportFragment implements SearchVideoView {

    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.no_result_text)
    TextView noResultText;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    private SearchAdapter searchAdapter;
    private EndlessAdapter loadMoreHelper;
    private SearchPresenter presenter;
    private SuggestionAdapter suggestionAdapter;
    /**
     * Stays null when ads are not allowed, which is why onDestroyView checks it before destroying.
     */
    private AdHelper adHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        unbinder = ButterKnife.bind(this, view);

        setupRecyclerView();
        return view;
    }

    public void setupRecyclerView() {
        if (ProcessUtils.canShowAds()) {
            adHelper = AdBannerFactory.newBannerAd(_mActivity);
            adHelper.show(bannerView);
        }

        // The listeners set here call presenter, which is assigned only at the end of this method;
        // they run on user input that comes after setup.
        setupSearchView();

        searchAdapter = new SearchAdapter(_mActivity, new ArrayList<>());
        searchAdapter.setOnItemClickListener(new ItemListener<VideoItem>() {
            @Override
            public void onItemClick(int position, VideoItem item) {
                // Plays from the adapter's accumulated list, so the playlist spans every page
                // loaded so far.
                PlayerLauncher.launch(_mActivity, new VideoPlaylist(searchAdapter.getData(), position));
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerDecoration(_mActivity));
        recyclerView.setHasFixedSize(true);

        // Wraps searchAdapter and adds a loading row from item_loading. The recycler is given this
        // wrapper, not searchAdapter itself.
        loadMoreHelper = new EndlessAdapter(recyclerView, searchAdapter, R.layout.item_loading, new EndlessAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadMore();
            }
        });
        recyclerView.setAdapter(loadMoreHelper);
        // Stays off until a search returns a full page, so load-more never fires on the initial
        // empty list.
        loadMoreHelper.disableLoadMore();

        presenter = new SearchPresenter(this);
        presenter.start();
    }

    public void setupSearchView() {
        suggestionAdapter = new SuggestionAdapter(_mActivity, new ArrayList<>(), new SuggestionAdapter.OnSuggestionListener() {
            @Override
            public void onFill(String suggestion) {
                searchView.setTextInput(suggestion);
            }

            @Override
            public void onItemClick(int position, String query) {
                searchView.setQuery(query);
            }
        });
        searchView.setHint(getString(R.string.search));
        searchView.setAdapter(suggestionAdapter);
        searchView.setTextColor(ContextCompat.getColor(_mActivity, R.color.black));
        searchView.setOnSearchClickListener(new SearchView.OnSearchClickListener() {
            @Override
            public void onSearchClick() {
                performSearch();
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                performSearch();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the text empties the suggestions and resets the presenter's suggestion
                // state. Any other text requests new suggestions, which come back through
                // showSuggestions.
                if (TextUtils.isEmpty(newText)) {
                    suggestionAdapter.clear();
                    presenter.resetSuggestions();
                } else {
                    presenter.loadSuggestions(newText);
                }
                return true;
            }
        });
        searchView.setOnClearClickListener(new SearchView.OnClearClickListener() {
            @Override
            public void onClearClick() {
                suggestionAdapter.clear();
            }
        });
    }

    private void performSearch() {
        // Skips the search when the query is empty or there is no connection, leaving the screen
        // unchanged apart from closing suggestions, which happens in both cases.
        if (!TextUtils.isEmpty(searchView.getQuery()) && com.astech.base.util.NetworkUtils.isConnected(_mActivity)) {
            noResultText.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
            // Resets paging state before the new query so load-more starts from that query's first
            // page.
            loadMoreHelper.reset();
            presenter.search(searchView.getQuery().toString());
        }
        searchView.closeSuggestions();
    }

    public static SearchFragment newInstance() {
        Bundle args = new Bundle();
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        presenter.destroy();
        if (adHelper != null) adHelper.destroy();
    }

    @Override
    public void showVideos(List<VideoItem> list) {
        searchAdapter.setData(list);
    }

    @Override
    public void showSearchResults(List<VideoItem> list) {
        loadMoreHelper.setLoaded();
        searchAdapter.addData(list);
        mProgressBar.setVisibility(View.GONE);
        // Hands the accumulated list back so the presenter sees every result shown so far.
        presenter.setVideos(searchAdapter.getData());
        // a full page of 20 means more results may follow
        if (list.size() == 20) {
            loadMoreHelper.enableLoadMore();
        } else {
            // A short page ends paging: 20 results enable another load, while 7 disable it. The
            // empty text appears only when the whole list is empty, for example after a first page
            // of 0.
            loadMoreHelper.disableLoadMore();
            if (searchAdapter.getItemCount() == 0) {
                noResultText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showSearchError() {
        // A failure hides the spinner and shows the same empty-state text as a search with no
        // results.
        mProgressBar.setVisibility(View.GONE);
        noResultText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSuggestions(List<String> list) {
        suggestionAdapter.setData(list);
    }
}
