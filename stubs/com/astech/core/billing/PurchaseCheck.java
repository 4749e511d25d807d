// Stand-in for the billing library's purchase check (not served by any registry): answers unpaid.
// Only a test's own call to setPurchased may change that.
package com.astech.core.billing;

public class PurchaseCheck {
    private static boolean purchased;

    public static boolean isPurchased() {
        return purchased;
    }

    /** For tests only. */
    public static void setPurchased(boolean value) {
        purchased = value;
    }
}
