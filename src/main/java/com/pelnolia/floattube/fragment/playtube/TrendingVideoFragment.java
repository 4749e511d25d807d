package com.pelnolia.floattube.fragment.playtube;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.astech.base.adapter.EndlessAdapter;
import com.astech.base.adapter.DividerDecoration;
import com.astech.core.adapter.ItemListener;
import com.astech.base.util.ListUtils;
import com.astech.core.util.Logger;
import com.pelnolia.floattube.adapter.TrendingVideoAdapter;
import com.pelnolia.floattube.entity.VideoItem;
import com.pelnolia.floattube.entity.VideoPlaylist;
import com.pelnolia.floattube.player.PlayerLauncher;
import com.pelnolia.floattube.presenter.TrendingPresenter;
import com.pelnolia.floattube.presenter.TrendingView;
import com.pelnolia.playtube.video.R;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Paged list of trending videos with pull-to-refresh. The presenter reports results back through
 * the TrendingView callbacks.
 */
public class TrendingVideoFragment extends SupportFragment implements SwipeRefreshLayout.OnRefreshListener, TrendingView {

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.no_result_text)
    TextView noResultText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    private TrendingVideoAdapter adapter;
    private EndlessAdapter endlessAdapter;
    private TrendingPresenter presenter;

    public static TrendingVideoFragment newInstance() {
        Bundle args = new Bundle();
        TrendingVideoFragment fragment = new TrendingVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trending_video, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    public void setupViews() {
        title.setText(getString(R.string.trending_video));
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.red_600, R.color.green_600, R.color.blue_600);

        // Tapping an item starts playback with the whole current list and the tapped index, not
        // just the single video.
        adapter = new TrendingVideoAdapter(getActivity(), new ArrayList<VideoItem>(),
                new ItemListener<VideoItem>() {
                    @Override
                    public void onItemClick(int i, VideoItem item) {
                        PlayerLauncher.launch(getActivity(),
                                new VideoPlaylist(adapter.getItems(), i));
                    }
                });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerDecoration(getActivity()));
        // Wraps the item adapter so a loading row can be shown. When the list nears its end, the
        // next page is requested through loadVideos.
        endlessAdapter = new EndlessAdapter(recyclerView, adapter,
                R.layout.item_loading, new EndlessAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadVideos();
            }
        });
        recyclerView.setAdapter(endlessAdapter);
        // Both adapters exist before the first load, so onVideosLoaded can use them as soon as it
        // is called.
        presenter = new TrendingPresenter(getActivity(), this);

        // The progress bar stays visible until onVideosLoaded or onLoadError hides it.
        loadVideos();
        progressBar.setVisibility(View.VISIBLE);

    }

    private void loadVideos() {
        presenter.loadTrendingVideos();
    }

    @Override
    public void onRefresh() {
        noResultText.setVisibility(View.GONE);
        // The endless state is reset before the presenter refreshes, so the refreshed pages start
        // paging again.
        endlessAdapter.reset();
        presenter.refresh();

    }

    @Override
    public void onLoadError() {
        progressBar.setVisibility(View.GONE);
        swipeLayout.setRefreshing(false);
        noResultText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVideosLoaded(List<VideoItem> items) {
        progressBar.setVisibility(View.GONE);
        // Ends the current load-more cycle so the next scroll can trigger another one.
        endlessAdapter.setLoaded();
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
        if (ListUtils.isValid(items)) {
            adapter.addItems(items);
            Logger.log("Size " + items.size());
            // Stop loading more once a page comes back empty or 200 items are shown
            if (items.size() == 0 || adapter.getItemCount() >= 200) {
                endlessAdapter.disableLoadMore();
            } else {
                endlessAdapter.enableLoadMore();
            }
        } else {
            // Earlier pages stay in the list here. Only the no-result text is added.
            noResultText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The presenter is detached when the view goes away, because the bound views are null
        // after unbind.
        presenter.detach();
    }

}
