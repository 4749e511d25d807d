/*
 * Drives the search screen. search stores the query, clears the connector's page token and calls
 * loadMore. Each loadMore asks the connector for video ids, then fetches their details on a
 * background thread before the page reaches the view. start and setVideos keep the last shown list
 * in preferences. loadSuggestions runs on its own request, separate from the search. A newer
 * search or suggestion request disposes the older one, so only the latest answer reaches the view.
 */
package com.pelnolia.floattube.presenter;

import com.pelnolia.floattube.entity.VideoItem;
import com.pelnolia.floattube.util.AppPreferences;
import com.pelnolia.floattube.util.RxSchedulers;

import org.json.JSONArray;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Searches video ids page by page, then fetches their details, off the main thread. Suggestions
 * come from the suggestion service as a JSON array [query, [terms...]].
 */
public class SearchPresenter {
    private static final String SUGGESTION_URL = "https://suggestqueries.google.com";

    private final SearchVideoView view;
    private final YouTubeConnector connector = new YouTubeConnector();
    private Disposable searchRequest;
    private Disposable suggestionRequest;
    /**
     * Read on the background thread by loadMore and set by search. Calling loadMore before any
     * search therefore passes null to the connector.
     */
    private String query;

    public SearchPresenter(SearchVideoView view) {
        this.view = view;
    }

    /** Shows the list of the last search again. */
    public void start() {
        List<VideoItem> videos = AppPreferences.getLastVideoList();
        if (videos != null) {
            view.showVideos(videos);
        }
    }

    public void search(String query) {
        this.query = query;
        connector.clearPageToken();
        loadMore();
    }

    /** Loads the next page of the current query. */
    public void loadMore() {
        // Disposing the previous request first drops its answer, so a slower, older page never
        // lands after a newer one.
        dispose(searchRequest);
        searchRequest = Observable.fromCallable(new Callable<List<VideoItem>>() {
            @Override
            public List<VideoItem> call() throws Exception {
                List<String> ids = connector.searchVideos(query);
                // A null from the connector counts as failure and ends in showSearchError. An
                // empty id list is a normal empty page and skips the details call.
                if (ids == null) {
                    throw new IOException("search failed");
                }
                if (ids.isEmpty()) {
                    return new ArrayList<>();
                }
                List<VideoItem> videos = connector.fetchVideoDetails(ids);
                if (videos == null) {
                    throw new IOException("video details not loaded");
                }
                return videos;
            }
        }).compose(RxSchedulers.<List<VideoItem>>singleSchedulers())
                .subscribe(new Consumer<List<VideoItem>>() {
                    @Override
                    public void accept(List<VideoItem> videos) {
                        view.showSearchResults(videos);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Nothing is logged here. An exception from either connector call,
                        // including a null result from the details step, ends up in this callback.
                        view.showSearchError();
                    }
                });
    }

    /** Stores the shown list, so start shows it again. */
    public void setVideos(List<VideoItem> videos) {
        // Saved through AppPreferences; start reads it back and shows it only when it is not null.
        AppPreferences.saveLastVideoList(videos);
    }

    public void loadSuggestions(final String text) {
        dispose(suggestionRequest);
        suggestionRequest = Observable.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                // The answer is a JSON array such as ["cat", ["cat videos", "cat song"]], and
                // index 1 holds the terms. The text is URL-encoded, so "a b" is sent as "a+b".
                JSONArray terms = new JSONArray(ServiceUrls.get(ServiceUrls.baseUrl(SUGGESTION_URL)
                        + "/complete/search?client=firefox&ds=yt&q=" + URLEncoder.encode(text, "UTF-8")))
                        .getJSONArray(1);
                List<String> suggestions = new ArrayList<>();
                for (int i = 0; i < terms.length(); i++) {
                    suggestions.add(terms.getString(i));
                }
                return suggestions;
            }
        }).compose(RxSchedulers.<List<String>>singleSchedulers())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> suggestions) {
                        view.showSuggestions(suggestions);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed suggestion request is only logged, and the view keeps whatever
                        // suggestions it already showed.
                        throwable.printStackTrace();
                    }
                });
    }

    /** Drops a pending suggestion request, so no suggestions come back after the box was cleared. */
    public void resetSuggestions() {
        // Disposing stops the subscriber, so a response that arrives later never calls
        // showSuggestions.
        dispose(suggestionRequest);
    }

    public void destroy() {
        dispose(searchRequest);
        dispose(suggestionRequest);
    }

    private static void dispose(Disposable disposable) {
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
