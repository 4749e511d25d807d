/*
 * Builds an AdHelper bound to the given Activity with the StartApp network selected. In test mode
 * (FeatureFlags.isTestMode()) the banner and interstitial ids come from the AdConfig that
 * ProcessUtils supplies, otherwise from fixed literals; the StartApp id is a literal in test mode
 * and empty otherwise.
 */
package com.pelnolia.floattube.util;

import android.app.Activity;

import com.astech.core.ads.config.AdConfig;
import com.astech.core.ads.config.ProcessUtils;
import com.astech.core.ads.loader.AdHelper;

public class AdBannerFactory {

    public static AdHelper newBannerAd(Activity activity){
        AdConfig config = ProcessUtils.getAdConfig();
        return new AdHelper.Builder(activity)
                .setBannerId(FeatureFlags.isTestMode() ? config.getBannerId() : "YOUR_BANNER_AD_UNIT_ID")
                .setInterstitialId(FeatureFlags.isTestMode() ? config.getInterstitialId() : "YOUR_INTERSTITIAL_AD_UNIT_ID")
                .setStartAppId(FeatureFlags.isTestMode() ? "YOUR_STARTAPP_APP_ID" : "")
                .setExtraId("")
                .setNetwork(AdHelper.Network.START_APP)
                .build();
    }
}
