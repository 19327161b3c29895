/*
 * Each call registers the channel on Android O and later, builds a pending intent to
 * NotificationActivity, and posts one auto-cancelling notification whose id comes from the message
 * id.
 */
package org.ixribex.newpay.android.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.NotificationInfo;
import org.ixribex.newpay.android.views.notification.NotificationActivity;

/**
 * Shows a received notification in the status bar; a tap opens the notification list.
 */
public class NotificationUtils {

    /**
     * The channel id shared by every notification; a new id creates a separate channel with its
     * own user settings.
     */
    private static final String CHANNEL_ID = "newpay_notifications";

    public static void showNotification(NotificationInfo info, Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does nothing, so doing it on every
            // notification is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }

        Intent intent = new Intent(context, NotificationActivity.class);
        // CLEAR_TOP finishes the screens above a NotificationActivity already in the task rather
        // than piling another on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // Request code 0 and the same intent make every notification share this PendingIntent;
        // FLAG_UPDATE_CURRENT refreshes it in place.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, flags);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(info.title)
                .setContentText(info.body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(info.body))
                .setWhen(info.sendTime > 0 ? info.sendTime * 1000 : System.currentTimeMillis())
                .setContentIntent(contentIntent)
                .setAutoCancel(true);

        // One status bar entry per message: the message id keeps them apart.
        int id = info.messageId == null ? (int) System.currentTimeMillis() : info.messageId.hashCode();
        // Equal message ids, or equal hash codes, replace the earlier entry instead of adding one.
        NotificationManagerCompat.from(context).notify(id, builder.build());
    }
}
