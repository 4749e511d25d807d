// Stand-in for the YouTube web player library (v8 API): the player's controls (previous, next, full screen).
package com.pierfrancescosoffritti.youtubeplayer.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class PlayerUIController {
    private final LinearLayout controls;
    private final ImageView customAction2, customAction3;

    PlayerUIController(LinearLayout controls, ImageView customAction2, ImageView customAction3) {
        this.controls = controls;
        this.customAction2 = customAction2;
        this.customAction3 = customAction3;
    }

    public void setCustomAction2(View.OnClickListener listener) {
        customAction2.setOnClickListener(listener);
    }

    public void setCustomAction3(View.OnClickListener listener) {
        customAction3.setOnClickListener(listener);
    }

    public void showUI(boolean show) {
        controls.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
