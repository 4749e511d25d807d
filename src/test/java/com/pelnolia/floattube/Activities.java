package com.pelnolia.floattube;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Sets up activities; destroyAll (from @After) ends them, so they leave the process-wide LocalBroadcastManager. */
public final class Activities {
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    public static <T extends Activity> T setup(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        STARTED.add(controller);
        return controller.get();
    }

    public static void destroyAll() {
        for (ActivityController<?> controller : STARTED) controller.pause().stop().destroy();
        STARTED.clear();
    }
}
