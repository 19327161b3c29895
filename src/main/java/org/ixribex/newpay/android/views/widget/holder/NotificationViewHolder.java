/*
 * Shows a NotificationInfo in a row and turns taps into listener calls. onBindData stores the
 * bound item in info. The click handler, registered once in the constructor, reads info, so a
 * recycled row reports the message it currently shows. For transaction messages the payload
 * becomes a TransactionNotification when the row is tapped, not when it is bound.
 */
package org.ixribex.newpay.android.views.widget.holder;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.NotificationInfo;
import org.ixribex.newpay.android.data.entity.common.TransactionNotification;
import org.ixribex.newpay.android.utils.DateUtils;
import org.ixribex.newpay.android.views.widget.NotificationClickListener;

/**
 * A row of the notification list: title, body, time sent and a dot while unread. A tap hands the
 * listener the message id and, for a transaction message (type 1), its TransactionNotification.
 */
public class NotificationViewHolder extends BaseViewHolder<NotificationInfo> {

    /**
     * One instance shared by all rows, used only inside payloadOf.
     */
    private static final Gson gson = new Gson();

    private final TextView titleText;
    private final TextView contentText;
    private final TextView timeText;
    private final View unreadView;
    private NotificationClickListener listener;
    /**
     * Null before the first bind or after binding null; taps are ignored then.
     */
    private NotificationInfo info;

    public NotificationViewHolder(@LayoutRes int layoutId, ViewGroup parent) {
        super(layoutId, parent);
        titleText = findView(R.id.notificationTitleTextView);
        contentText = findView(R.id.notificationContentTextView);
        timeText = findView(R.id.notificationTimeTextView);
        unreadView = findView(R.id.notificationUnreadView);
        itemView.setOnClickListener(v -> {
            if (listener != null && info != null) {
                listener.onItemClick(info.messageId, payloadOf(info));
            }
        });
    }

    public void setListener(NotificationClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onBindData(@Nullable NotificationInfo data, @NonNull Bundle extra) {
        info = data;
        if (data == null) return;
        titleText.setText(data.title);
        contentText.setText(data.body);
        // A sendTime of zero or less shows an empty time instead of a formatted one.
        timeText.setText(data.sendTime > 0 ? DateUtils.formatDate(data.sendTime) : "");
        // INVISIBLE keeps the dot's space in the layout for read messages.
        unreadView.setVisibility(data.readed ? View.INVISIBLE : View.VISIBLE);
    }

    private static Object payloadOf(NotificationInfo info) {
        if (info.messageType == 1 && info.payload != null) {
            // The payload is written back to JSON and parsed as TransactionNotification. This
            // works from whatever object payload holds, as long as its JSON fields match, and it
            // parses again on each tap.
            return gson.fromJson(gson.toJson(info.payload), TransactionNotification.class);
        }
        // Type 1 with a null payload, and every other type, hand over the NotificationInfo itself.
        return info;
    }
}
