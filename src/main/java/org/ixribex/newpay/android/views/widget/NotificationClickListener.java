package org.ixribex.newpay.android.views.widget;

/**
 * A tap on a notification row: the message id and what the message carries (the
 * TransactionNotification of a transaction message, else the NotificationInfo itself).
 */
public interface NotificationClickListener {

    void onItemClick(String messageId, Object data);
}
