/*
 * Drives MainActivity under Robolectric to check its start-up screen, interstitial ad counting,
 * storage permission request, lock screen disclaimer dialog and config prompt. Each test starts
 * StandInServer first. Afterwards the server is stopped, the purchase flag and the ProcessUtils
 * switch are reset, and every activity TestHost made is destroyed, so state from one test does not
 * reach the next. Activities are started through start(), which idles the main looper so posted
 * fragment transactions and dialogs exist before assertions run.
 */
package com.pelnolia.floattube.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.astech.core.ads.config.ProcessUtils;
import com.astech.core.billing.PurchaseCheck;
import com.astech.core.util.SharedPrefs;
import com.pelnolia.floattube.TestHost;
import com.pelnolia.floattube.fragment.online.MainOnlineFragment;
import com.pelnolia.floattube.fragment.playtube.FirstFragment;
import com.pelnolia.floattube.fragment.playtube.SearchFragment;
import com.pelnolia.playtube.video.R;
import com.roughike.bottombar.BottomBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void startServer() {
        StandInServer.start();
    }

    /**
     * The purchase flag and the ProcessUtils switch are global singletons. Without resetting them,
     * a paid or prompt-enabled test would change the ad and dialog behaviour of later tests.
     */
    @After
    public void resetStandIns() {
        StandInServer.stop();
        PurchaseCheck.setPurchased(false);
        ProcessUtils.getInstance().setEnabled(false);
        TestHost.destroyAll();
    }

    private static MainActivity start(Intent intent) {
        MainActivity activity = TestHost.setup(MainActivity.class, intent);
        // Fragment transactions and dialogs are posted to the main looper; without idling it the
        // container would still be empty.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static MainActivity start() {
        return start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /**
     * The ACTION_ON_SCREEN_OFF extra is what makes MainActivity show the lock screen disclaimer in
     * the tests below.
     */
    private static Intent screenOffIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("ACTION_ON_SCREEN_OFF", true);
    }

    @Test
    public void startShowsMainOnlineFragmentWithFourTabsThatSwitch() {
        MainActivity activity = start();
        Fragment root = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(root instanceof MainOnlineFragment);

        BottomBar bar = root.getView().findViewById(R.id.bottomBar);
        assertEquals(4, bar.getChildCount());
        String[] labels = {"Explore", "Search", "Recent", "Settings"};
        for (int i = 0; i < 4; i++) {
            assertEquals(labels[i], ((TextView) bar.getChildAt(i)).getText().toString());
        }
        Fragment first = root.getChildFragmentManager().findFragmentByTag(FirstFragment.class.getName());
        Fragment search = root.getChildFragmentManager().findFragmentByTag(SearchFragment.class.getName());
        // The Explore tab's fragment starts visible and the Search one hidden. Both stay attached,
        // so switching tabs only flips their hidden state.
        assertFalse(first.isHidden());
        assertTrue(search.isHidden());

        bar.findViewById(R.id.tab_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isHidden());
        assertFalse(search.isHidden());

        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Recreating for landscape must reuse the restored root fragment; a count of exactly one
        // shows no second MainOnlineFragment was added on top.
        MainActivity turned = TestHost.controller(activity).configurationChange(landscape).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, turned.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainOnlineFragment).count());
    }

    @Test
    public void unpaidStartBuildsAdHelperShowsNoInterstitialAndAsksForStorage() {
        MainActivity activity = start();
        assertNotNull(activity.interstitialAd);
        assertEquals(0, activity.interstitialAd.getInterstitialShows());
        // 100 is the request code MainActivity uses for the storage permission request, which it
        // makes at start when the permission is not granted.
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void paidStartShowsInterstitialAtOnceThenWhenCountIsThreeModFive() {
        PurchaseCheck.setPurchased(true);
        MainActivity activity = start();
        StringBuilder shows = new StringBuilder();
        // The string records the show count after each of nine calls. One show came from the start
        // itself, and the fourth and ninth calls add one each, five calls apart.
        for (int i = 0; i < 9; i++) {
            activity.maybeShowAd();
            shows.append(activity.interstitialAd.getInterstitialShows());
        }
        assertEquals("111222223", shows.toString());
    }

    @Test
    public void eighthLaunchShowsInterstitial() {
        MainActivity activity = start();
        // An unpaid start shows nothing at once. The first seven calls stay silent and the eighth
        // shows the interstitial, while ADS_COUNT rises by one per call to 8.
        for (int i = 0; i < 7; i++) activity.maybeShowAd();
        assertEquals(0, activity.interstitialAd.getInterstitialShows());
        activity.maybeShowAd();
        assertEquals(1, activity.interstitialAd.getInterstitialShows());
        assertEquals(8, SharedPrefs.getInstance().getInt("ADS_COUNT"));
    }

    @Test
    public void storageRequestBroadcastAsksEvenWhenStartDidNot() {
        // Granting both storage permissions up front keeps start from asking, so the later request
        // can only come from the broadcast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = start();
        assertNull(shadowOf(activity).getLastRequestedPermission());

        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("ACTION_REQUEST_STORAGE_PERMISSION"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void screenOffShowsDisclaimerUntilDontShowAgain() {
        start(screenOffIntent());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.lock_screen_message),
                dialog.getContentView().getText().toString());
        assertEquals("Don't show again", dialog.getActionButton(DialogAction.NEUTRAL).getText().toString());

        // The neutral button stores the hide flag. The second screen-off start below must then
        // create no new dialog, so the latest dialog stays the same object.
        dialog.getActionButton(DialogAction.NEUTRAL).performClick();
        assertTrue(SharedPrefs.getInstance().getBoolean("KEY_HIDE_YOUTUBE_DISCLAIMER"));

        start(screenOffIntent());
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void okOnDisclaimerKeepsItForNextScreenOff() {
        MainActivity activity = start();
        activity.onNewIntent(screenOffIntent());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The positive button only closes the dialog and leaves the hide flag false, so the next
        // screen-off intent builds a fresh dialog.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(SharedPrefs.getInstance().getBoolean("KEY_HIDE_YOUTUBE_DISCLAIMER"));

        activity.onNewIntent(screenOffIntent());
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void enabledConfigPromptReportsChoice() {
        ProcessUtils.getInstance().setEnabled(true);
        start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog);
        // The prompt's buttons sit in a GridLayout inside the dialog's decor view, found by the
        // recursive search below.
        GridLayout grid = findGrid(dialog.getWindow().getDecorView());
        assertEquals(3, grid.getChildCount());
        ((Button) grid.getChildAt(1)).performClick();
        // Clicking the child at index 1 dismisses the dialog and logs "2" under MainActivity's
        // tag, so the reported choice is one-based.
        assertFalse(dialog.isShowing());
        assertTrue(ShadowLog.getLogsForTag(MainActivity.class.getName()).stream().anyMatch(l -> "2".equals(l.msg)));
    }

    @Test
    public void configPromptSkippedWhenOpenedFromService() {
        ProcessUtils.getInstance().setEnabled(true);
        // The latest dialog is read before starting, so an unchanged reference proves that no
        // prompt was shown.
        Dialog before = ShadowDialog.getLatestDialog();
        start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("ACTION_OPEN_APP_FROM_SERVICE", true));
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    /**
     * Searches depth first in child order and returns the first GridLayout met, or null when the
     * tree has none.
     */
    private static GridLayout findGrid(View view) {
        if (view instanceof GridLayout) return (GridLayout) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridLayout grid = findGrid(((ViewGroup) view).getChildAt(i));
                if (grid != null) return grid;
            }
        }
        return null;
    }
}
