/*
 * Shows the player full-screen with the system UI hidden, and talks to the rest of the app only
 * through the default EventBus. A back press is announced to other components as a
 * BackPressedEvent. An ExitFullScreenEvent from elsewhere closes the screen. The bus registration
 * lives from onCreate to onDestroy.
 */
package com.pelnolia.floattube.activity;

import android.app.Activity;
import android.os.Bundle;

import com.astech.core.util.Logger;
import com.pelnolia.floattube.event.BackPressedEvent;
import com.pelnolia.floattube.event.ExitFullScreenEvent;

import me.zhanghai.android.systemuihelper.SystemUiHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FullScreenPlayerActivity extends Activity {
    private SystemUiHelper fullScreenHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Must run after the bus registration and is kept in a field so the same helper stays with
        // the activity; hide() takes effect at once.
        fullScreenHelper = new SystemUiHelper(this, 3, 2);
        fullScreenHelper.hide();

    }

    @Override
    public void onBackPressed() {
        // The parent call finishes the activity first, and subscribers are told afterwards.
        super.onBackPressed();
        Logger.d("onBackPressed");
        EventBus.getDefault().post(new BackPressedEvent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; without it the bus would keep a reference to the
        // destroyed activity and still call its subscriber.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventExitFullScreen(ExitFullScreenEvent event) {
        finish();
    }
}
