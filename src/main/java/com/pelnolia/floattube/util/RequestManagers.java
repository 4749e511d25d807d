/*
 * Fetches Glide's request manager for the context and casts it to AppRequestManager.
 */
package com.pelnolia.floattube.util;

import android.content.Context;

public final class RequestManagers {

    public static AppRequestManager getRequestManager(Context context){
        return (AppRequestManager)com.bumptech.glide.Glide.with(context);
    }
}
