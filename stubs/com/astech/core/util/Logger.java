// Stand-in for the maker's library class com.astech.core.util.Logger (not served by any registry).
package com.astech.core.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "Logger";
    public static boolean enabled = true;

    public static void d(String message) {
        if (enabled) Log.d(TAG, message);
    }

    public static void debug(String message) {
        d(message);
    }

    public static void log(String message) {
        if (enabled) Log.i(TAG, message);
    }

    public static void error(String message) {
        if (enabled) Log.e(TAG, message);
    }
}
