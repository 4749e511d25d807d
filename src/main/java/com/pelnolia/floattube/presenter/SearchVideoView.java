/*
 * Callbacks from SearchPresenter: the saved last list, each result page, a search failure and
 * suggestion terms.
 */
package com.pelnolia.floattube.presenter;

import com.pelnolia.floattube.entity.VideoItem;

import java.util.List;

public interface SearchVideoView {
    void showVideos(List<VideoItem> list);

    void showSearchResults(List<VideoItem> list);

    void showSearchError();

    void showSuggestions(List<String> list);
}
