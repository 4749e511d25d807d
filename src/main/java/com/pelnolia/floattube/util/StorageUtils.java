/*
 * File helpers for downloaded media: scanner requests that announce completion by local broadcast,
 * choice of download folder, duration formatting and file-name cleanup.
 */
package com.pelnolia.floattube.util;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class StorageUtils {

    public static void scanMedia(final Context context, String path)
    {
        // After the scan the listener logs the path and URI, then sends ACTION_FILE_SCAN_COMPLETED
        // through LocalBroadcastManager so only this app's receivers hear it.
        MediaScannerConnection.scanFile(context,
                new String[]{path}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                        android.support.v4.content.LocalBroadcastManager.getInstance(context)
                                .sendBroadcast(new Intent("ACTION_FILE_SCAN_COMPLETED"));
                    }
                });
    }

    /**
     * Scans first so the file has a content URI, then deletes that entry through the
     * ContentResolver.
     */
    public static void scanAndDelete(final Context context, String path){
        MediaScannerConnection.scanFile(context,
                new String[]{path}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                        android.support.v4.content.LocalBroadcastManager.getInstance(context)
                                .sendBroadcast(new Intent("ACTION_FILE_SCAN_COMPLETED"));
                        // Any exception from the delete is printed and dropped, and the broadcast
                        // above has already gone out either way.
                        try {
                            context.getContentResolver().delete(uri, null, null);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                });
    }

    private static String getVideoDirectory() {
        // File joins parent and child, so the leading slash still yields a Videos folder inside
        // external storage.
        File directory = new File(Environment.getExternalStorageDirectory(), "/Videos");
        try{
            directory.mkdirs();
            return directory.getAbsolutePath();
        }
        catch (Exception e){
            e.printStackTrace();
            // Returns an empty string instead of a path when creating the folder throws.
            return "";
        }
    }

    public static String getDownloadFolder(){
        String downloadFolder = AppPreferences.getDownloadFolder();
        // TextUtils.isEmpty treats null and the empty string alike, so an unset preference falls
        // back to the Videos directory.
        return TextUtils.isEmpty(downloadFolder) ? getVideoDirectory() : downloadFolder;
    }

    public static String formatDuration(long durationMillis){
        return net.danlew.android.joda.DateUtils.formatElapsedTime(org.joda.time.Duration.millis(durationMillis));
    }

    public static String sanitizeFileName(String name){
        // Removes \ > < " | * ? % : # and /, so "a/b:c?" becomes "abc"; name must be non-null.
        return name.replaceAll("\\\\|>|<|\"|\\||\\*|\\?|%|:|#|/", "");
    }
}
