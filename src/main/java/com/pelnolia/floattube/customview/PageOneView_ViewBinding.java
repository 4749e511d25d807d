/*
 * Connects a PageOneView to its inflated layout. The constructor looks up each required view by
 * id, stores it in the matching field, and sends clicks on the title layout to onClickTitleLayout.
 * unbind reverses this by nulling the fields and removing the click listener, and it may run only
 * once per instance.
 */
package com.pelnolia.floattube.customview;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mikepenz.iconics.view.IconicsImageView;
import com.pelnolia.playtube.video.R;

public class PageOneView_ViewBinding implements Unbinder {
    private PageOneView target;

    /**
     * Kept so unbind can remove the click listener that the constructor set.
     */
    private View titleView;

    public PageOneView_ViewBinding(final PageOneView target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType call throws if source lacks the id or the view has another
        // type, so every field is non-null once the constructor returns.
        target.videoTitle = Utils.findRequiredViewAsType(source, R.id.videoTitle, "field 'videoTitle'", TextView.class);
        target.viewNumber = Utils.findRequiredViewAsType(source, R.id.viewNumber, "field 'viewNumber'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.publisher = Utils.findRequiredViewAsType(source, R.id.publisher, "field 'publisher'", TextView.class);
        target.infoView = Utils.findRequiredViewAsType(source, R.id.infoView, "field 'infoView'", LinearLayout.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
        target.expandIcon = Utils.findRequiredViewAsType(source, R.id.expandIcon, "field 'expandIcon'", IconicsImageView.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.titleLayout, "method 'onClickTitleLayout'");
        titleView = view;
        // DebouncingOnClickListener ignores clicks that come in quick succession, so rapid taps
        // give a single toggle of the details block.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickTitleLayout();
            }
        });
    }

    @Override
    public void unbind() {
        PageOneView target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.videoTitle = null;
        target.viewNumber = null;
        target.recyclerView = null;
        target.publisher = null;
        target.infoView = null;
        target.description = null;
        target.expandIcon = null;
        target.nestedScrollView = null;


        // The listener is removed through the kept reference because the target no longer holds
        // the title layout view.
        titleView.setOnClickListener(null);
        titleView = null;

    }
}
