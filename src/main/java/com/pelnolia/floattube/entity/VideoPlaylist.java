package com.pelnolia.floattube.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The videos handed to a player service and the one playing now. Moving next or previous moves
 * the position; past either end it stays and null is returned.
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
        if (position + 1 >= videos.size()) {
            return null;
        }
        return videos.get(++position);
    }

    public VideoItem getPrevious() {
        if (position <= 0) {
            return null;
        }
        return videos.get(--position);
    }

    /**
     * A playlist of local files (each with a file path) streams straight to the media player.
     */
    public boolean isStream() {
        return !videos.isEmpty() && videos.get(0).getFilePath() != null;
    }
}
