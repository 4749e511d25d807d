// Stand-in for ExoPlayer 2.8's ExoPlaybackException (the stand-in player never raises it).
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    private ExoPlaybackException() {
    }
}
