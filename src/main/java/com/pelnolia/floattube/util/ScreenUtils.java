/*
 * Reports screen size in pixels from the default display, with resource display metrics as the
 * fallback when no WindowManager is available.
 */
package com.pelnolia.floattube.util;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

public final class ScreenUtils {

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (null == wm)
            return context.getResources().getDisplayMetrics().widthPixels;
        Point point = new Point();
        // From API 17, getRealSize includes system decoration areas such as the navigation bar;
        // older versions only have getSize, which leaves them out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        return point.x;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (null == wm)
            return context.getResources().getDisplayMetrics().heightPixels;
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        return point.y;
    }

    public static int getMinScreenSize(Context context){
        // Shorter side regardless of orientation: a 1080x1920 display gives 1080 either way.
        return Math.min(getScreenWidth(context), getScreenHeight(context));
    }

}
