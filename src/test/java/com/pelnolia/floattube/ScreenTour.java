/*
 * Drives MainActivity through four tabs in order. After each click, settle runs the main looper
 * until the loads land. collectTexts then walks the visible view tree depth-first for non-empty
 * TextViews, and the decor view is drawn into a bitmap that is saved as a PNG. The server is
 * stopped in finally even when a step throws.
 */
package com.pelnolia.floattube;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnolia.floattube.activity.MainActivity;
import com.pelnolia.playtube.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * A run tool, not a test: starts the app against the stand-in server, prints what each tab shows
 * and saves target/screens/<tab>.png. Left out of the test run;
 * started by -Dtest=ScreenTour.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreenTour {

    @Test
    public void tour() throws Exception {
        StandInServer.start();
        try {
            // Built directly, not through TestHost, so nothing ends the activity after the run.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            settle();
            // tabs and names are parallel arrays: entry i of one belongs to entry i of the other,
            // so both have to change together.
            int[] tabs = {R.id.tab_explore, R.id.tab_search, R.id.tab_recent, R.id.tab_settings};
            String[] names = {"explore", "search", "recent", "settings"};
            File dir = new File("target/screens");
            dir.mkdirs();
            for (int i = 0; i < tabs.length; i++) {
                activity.findViewById(tabs[i]).performClick();
                settle();
                View decor = activity.getWindow().getDecorView();
                List<String> texts = new ArrayList<>();
                collectTexts(decor, texts);
                System.out.println("== " + names[i] + " ==\n  " + String.join("\n  ", texts));
                // The bitmap takes the laid-out size of the decor view, which follows the screen
                // set in @Config.
                Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
                decor.draw(new Canvas(bitmap));
                // The PNG is written at quality 100 and overwrites a file of the same name from an
                // earlier run.
                try (FileOutputStream out = new FileOutputStream(new File(dir, names[i] + ".png"))) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
        } finally {
            StandInServer.stop();
        }
    }

    /** Lets background loads (network, images) finish and their results reach the screen. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of idle plus a 100 ms sleep give background threads about two seconds to
        // post their results. The final idle runs whatever they posted during the last sleep.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is not visible, so hidden tabs are left
        // out. Returning here also skips the whole subtree.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
