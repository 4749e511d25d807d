/*
 * Shows videos related to one video in a list that grows as the user scrolls. loadVideo clears the
 * list, starts a fresh connector and requests the first page. Each load-more callback adds a null
 * placeholder row and requests the next page through the same connector, whose page token advances
 * with each request. A result or a failure removes the placeholder and ends the adapter's loading
 * state. Tapping a row starts the player with the loaded list at that position.
 */
package com.pelnolia.floattube.customview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.astech.core.adapter.BaseAdapter;
import com.astech.core.adapter.ItemListener;
import com.astech.core.util.Logger;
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

public class PageTwoView extends FrameLayout {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private RelatedVideoAdapter adapter;
    /**
     * Set only by loadVideo, so loadRelatedVideos must not run before the first loadVideo call.
     */
    private YouTubeConnector connector;
    private String videoId;
    /**
     * The current request, kept so loadVideo can dispose it before starting another.
     */
    private Disposable request;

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
        adapter.setOnItemClickListener(new ItemListener<VideoItem>() {
            @Override
            public void onItemClick(int position, VideoItem videoItem) {
                PlayerLauncher.launch(context, new VideoPlaylist(adapter.getItems(), position));
            }
        });

        adapter.setOnLoadMoreListener(new BaseAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Logger.debug("onLoadMore");
                // A null item stands for the loading row; appendVideos or onError takes it out
                // again.
                adapter.getItems().add(null);
                adapter.notifyItemInserted(adapter.getItems().size() - 1);
                loadRelatedVideos();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void loadRelatedVideos() {
        // defer postpones both network calls until subscription, and an exception thrown inside
        // call reaches onError. If fetchVideoDetails returns null, Observable.just rejects it with
        // a NullPointerException, which also arrives at onError.
        request = Observable.defer(new Callable<ObservableSource<List<VideoItem>>>() {
            @Override
            public ObservableSource<List<VideoItem>> call() throws Exception {
                // relatedVideos gives up to ten ids per page, and fetchVideoDetails turns them
                // into full items in a single request.
                List<String> searchIdList = connector.relatedVideos(videoId);
                return Observable.just(connector.fetchVideoDetails(searchIdList));
            }
        })
                .compose(RxSchedulers.<List<VideoItem>>singleSchedulers())
                .subscribeWith(new DisposableObserver<List<VideoItem>>() {
                    @Override
                    public void onNext(List<VideoItem> videoItems) {
                        appendVideos(videoItems);
                    }

                    private void appendVideos(List<VideoItem> videoItemList) {
                        // drop the loading placeholder added by onLoadMore
                        if (adapter.getItemCount() > 0) {
                            // The last entry is removed whenever the adapter reports any rows;
                            // after loadVideo the list is empty, so the first page removes
                            // nothing.
                            adapter.getItems().remove(adapter.getItems().size() - 1);
                            adapter.notifyItemRemoved(adapter.getItems().size());
                        }
                        adapter.getItems().addAll(videoItemList);
                        // A full refresh follows the append, so every bound row is redrawn against
                        // the new list.
                        adapter.notifyDataSetChanged();
                        adapter.setLoaded();
                    }

                    @Override
                    public void onError(Throwable th) {
                        th.printStackTrace();
                        // drop the loading placeholder, so a later scroll may load again
                        List<VideoItem> items = adapter.getItems();
                        // The null check keeps a real video in place when the failure came from
                        // the first page, which has no placeholder.
                        if (!items.isEmpty() && items.get(items.size() - 1) == null) {
                            items.remove(items.size() - 1);
                            adapter.notifyItemRemoved(items.size());
                        }
                        adapter.setLoaded();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void loadVideo(String videoId) {
        // A pending request for the old video is dropped, and its load-more cycle ends with it.
        if (request != null) {
            request.dispose();
        }
        // Reset here because a disposed request never calls onNext or onError, so it would never
        // end the loading state itself.
        adapter.setLoaded();
        this.videoId = videoId;
        // A new connector starts with no page token, so the first request returns the first page
        // of videos related to the new id.
        connector = new YouTubeConnector();
        adapter.getItems().clear();
        adapter.notifyDataSetChanged();
        loadRelatedVideos();
    }
}
