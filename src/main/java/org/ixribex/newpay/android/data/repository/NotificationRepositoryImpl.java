package org.ixribex.newpay.android.data.repository;

import android.text.TextUtils;

import java.util.ArrayList;

import org.ixribex.newpay.android.data.entity.common.NotificationInfo;

/**
 * Keeps the notifications in memory for the life of the process. The list is shared by every
 * instance, because NotificationActivity makes its own instance beside the injected one.
 */
public class NotificationRepositoryImpl implements NotificationRepository {

    private static final ArrayList<NotificationInfo> notifications = new ArrayList<>();

    @Override
    public boolean addNotification(NotificationInfo notification) {
        synchronized (notifications) {
            for (NotificationInfo stored : notifications) {
                if (!TextUtils.isEmpty(stored.messageId) && stored.messageId.equals(notification.messageId)) {
                    return false;
                }
            }
            notifications.add(0, notification);
            return true;
        }
    }

    @Override
    public ArrayList<NotificationInfo> getNotifications() {
        synchronized (notifications) {
            return notifications.isEmpty() ? null : new ArrayList<>(notifications);
        }
    }

    @Override
    public ArrayList<NotificationInfo> markAllRead() {
        synchronized (notifications) {
            for (NotificationInfo notification : notifications) {
                notification.readed = true;
            }
            return getNotifications();
        }
    }
}
