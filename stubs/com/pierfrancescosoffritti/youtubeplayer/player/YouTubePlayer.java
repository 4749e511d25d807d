// Stand-in for the YouTube web player library (v8 API): a player that plays nothing but keeps and reports its state.
package com.pierfrancescosoffritti.youtubeplayer.player;

import java.util.ArrayList;
import java.util.List;

public class YouTubePlayer {
    public static final int UNSTARTED = -1;
    public static final int ENDED = 0;
    public static final int PLAYING = 1;
    public static final int PAUSED = 2;
    /** Every stand-in video lasts this long; seeking to it ends the video. */
    private static final float LENGTH_SECONDS = 60f;

    private final List<AbstractYouTubePlayerListener> listeners = new ArrayList<>();
    private int state = UNSTARTED;
    private String videoId;

    public boolean addListener(AbstractYouTubePlayerListener listener) {
        return listeners.add(listener);
    }

    /**
     * Plays nothing: startSeconds is ignored and PLAYING is reported at once, whereas the
     * library's player loads the video in a web view and reports states as they arrive.
     */
    public void loadVideo(String videoId, float startSeconds) {
        this.videoId = videoId;
        setState(PLAYING);
    }

    public void seekTo(float time) {
        if (videoId != null) {
            setState(time >= LENGTH_SECONDS ? ENDED : PLAYING);
        }
    }

    public void play() {
        if (videoId != null) {
            setState(PLAYING);
        }
    }

    public void pause() {
        if (state == PLAYING) {
            setState(PAUSED);
        }
    }

    public int getCurrentState() {
        return state;
    }

    void ready() {
        for (AbstractYouTubePlayerListener listener : new ArrayList<>(listeners)) {
            listener.onReady();
        }
    }

    void release() {
        listeners.clear();
    }

    private void setState(int state) {
        this.state = state;
        for (AbstractYouTubePlayerListener listener : new ArrayList<>(listeners)) {
            listener.onStateChange(state);
        }
    }
}
