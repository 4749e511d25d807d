/*
 * Sets up process-wide libraries before any activity starts. Logging is switched off, and the
 * SharedPrefs singleton gets the context that other classes read through getInstance. Joda time
 * zones, the Material icon font, the file downloader and Flurry analytics are then initialised.
 */
package com.pelnolia.floattube.activity;

import android.support.multidex.MultiDexApplication;

import com.astech.core.util.Logger;
import com.astech.core.util.SharedPrefs;
import com.flurry.android.FlurryAgent;
import com.liulishuo.filedownloader.FileDownloader;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.Iconics;

public class MainApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        Logger.enabled = false;
        SharedPrefs.init(this);
        net.danlew.android.joda.JodaTimeAndroid.init(this);
        Iconics.registerFont(new GoogleMaterial());
        FileDownloader.setup(getApplicationContext());
        FlurryAgent.Builder builder = new FlurryAgent.Builder();
        builder.withLogEnabled(true);
        builder.build(this, "YOUR_FLURRY_API_KEY");
    }
}
