/*
 * Keeps one greenDAO DaoSession for the process, opened on first use through DevOpenHelper, so all
 * callers share one connection and one identity scope.
 */
package com.pelnolia.floattube.db;

import android.content.Context;

import com.pelnolia.floattube.entity.DaoMaster;
import com.pelnolia.floattube.entity.DaoSession;

/**
 * One greenDAO session per application, on the "floattube.db" database.
 */
public class DatabaseManager {
    private static DatabaseManager instance;

    private final Context context;
    private final DaoSession daoSession;

    private DatabaseManager(Context context) {
        this.context = context;
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "floattube.db");
        // getWritableDb opens or creates the file and runs onCreate or onUpgrade first when
        // needed.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static synchronized DatabaseManager getInstance(Context context) {
        // Keyed to the application context, so an Activity passed in is never stored by the static
        // instance.
        Context appContext = context.getApplicationContext();
        // The same application context returns the cached instance; a different one replaces it
        // and opens a new session.
        if (instance == null || instance.context != appContext) {
            instance = new DatabaseManager(appContext);
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
