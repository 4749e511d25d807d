package com.pelnolia.floattube.fragment.playtube;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnolia.playtube.video.R;

/**
 * Binds six views of TrendingVideoFragment. There are no click handlers, so unbind only clears
 * fields.
 */
public class TrendingVideoFragment_ViewBinding implements Unbinder {
  private TrendingVideoFragment target;

  public TrendingVideoFragment_ViewBinding(TrendingVideoFragment target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noResultText = Utils.findRequiredViewAsType(source, R.id.no_result_text, "field 'noResultText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    TrendingVideoFragment target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared so the fragment holds no references into the destroyed view tree.
    target.progressBar = null;
    target.swipeLayout = null;
    target.recyclerView = null;
    target.noResultText = null;
    target.toolbar = null;
    target.title = null;
  }
}
