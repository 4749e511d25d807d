package com.pelnolia.floattube.entity;

/**
 * A downloaded video file in the download folder.
 */
public class DownloadItem {
    private String title;
    private String filePath;

    public DownloadItem(String title, String filePath) {
        this.title = title;
        this.filePath = filePath;
    }

    public String getTitle() { return title; }
    public String getFilePath() { return filePath; }
}
