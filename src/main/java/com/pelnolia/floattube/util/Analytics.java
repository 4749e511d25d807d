/*
 * Forwards each named event unchanged to Flurry's event log.
 */
package com.pelnolia.floattube.util;

import com.flurry.android.FlurryAgent;

public class Analytics {

    public static void logEvent(String event){
        FlurryAgent.logEvent(event);
    }
}
