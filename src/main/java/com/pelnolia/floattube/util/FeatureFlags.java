/*
 * isTestMode returns a constant true, so AdBannerFactory always uses its test-mode ids.
 */
package com.pelnolia.floattube.util;

public class FeatureFlags {

    public static boolean isTestMode(){
        return true;
    }
}
