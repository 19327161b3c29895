package org.ixribex.newpay.android.data.repository;

import java.util.ArrayList;

import org.ixribex.newpay.android.data.entity.common.NotificationInfo;

/**
 * The received notifications, newest first.
 */
public interface NotificationRepository {

    /**
     * Returns false when a notification with the same message id is already stored.
     */
    boolean addNotification(NotificationInfo notification);

    /**
     * A copy of the stored list, or null when nothing is stored.
     */
    ArrayList<NotificationInfo> getNotifications();

    /**
     * Marks every stored notification read and returns them as getNotifications() would.
     */
    ArrayList<NotificationInfo> markAllRead();
}
