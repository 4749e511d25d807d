package com.mikepenz.iconics.b;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.d.f;

public class a_2  {

    /**
     * The loaded checked icon drawable for this holder
     */
    public IconicsDrawable b;

    /**
     * The loaded unchecked icon drawable for this holder
     */
    public IconicsDrawable c;

    // whether the state change fades
    public boolean a;

    /**
     * Creates fresh checked and unchecked drawables. Both fields stay null until this runs, so
     * call it before b(ctx).
     */
    public void a(Context ctx) {
        b = new IconicsDrawable(ctx);
        c = new IconicsDrawable(ctx);
    }

    /**
     * Generates the StateListDrawable for this holder
     *
     * @param ctx the context to retrieve the resources from
     * @return the new StateListDrawable
     */
    public StateListDrawable b(Context ctx) {
        return f.a(ctx, c, b, a);
    }
}
