/*
 * Turns four system broadcasts into calls on one ScreenListener. register adds this receiver for
 * screen off, screen on, user present and close-system-dialogs. onReceive maps each action to its
 * callback, and unregister removes the receiver. setListener has to come before register, because
 * onReceive calls the listener without checking for null.
 */
package com.pelnolia.floattube.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports screen off, screen on, unlock and the closing of system dialogs (home or recents key)
 * to its listener between register and unregister.
 */
public class ScreenReceiver extends BroadcastReceiver {

    private final Context context;
    private ScreenListener listener;

    public ScreenReceiver(Context context) {
        this.context = context;
    }

    public void setListener(ScreenListener listener) {
        this.listener = listener;
    }

    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Registers on the context passed to the constructor, not the one onReceive receives, so
        // unregister uses that same context. Android throws IllegalArgumentException if unregister
        // runs without a matching register, or runs twice.
        context.registerReceiver(this, filter);
    }

    public void unregister() {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Actions outside the four registered ones fall through every branch and are ignored.
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            listener.onScreenOff();
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            listener.onScreenOn();
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            listener.onUnlockScreen();
        } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            listener.onCollapse();
        }
    }

    /**
     * Every callback does nothing unless overridden.
     */
    public abstract static class ScreenListener {
        public void onScreenOff() {
        }

        public void onScreenOn() {
        }

        public void onUnlockScreen() {
        }

        public void onCollapse() {
        }
    }
}
