/*
 * Wires OnlineSettingActivity's size label and change-size click to the inflated layout, and
 * undoes both on unbind.
 */
package com.pelnolia.floattube.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnolia.playtube.video.R;

public class OnlineSettingActivity_ViewBinding implements Unbinder {
  private OnlineSettingActivity target;

  private View changeSizeBtn;

  public OnlineSettingActivity_ViewBinding(final OnlineSettingActivity target, View source) {
    this.target = target;

    View view;
    // Fails at once with a message naming the field if the layout lacks this view.
    target.videoSize = Utils.findRequiredViewAsType(source, R.id.videoSize, "field 'videoSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.changeSizeBtn, "method 'onViewClicked'");
    changeSizeBtn = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OnlineSettingActivity target = this.target;
    // Unbinding is allowed once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoSize = null;

    // Clearing the listener drops the view's reference to the activity.
    changeSizeBtn.setOnClickListener(null);
    changeSizeBtn = null;
  }
}
