package com.mikepenz.iconics.d;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class f {

    /**
     * The checked state shows checked and every other state shows unchecked. When animateFade is
     * set, the fade applies on entering and on leaving a state.
     */
    public static StateListDrawable a(Context ctx, Drawable unchecked, Drawable checked, boolean animateFade) {
        StateListDrawable icon = new StateListDrawable();
        // checked-state
        icon.addState(new int[]{android.R.attr.state_checked}, checked);
        // unchecked-state
        icon.addState(new int[]{-android.R.attr.state_checked}, unchecked);
        // optionally animate the state change
        if (animateFade) {
            // The platform's short animation time, in milliseconds, is used for both fade
            // directions.
            int mEnterFadeDuration = ctx.getResources().getInteger(android.R.integer.config_shortAnimTime);
            icon.setEnterFadeDuration(mEnterFadeDuration);
            icon.setExitFadeDuration(mEnterFadeDuration);
        }
        return icon;
    }

}
