package com.pelnolia.floattube.presenter;

import android.content.Context;

import com.pelnolia.floattube.entity.VideoItem;
import com.pelnolia.floattube.util.RxSchedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Loads the device region's most popular videos page by page, off the main thread. A page shorter
 * than the 20 asked for is the last one: the next load reports an empty page instead of letting the
 * connector wrap around to the first page.
 */
public class TrendingPresenter {
    private static final int PAGE_SIZE = 20;

    private final YouTubeConnector connector = new YouTubeConnector();
    private final String regionCode;
    private TrendingView view;
    private Disposable request;
    private boolean lastPageLoaded;

    public TrendingPresenter(Context context, TrendingView view) {
        this.view = view;
        this.regionCode = context.getResources().getConfiguration().locale.getCountry();
    }

    public void loadTrendingVideos() {
        if (request != null) {
            request.dispose();
        }
        request = Observable.fromCallable(new Callable<List<VideoItem>>() {
            @Override
            public List<VideoItem> call() throws Exception {
                if (lastPageLoaded) {
                    return new ArrayList<>();
                }
                List<VideoItem> items = connector.mostPopularVideos(regionCode);
                if (items == null) {
                    throw new IOException("most popular videos not loaded");
                }
                return items;
            }
        }).compose(RxSchedulers.<List<VideoItem>>singleSchedulers())
                .subscribe(new Consumer<List<VideoItem>>() {
                    @Override
                    public void accept(List<VideoItem> items) {
                        lastPageLoaded = items.size() < PAGE_SIZE;
                        view.onVideosLoaded(items);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.onLoadError();
                    }
                });
    }

    /** Starts over from the first page. */
    public void refresh() {
        connector.clearPageToken();
        lastPageLoaded = false;
        loadTrendingVideos();
    }

    public void detach() {
        if (request != null) {
            request.dispose();
        }
        view = null;
    }
}
