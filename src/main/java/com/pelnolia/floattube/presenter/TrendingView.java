/*
 * Receives each page of popular videos, or a load failure, from TrendingPresenter.
 */
package com.pelnolia.floattube.presenter;

import com.pelnolia.floattube.entity.VideoItem;

import java.util.List;

public interface TrendingView {
    void onVideosLoaded(List<VideoItem> items);

    void onLoadError();
}
