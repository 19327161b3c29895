package org.ixribex.newpay.android.views.widget.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import java.math.BigInteger;
import java.util.ArrayList;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.NotificationInfo;
import org.ixribex.newpay.android.data.entity.common.TransactionNotification;
import org.ixribex.newpay.android.utils.AmountUtils;
import org.ixribex.newpay.android.utils.DateUtils;
import org.ixribex.newpay.android.views.widget.holder.BaseViewHolder;

/**
 * Shows up to three unread notifications, each read as a transaction notification with an amount
 * and a time.
 */
public class NotificationAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private static class NotificationViewHolder extends BaseViewHolder<NotificationInfo> {

        private Gson gson;
        private TextView messageText;
        private TextView timeText;

        public NotificationViewHolder(int layoutId, ViewGroup parent) {
            super(layoutId, parent);

            gson = new Gson();
            messageText = findView(R.id.textNotificationTextView);
            timeText = findView(R.id.textNotificationTimeTextView);
        }

        @Override
        public void onBindData(@Nullable NotificationInfo object, @NonNull Bundle extraData) {

            // Converting the payload back to JSON and parsing it again turns a generic payload
            // into a TransactionNotification; the value must be a decimal integer string,
            // otherwise BigInteger throws.
            TransactionNotification transactionNotification = gson.fromJson(gson.toJson(object.payload), TransactionNotification.class);

            messageText.setText(String.format(getString(R.string.home_text_notification), AmountUtils.formatAmount(new BigInteger(transactionNotification.value))));
            timeText.setText(DateUtils.formatTime(transactionNotification.time));
        }
    }

    private ArrayList<NotificationInfo> notifications;

    /**
     * Only unread entries are kept; a null or empty list gives an empty adapter.
     */
    public NotificationAdapter(ArrayList<NotificationInfo> notifications) {
        this.notifications = new ArrayList<>();
        if (notifications != null && notifications.size() > 0) {
            for (NotificationInfo notification : notifications) {
                if (!notification.readed) {
                    this.notifications.add(notification);
                }
            }
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NotificationViewHolder(R.layout.item_home_notification, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.bindData(notifications.get(position));
    }

    @Override
    public int getItemCount() {
        // At most three unread notifications are shown
        if (notifications.size() > 3) {
            // For example, 5 unread notifications still give 3 rows; the rows shown are the first
            // three in list order.
            return 3;
        } else {
            return notifications.size();
        }
    }
}
