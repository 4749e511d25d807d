// Stand-in for the maker's ad config (com.astech.core.ads.config; not served by any registry).
package com.astech.core.ads.config;

public class AdConfig {
    private final String bannerId;
    private final String interstitialId;

    public AdConfig(String bannerId, String interstitialId) {
        this.bannerId = bannerId;
        this.interstitialId = interstitialId;
    }

    public String getBannerId() {
        return bannerId;
    }

    public String getInterstitialId() {
        return interstitialId;
    }
}
