/*
 * Receives the downloaded video files that DownloadPresenter found.
 */
package com.pelnolia.floattube.presenter;

import com.pelnolia.floattube.entity.DownloadItem;

import java.util.List;

public interface DownloadVideoView {
    void showDownloads(List<DownloadItem> list);
}
