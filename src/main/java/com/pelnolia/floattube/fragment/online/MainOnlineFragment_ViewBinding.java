/*
 * ButterKnife binding for MainOnlineFragment: the constructor assigns bottomBar from the inflated
 * view. unbind clears that field and the target, so a second unbind throws IllegalStateException.
 */
package com.pelnolia.floattube.fragment.online;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnolia.playtube.video.R;
import com.roughike.bottombar.BottomBar;

public class MainOnlineFragment_ViewBinding implements Unbinder {
  private MainOnlineFragment target;

  public MainOnlineFragment_ViewBinding(MainOnlineFragment target, View source) {
    this.target = target;

    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", BottomBar.class);
  }

  @Override
  public void unbind() {
    MainOnlineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomBar = null;
  }
}
