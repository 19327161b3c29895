/*
 * Shows notifications in a RecyclerView, and only entries with messageType 1 receive data.
 * getItemViewType reads each entry's messageType and maps 1 to type 1001 and anything else to 0.
 * createHolder gives only type 1001 holders the click listener passed to the constructor. bindItem
 * works out the type again and binds only type 1001 positions. setItems has to run before the list
 * is measured, because items starts out null.
 */
package org.ixribex.newpay.android.views.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.NotificationInfo;
import org.ixribex.newpay.android.views.widget.NotificationClickListener;
import org.ixribex.newpay.android.views.widget.holder.BaseViewHolder;
import org.ixribex.newpay.android.views.widget.holder.NotificationViewHolder;

public class NotificationListAdapter extends RecyclerView.Adapter {

    /**
     * Null until setItems runs; after that it is never null.
     */
    private ArrayList<NotificationInfo> items;
    private NotificationClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public NotificationListAdapter(NotificationClickListener listener) {
        this.listener = listener;
    }

    /**
     * Type 1001 gets a holder with the click listener given to the constructor attached to it at
     * creation; other types get a plain holder of the same layout.
     */
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1001:
                NotificationViewHolder holder = new NotificationViewHolder(R.layout.item_notification, parent);
                if (listener != null) {
                    holder.setListener(listener);
                }
                return holder;
        }
        return new NotificationViewHolder(R.layout.item_notification, parent);
    }

    public void bindItem(BaseViewHolder holder, int position) {
        // The type comes from the entry again rather than from the holder, so a message that is
        // not type 1 leaves its holder unbound.
        int type = getItemViewType(position);
        if (type == 1001) {
            holder.bindData(items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(ArrayList<NotificationInfo> items) {
        // The caller's list is stored as is, so later changes the caller makes show up only after
        // another notify call.
        this.items = (items == null) ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        NotificationInfo notificationInfo = items.get(position);
        // Only messageType 1 gets the listener-bearing holder type 1001.
        if (notificationInfo.messageType == 1) {
            return 1001;
        }
        return 0;
    }
}
