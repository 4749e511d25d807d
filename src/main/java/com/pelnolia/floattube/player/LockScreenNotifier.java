/*
 * Posts and removes one notification, titled with the lock-screen message, that opens MainActivity
 * when tapped. show and dismiss both use the static notificationId, so repeated show calls replace
 * the same notification and any instance's dismiss removes it.
 */
package com.pelnolia.floattube.player;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.pelnolia.floattube.activity.MainActivity;
import com.pelnolia.playtube.video.R;

public class LockScreenNotifier {

    /**
     * Shared by every instance and never changed here, so all instances address one notification.
     */
    private static int notificationId = 1;
    private Context context;
    private NotificationManager notificationManager;

    public LockScreenNotifier(Context context) {
        this.context = context.getApplicationContext();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void show() {

        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front instead of
        // stacking another on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Request code 100 with FLAG_UPDATE_CURRENT reuses one PendingIntent, refreshing its
        // intent on each show.
        PendingIntent pending = PendingIntent.getActivity(context, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(context, "channel_1")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentIntent(pending)
                .setContentTitle(context.getString(R.string.lock_screen_message))
                .setAutoCancel(false)
                .build();
        notificationManager.notify(notificationId, notification);
    }

    public void dismiss() {
        notificationManager.cancel(notificationId);
    }
}
