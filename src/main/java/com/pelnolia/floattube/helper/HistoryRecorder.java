package com.pelnolia.floattube.helper;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.pelnolia.floattube.db.DatabaseManager;
import com.pelnolia.floattube.entity.VideoItem;

/**
 * Stores a played video with the time it was played. The video id is the key, so a replay
 * replaces its row and moves it to the top.
 */
public class HistoryRecorder {

    public static void record(Context context, VideoItem item) {
        item.setTime(System.currentTimeMillis());
        DatabaseManager.getInstance(context).getDaoSession().getVideoItemDao().insertOrReplace(item);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_RELOAD_HISTORY"));
    }
}
