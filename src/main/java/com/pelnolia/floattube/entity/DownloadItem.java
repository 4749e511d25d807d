package com.pelnolia.floattube.entity;

/**
 * A downloaded video file in the download folder.
 */
public class DownloadItem {
    private String title;
    private String filePath;
    private String duration;

    public DownloadItem(String title, String filePath, String duration) {
        this.title = title;
        this.filePath = filePath;
        this.duration = duration;
    }

    public String getTitle() { return title; }
    public String getFilePath() { return filePath; }
    public String getDuration() { return duration; }
}
