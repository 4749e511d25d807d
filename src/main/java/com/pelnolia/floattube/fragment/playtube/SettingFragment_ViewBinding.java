package com.pelnolia.floattube.fragment.playtube;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnolia.playtube.video.R;

/**
 * Wires SettingFragment's views and its two click handlers to a view tree. unbind undoes all of it
 * once.
 */
public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  private View pauseSettingBtnView;

  private View changeSizeBtnView;

  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.videoSize = Utils.findRequiredViewAsType(source, R.id.videoSize, "field 'videoSize'", TextView.class);
    target.pauseVideoSettingSwitch = Utils.findRequiredViewAsType(source, R.id.pauseVideoSettingSwitch, "field 'pauseVideoSettingSwitch'", SwitchCompat.class);
    // pauseSettingBtn is both a field and a click target. It is looked up once, cast for the
    // field, and kept so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.pauseSettingBtn, "field 'pauseSettingBtn' and method 'onSettingPauseClicked'");
    target.pauseSettingBtn = Utils.castView(view, R.id.pauseSettingBtn, "field 'pauseSettingBtn'", LinearLayout.class);
    pauseSettingBtnView = view;
    // ButterKnife's debouncing listener drops a rapid repeat tap, so the toggle does not flip
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingPauseClicked();
      }
    });
    // changeSizeBtn has only a method binding, so no field is set. The view is kept solely for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.changeSizeBtn, "method 'onchangeSizeBtnClicked'");
    changeSizeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onchangeSizeBtnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // The target is cleared first, so a repeated unbind fails here instead of touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.toolbar = null;
    target.videoSize = null;
    target.pauseVideoSettingSwitch = null;
    target.pauseSettingBtn = null;

    // Removing the listeners drops the views' references back to the fragment.
    pauseSettingBtnView.setOnClickListener(null);
    pauseSettingBtnView = null;
    changeSizeBtnView.setOnClickListener(null);
    changeSizeBtnView = null;
  }
}
