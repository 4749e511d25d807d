/*
 * Holds one shared listener. Each setOnReadyListener posts an onReady call to the main looper, so
 * the call runs after the current main-thread work. release cancels pending posts, clears the
 * listener and drops the shared instance.
 */
package com.pelnolia.floattube.presenter;

import android.os.Handler;
import android.os.Looper;

/**
 * Reports startup ready to its listener on the main thread, after the caller's current work.
 */
public class StartupPresenter {
    public interface OnReadyListener {
        void onReady();
    }

    private static StartupPresenter instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnReadyListener listener;

    public static StartupPresenter getInstance() {
        if (instance == null) instance = new StartupPresenter();
        return instance;
    }

    public void setOnReadyListener(OnReadyListener listener) {
        this.listener = listener;
        // The posted code reads the field when it runs, so a later setListener or release wins
        // over the listener passed here.
        handler.post(() -> {
            if (this.listener != null) this.listener.onReady();
        });
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        if (instance == this) instance = null;
    }
}
