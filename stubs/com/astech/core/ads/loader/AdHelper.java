// Stand-in for the maker's ad library (com.astech AdHelper / InterstitialAd / BannerAd: one class;
// not served by any registry). It loads no ads; it only counts what it is asked to show.
package com.astech.core.ads.loader;

import android.app.Activity;
import android.view.ViewGroup;

public class AdHelper {
    public enum Network { START_APP }

    private int interstitialShows;

    private AdHelper() {
    }

    /** Interstitial. */
    public void show(boolean immediately) {
        interstitialShows++;
    }

    /** Banner into the container: the stand-in shows none. */
    public void show(ViewGroup container) {
    }

    public void destroy() {
    }

    public int getInterstitialShows() {
        return interstitialShows;
    }

    public static class Builder {
        public Builder(Activity activity) {
        }

        public Builder setBannerId(String id) {
            return this;
        }

        public Builder setInterstitialId(String id) {
            return this;
        }

        public Builder setStartAppId(String id) {
            return this;
        }

        public Builder setExtraId(String id) {
            return this;
        }

        public Builder setNetwork(Network network) {
            return this;
        }

        public AdHelper build() {
            return new AdHelper();
        }
    }
}
