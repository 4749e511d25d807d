/*
 * Binds the recyclerView field of a PageTwoView to the view with that id in its layout, and throws
 * if the view is missing. unbind clears the field and throws if it is called a second time.
 */
package com.pelnolia.floattube.customview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnolia.playtube.video.R;

public class PageTwoView_ViewBinding implements Unbinder {
    private PageTwoView target;

    public PageTwoView_ViewBinding(PageTwoView target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PageTwoView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
    }
}
