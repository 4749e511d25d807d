package com.pelnolia.floattube.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The videos handed to a player service and the one playing now. Moving next or previous moves
 * the position, wrapping around at either end.
 */
public class VideoPlaylist implements Serializable {
    private final ArrayList<VideoItem> videos;
    private int position;

    public VideoPlaylist(List<VideoItem> videos, int position) {
        this.videos = new ArrayList<>(videos);
        this.position = position;
    }

    public List<VideoItem> getVideos() {
        return videos;
    }

    public int getPosition() {
        return position;
    }

    public VideoItem getCurrent() {
        return videos.get(position);
    }

    public VideoItem getNext() {
        position = (position + 1) % videos.size();
        return getCurrent();
    }

    public VideoItem getPrevious() {
        position = (position - 1 + videos.size()) % videos.size();
        return getCurrent();
    }

    /**
     * A playlist of local files (each with a file path) streams straight to the media player.
     */
    public boolean isStream() {
        return !videos.isEmpty() && videos.get(0).getFilePath() != null;
    }
}
