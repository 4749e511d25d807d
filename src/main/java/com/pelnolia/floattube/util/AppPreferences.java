/*
 * Typed static accessors over the SharedPrefs instance returned by getInstance(), each tied to one
 * fixed key. Window size and background playback take their defaults from
 * ProcessUtils.isFeatureUnlocked(), and the last video list round-trips as a Gson JSON string.
 */
package com.pelnolia.floattube.util;

import java.lang.reflect.Type;
import java.util.List;

import com.astech.core.ads.config.ProcessUtils;
import com.astech.core.util.SharedPrefs;
import com.pelnolia.floattube.entity.VideoItem;

public class AppPreferences extends SharedPrefs {

    public static float getWindowSize(){
        // Default when no value is saved: 1/3 (about 0.333) if the feature is unlocked, 0.5
        // otherwise.
        float defaultSize = ProcessUtils.isFeatureUnlocked() ? 1/3f : 0.5f;
        return getInstance().getFloat("KEY_WINDOW_SIZE", defaultSize);
    }

    public static void setWindowSize(float windowSize){
        getInstance().put("KEY_WINDOW_SIZE", windowSize);
    }

    public static void setRepeatOne(boolean repeatOne){
        getInstance().put("KEY_REPEAT_ONE", repeatOne);
    }

    public static boolean isRepeatOne(){
        return getInstance().getBoolean("KEY_REPEAT_ONE");
    }

    public static String getDownloadFolder(){
        return getInstance().getString("KEY_DOWNLOAD_FOLDER");
    }

    public static boolean isBackgroundEnabled(){
        // Without a saved value, background playback is on exactly when the feature is unlocked.
        boolean defaultValue = ProcessUtils.isFeatureUnlocked();
        return getInstance().getBoolean("KEY_ENABLE_BACKGROUND", defaultValue);
    }

    public static void setBackgroundEnabled(boolean enabled){
        getInstance().put("KEY_ENABLE_BACKGROUND", enabled);
    }

    public static void saveLastVideoList(List<VideoItem> videos){
        String value = new com.google.gson.Gson().toJson(videos);
        getInstance().put("KEY_LAST_VIDEO_LIST", value);
    }

    public static List<VideoItem> getLastVideoList(){
        String value = getInstance().getString("KEY_LAST_VIDEO_LIST");
        // The TypeToken keeps the VideoItem element type, so Gson builds VideoItem objects rather
        // than maps; a null stored string gives a null list.
        Type type = new com.google.gson.reflect.TypeToken<List<VideoItem>>(){}.getType();
        return new com.google.gson.Gson().fromJson(value, type);
    }

    protected AppPreferences() {
        super(null);
    }
}
