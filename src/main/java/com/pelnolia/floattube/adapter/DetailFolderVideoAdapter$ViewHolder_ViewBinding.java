/*
 * Fills a DetailFolderVideoAdapter.ViewHolder's thumbnail, duration and title fields from the row
 * view. It routes menu-button taps to the holder's onClick, and clears all of these on unbind.
 */
package com.pelnolia.floattube.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnolia.playtube.video.R;

public class DetailFolderVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DetailFolderVideoAdapter.ViewHolder target;

  private View menuBtn;

  public DetailFolderVideoAdapter$ViewHolder_ViewBinding(final DetailFolderVideoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails at once, naming the field, if the row layout lacks that view.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.videoDuration = Utils.findRequiredViewAsType(source, R.id.video_duration, "field 'videoDuration'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.textView, "field 'title'", TextView.class);
    // Only the menu button is wired here; a tap on the whole row is handled in the ViewHolder
    // constructor.
    view = Utils.findRequiredView(source, R.id.menuBtn, "method 'onClick'");
    menuBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DetailFolderVideoAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.videoDuration = null;
    target.title = null;

    menuBtn.setOnClickListener(null);
    menuBtn = null;
  }
}
