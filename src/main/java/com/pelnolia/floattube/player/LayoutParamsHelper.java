/*
 * Builds WindowManager.LayoutParams for the overlay player in three forms (floating, expanded and
 * fullscreen) and computes the floating width and 16:9 heights. The floating width is the
 * window-size preference times ScreenUtils.getMinScreenSize. createFloatingParams adds the
 * top_floating_height dimension to the 16:9 video height. All three builders use TYPE_SYSTEM_ALERT
 * with a translucent pixel format.
 */
package com.pelnolia.floattube.player;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.WindowManager;

import com.pelnolia.floattube.util.AppPreferences;
import com.pelnolia.floattube.util.ScreenUtils;
import com.pelnolia.playtube.video.R;

public class LayoutParamsHelper {

    public static float getFloatingWidth(Context context) {
        return AppPreferences.getWindowSize() * ScreenUtils.getMinScreenSize(context);
    }

    /**
     * Integer division truncates, so a width of 540 gives 4860 / 16 = 303.
     */
    public static int heightForWidth(int width) {
        return width * 9 / 16;
    }

    public static WindowManager.LayoutParams createFloatingParams(Context context, WindowManager.LayoutParams oldParams) {
        int width = (int) getFloatingWidth(context);
        // The window is the 16:9 video height plus the top_floating_height dimension, so it holds
        // both the video and that strip.
        int height = width * 9 / 16 + context.getResources().getDimensionPixelSize(R.dimen.top_floating_height);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);

        // Copying x and y keeps the window where it was when it is resized. With null oldParams,
        // the position keeps the LayoutParams defaults.
        if (oldParams != null) {
            params.x = oldParams.x;
            params.y = oldParams.y;
        }
        return params;
    }

    public static WindowManager.LayoutParams createFullscreenParams() {
        return new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
    }

    /**
     * Unlike createFullscreenParams, this omits FLAG_NOT_FOCUSABLE and FLAG_LAYOUT_IN_SCREEN, so
     * the expanded window can take focus.
     */
    public static WindowManager.LayoutParams createExpandedParams() {
        return new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
    }

}
