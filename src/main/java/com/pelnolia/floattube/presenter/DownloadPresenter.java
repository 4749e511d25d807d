/*
 * Scans the download folder on a background thread and hands the matching video files to the view.
 * loadDownloads builds the list through findDownloads and delivers it on the scheduler set by
 * RxSchedulers. destroy cancels a pending scan so the view is not called after it.
 */
package com.pelnolia.floattube.presenter;

import android.content.Context;

import com.pelnolia.floattube.entity.DownloadItem;
import com.pelnolia.floattube.util.RxSchedulers;
import com.pelnolia.floattube.util.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Lists the video files in the download folder off the main thread.
 */
public class DownloadPresenter {
    private final DownloadVideoView view;
    private Disposable disposable;

    public DownloadPresenter(Context context, DownloadVideoView view) {
        this.view = view;
    }

    public void loadDownloads() {
        disposable = Observable.fromCallable(DownloadPresenter::findDownloads)
                .compose(RxSchedulers.<List<DownloadItem>>singleSchedulers())
                .subscribe(view::showDownloads, Throwable::printStackTrace);
    }

    public void destroy() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    private static List<DownloadItem> findDownloads() {
        List<DownloadItem> items = new ArrayList<>();
        // listFiles returns null when the folder is missing or unreadable; the view then gets an
        // empty list.
        File[] files = new File(StorageUtils.getDownloadFolder()).listFiles();
        if (files == null) {
            return items;
        }
        // File compares by path name, so the rows come out in alphabetical order.
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName();
            // The extension match ignores case and needs at least one character before the dot:
            // "Clip.MP4" matches, ".mp4" does not.
            if (file.isFile() && name.matches("(?i).+\\.(mp4|3gp|webm|mkv)")) {
                // The title is the name up to the last dot, so "a.b.mp4" gives "a.b". The absolute
                // path is stored alongside it.
                items.add(new DownloadItem(name.substring(0, name.lastIndexOf('.')), file.getAbsolutePath()));
            }
        }
        return items;
    }
}
