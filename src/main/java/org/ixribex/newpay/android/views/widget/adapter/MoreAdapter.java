package org.ixribex.newpay.android.views.widget.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.views.widget.holder.BaseViewHolder;

/**
 * One text row per route string; a tap passes the row's string to the listener.
 */
public class MoreAdapter extends RecyclerView.Adapter<BaseViewHolder<String>> {

    public interface ItemClickListener {

        void onItemClick(String route);
    }

    private ItemClickListener listener;
    private ArrayList<String> items;

    public MoreAdapter(ArrayList<String> items) {
        // A null or empty list is replaced by a new list; otherwise the caller's list is used as
        // it is, and later changes to it show up here.
        if (items == null || items.size() == 0) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
    }


    @NonNull
    @Override
    public BaseViewHolder<String> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MoreViewHolder moreViewHolder = new MoreViewHolder(R.layout.item_more, parent);

        // Holders only get the listener that was set before they were created.
        if (listener != null) {
            moreViewHolder.setListener(listener);
        }

        return moreViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<String> holder, int position) {
        holder.bindData(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public static class MoreViewHolder extends BaseViewHolder<String> {

        private ItemClickListener listener;
        private TextView itemText;

        public MoreViewHolder(int layoutId, ViewGroup parent) {
            super(layoutId, parent);

            itemText = findView(R.id.itemTextView);
        }

        @Override
        public void onBindData(@Nullable String object, @NonNull Bundle extraData) {
            itemText.setText(object);
            // Without a listener no click handler is set, so the row is not clickable.
            if (listener != null) {
                itemText.setOnClickListener(v -> onItemClicked(object, v));
            }
        }

        private void onItemClicked(@Nullable String object, View v) {
            listener.onItemClick(object);
        }

        public void setListener(ItemClickListener listener) {
            this.listener = listener;
        }
    }
}
