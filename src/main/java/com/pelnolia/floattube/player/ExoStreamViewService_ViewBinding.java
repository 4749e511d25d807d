/*
 * Assigns the ten @BindView fields of ExoStreamViewService from views found under a source view,
 * and nulls them again in unbind. ButterKnife.bind(this, floatingView) in the service reaches this
 * class, so every id listed must exist in the floating player layout with the stated type.
 */
package com.pelnolia.floattube.player;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.mikepenz.iconics.view.IconicsImageView;
import com.pelnolia.playtube.video.R;

public class ExoStreamViewService_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind clears it.
   */
  private ExoStreamViewService target;

  /**
   * Each required lookup throws if the id is missing or the view has another type; the quoted
   * field name goes into that error message.
   */
  public ExoStreamViewService_ViewBinding(ExoStreamViewService target, View source) {
    this.target = target;

    target.fullScreenBtn = Utils.findRequiredViewAsType(source, R.id.exo_fullscreen, "field 'fullScreenBtn'", AppCompatImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.playPauseLayout = Utils.findRequiredView(source, R.id.playPauseLayout, "field 'playPauseLayout'");
    target.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", PlayerView.class);
    target.topLayout = Utils.findRequiredView(source, R.id.topLayout, "field 'topLayout'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.repeatModeBtn = Utils.findRequiredViewAsType(source, R.id.repeatBtn, "field 'repeatModeBtn'", IconicsImageView.class);
    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitle'", TextView.class);
    target.playerTitle = Utils.findRequiredViewAsType(source, R.id.player_title, "field 'playerTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ExoStreamViewService target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fullScreenBtn = null;
    target.progressBar = null;
    target.playPauseLayout = null;
    target.playerView = null;
    target.topLayout = null;
    target.viewPager = null;
    target.toolbar = null;
    target.repeatModeBtn = null;
    target.videoTitle = null;
    target.playerTitle = null;
  }
}
