// Small working replacement for the maker's FeatureConfig (com.astech.base.config.feature; not
// served by any registry): the pause setting is on.
package com.astech.base.config.feature;

public class FeatureConfig {
    public static boolean isPauseSettingEnabled() {
        return true;
    }
}
