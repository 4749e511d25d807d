// Stand-in for the YouTube web player library (v8 API): player callbacks with empty defaults.
package com.pierfrancescosoffritti.youtubeplayer.player;

public abstract class AbstractYouTubePlayerListener {
    public void onReady() {
    }

    public void onStateChange(int state) {
    }
}
