/*
 * Holds the fields of one video and is the entity greenDAO maps to VIDEO_ITEM, with id as the text
 * primary key and each other field as a column. Serializable lets it travel through Java
 * serialization, as VideoPlaylist does with a list of them. The DownloadItem constructor turns a
 * local file into an item whose id, thumbnail and file path are all the file path, and a non-null
 * filePath is what VideoPlaylist.isStream tests.
 */
package com.pelnolia.floattube.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * One video: a YouTube entry filled by YouTubeConnector, a local file, or a history row (stored by
 * greenDAO with the time it was last played).
 */
@Entity
public class VideoItem implements Serializable {
    /**
     * A string key the caller must set before inserting; VideoItemDao.hasKey treats null as having
     * no key.
     */
    @Id
    private String id;
    private String title;
    private String channelTitle;
    private String description;
    private String thumbnailUrl;
    private String largeThumbnailUrl;
    private String duration;
    private String publishedAt;
    /**
     * Primitive longs, so the matching columns are NOT NULL and an unset count is stored and read
     * back as 0.
     */
    private long viewCount;
    private long likeCount;
    private long dislikeCount;
    private long time;
    /**
     * Null except for local files; the DownloadItem constructor sets it, and
     * VideoPlaylist.isStream checks the first item's value.
     */
    private String filePath;
    private String resolution;

    /**
     * VideoItemDao.readEntity needs this no-argument constructor to create an empty item and fill
     * it through setters.
     */
    public VideoItem() {
    }

    public VideoItem(DownloadItem downloadItem) {
        // The file path serves as the id, so two items made from the same file share a key.
        this.id = downloadItem.getFilePath();
        this.title = downloadItem.getTitle();
        // The thumbnail source is the file itself; the fields not set here stay null or 0.
        this.thumbnailUrl = downloadItem.getFilePath();
        this.filePath = downloadItem.getFilePath();
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getChannelTitle() { return channelTitle; }
    public void setChannelTitle(String channelTitle) { this.channelTitle = channelTitle; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getThumbnailUrl() { return thumbnailUrl; }
    public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }
    public String getLargeThumbnailUrl() { return largeThumbnailUrl; }
    public void setLargeThumbnailUrl(String largeThumbnailUrl) { this.largeThumbnailUrl = largeThumbnailUrl; }
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
    public String getPublishedAt() { return publishedAt; }
    public void setPublishedAt(String publishedAt) { this.publishedAt = publishedAt; }
    public long getViewCount() { return viewCount; }
    public void setViewCount(long viewCount) { this.viewCount = viewCount; }
    public long getLikeCount() { return likeCount; }
    public void setLikeCount(long likeCount) { this.likeCount = likeCount; }
    public long getDislikeCount() { return dislikeCount; }
    public void setDislikeCount(long dislikeCount) { this.dislikeCount = dislikeCount; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public String getResolution() { return resolution; }
    public void setResolution(String resolution) { this.resolution = resolution; }
}
