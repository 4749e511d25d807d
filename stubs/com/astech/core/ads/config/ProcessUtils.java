// Small working replacement for the maker's ProcessUtils (the one class for all the com.astech
// packages that name it; not served by any registry). Ad ids are placeholders.
package com.astech.core.ads.config;

import android.app.ActivityManager;

import com.astech.core.billing.PurchaseCheck;

public class ProcessUtils {
    private static final ProcessUtils INSTANCE = new ProcessUtils();
    private boolean enabled;

    public static ProcessUtils getInstance() {
        return INSTANCE;
    }

    /** Whether the config prompt is on; off until set. */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getAdAppId() {
        return "YOUR_TEST_AD_APP_ID";
    }

    public static AdConfig getAdConfig() {
        return new AdConfig("YOUR_TEST_BANNER_AD_UNIT_ID", "YOUR_TEST_INTERSTITIAL_AD_UNIT_ID");
    }

    public static boolean isFeatureUnlocked() {
        return PurchaseCheck.isPurchased();
    }

    public static boolean canShowAds() {
        return !PurchaseCheck.isPurchased();
    }

    /** Whether this process has a foreground activity. */
    public static boolean isForeground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    public static boolean isScreenOffPromptDisabled() {
        return false;
    }
}
