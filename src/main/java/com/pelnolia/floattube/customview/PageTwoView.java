package com.pelnolia.floattube.customview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import b.a.f.c_2;
import b.a.f_2;
import b.a.g_2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.astech.base.adapter.BaseAdapter;
import com.astech.base.adapter.ItemClickListener;
import com.astech.base.util.Logger;
import com.pelnolia.floattube.adapter.RelatedVideoAdapter;
import com.pelnolia.floattube.entity.VideoItem;
import com.pelnolia.floattube.entity.VideoPlaylist;
import com.pelnolia.floattube.player.PlayerLauncher;
import com.pelnolia.floattube.presenter.YouTubeConnector;
import com.pelnolia.floattube.util.RxSchedulers;
import com.pelnolia.playtube.video.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Page listing videos related to the one passed to loadVideo, loading more as the list scrolls.
 */
public class PageTwoView extends FrameLayout {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private RelatedVideoAdapter adapter;
    private YouTubeConnector connector;
    private String videoId;

    public PageTwoView(Context context) {
        super(context);
        initView(context);
    }

    public PageTwoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {
        final View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_pager_related, this, true);

        ButterKnife.bind(view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RelatedVideoAdapter(context, new ArrayList<VideoItem>(), recyclerView);
        adapter.setOnItemClickListener(new ItemClickListener<VideoItem>() {
            @Override
            public void onItemClick(int position, VideoItem videoItem) {
                PlayerLauncher.launch(context, new VideoPlaylist(adapter.getItems(), position));
            }
        });

        adapter.setOnLoadMoreListener(new BaseAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Logger.debug("onLoadMore");
                // The null entry stands as a loading row at the end. appendVideos removes the last
                // item, expecting it to be this entry.
                adapter.getItems().add(null);
                adapter.d(adapter.getItems().size() - 1);
                loadRelatedVideos();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void loadRelatedVideos() {
        // Both connector calls block on the network and are made inside this Callable rather than
        // directly. fetchVideoDetails receives whatever relatedVideos returned, including null.
        f_2.a(new Callable<g_2<List<VideoItem>>>() {
            @Override
            public g_2<List<VideoItem>> call() throws Exception {
                List<String> searchIdList = connector.relatedVideos(videoId);
                return f_2.a(connector.fetchVideoDetails(searchIdList));
            }
        })
                .a(RxSchedulers.<List<VideoItem>>singleSchedulers())
                .c(new c_2<List<VideoItem>>() {
                    @Override
                    public void a_(List<VideoItem> videoItems) {
                        appendVideos(videoItems);
                    }

                    private void appendVideos(List<VideoItem> videoItemList) {
                        // drop the loading placeholder added by onLoadMore
                        if (adapter.a() > 0) {
                            adapter.getItems().remove(adapter.getItems().size() - 1);
                            adapter.e(adapter.getItems().size());
                        }
                        adapter.getItems().addAll(videoItemList);
                        adapter.e();
                        adapter.setLoaded();
                    }

                    @Override
                    public void a(Throwable th) {
                        th.printStackTrace();
                    }

                    @Override
                    public void m_() {

                    }
                });
    }

    /**
     * Starts over for a new video. The old items are cleared before the first related page is
     * requested.
     */
    public void loadVideo(String videoId) {
        this.videoId = videoId;
        // A fresh connector has no page token, so related results start from the first page.
        connector = new YouTubeConnector();
        adapter.getItems().clear();
        adapter.e();
        loadRelatedVideos();
    }
}
