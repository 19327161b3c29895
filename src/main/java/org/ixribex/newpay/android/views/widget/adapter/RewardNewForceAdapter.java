/*
 * Lists reward history entries in a RecyclerView, followed by one trailing footer row for loading
 * state. It uses the same position scheme as a count of items plus one: the last position, or any
 * position while the list is empty, is footer type 1005, and the others are row type 1.
 * createHolder copies the adapter's item click listener and footer listener into each holder it
 * creates. Each bind attaches a click handler to the row layout that passes the bound entry to
 * that listener. setListener and setFooterListener affect only holders created after they are
 * called.
 */
package org.ixribex.newpay.android.views.widget.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.response.RewardNewForceHistory;
import org.ixribex.newpay.android.utils.AmountUtils;
import org.ixribex.newpay.android.utils.DateUtils;
import org.ixribex.newpay.android.views.widget.holder.BaseViewHolder;
import org.ixribex.newpay.android.views.widget.holder.FooterViewHolder;

public class RewardNewForceAdapter extends RecyclerView.Adapter {

    /**
     * Receives the reward entry whose row layout was tapped.
     */
    public interface OnItemClickListener {
        void onClick(RewardNewForceHistory.RewardNewForce item);
    }

    private ArrayList<RewardNewForceHistory.RewardNewForce> items;
    /**
     * Copied into each item holder at creation; replacing it later does not reach existing
     * holders.
     */
    private OnItemClickListener listener;
    private FooterViewHolder footerHolder;
    private FooterViewHolder.FooterListener footerListener;

    public RewardNewForceAdapter(ArrayList<RewardNewForceHistory.RewardNewForce> items) {
        // A null argument becomes an empty list; otherwise the caller's list is stored directly.
        this.items = items == null ? new ArrayList<>() : items;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @NonNull
    public BaseViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                RewardNewForceViewHolder holder = new RewardNewForceViewHolder(R.layout.item_mining_newforce, parent);
                if (listener != null) {
                    holder.setListener(listener);
                }
                return holder;
            case 1005:
                // The newest footer holder replaces the stored one, so showFooter and hideFooter
                // reach it.
                footerHolder = new FooterViewHolder(R.layout.item_footer, parent);
                if (footerListener != null) {
                    footerHolder.setFooterListener(footerListener);
                }
                return footerHolder;
        }
        return null;
    }

    public void bindItem(@NonNull BaseViewHolder<RewardNewForceHistory.RewardNewForce> holder, int position) {
        // Must match the footer test in getItemViewType; with 2 items, position 2 binds null and
        // positions 0 and 1 bind their entries.
        if (position == items.size() || items.size() == 0) {
            holder.bindData(null);
        } else {
            holder.bindData(items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // One extra position for the footer: 0 items gives 1, and 5 items gives 6.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // the extra last position (or an empty list) shows the footer
        if (position == items.size() || items.size() == 0) {
            return 1005;
        } else {
            return 1;
        }
    }

    public void addItems(ArrayList<RewardNewForceHistory.RewardNewForce> items) {
        // The argument must not be null, because ArrayList.addAll throws NullPointerException on a
        // null collection.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        this.items.clear();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void showFooter() {
        if (footerHolder != null) {
            footerHolder.showLoading();
        }
    }

    public void hideFooter() {
        if (footerHolder != null) {
            footerHolder.hideLoading();
        }
    }

    public void setFooterListener(FooterViewHolder.FooterListener footerListener) {
        this.footerListener = footerListener;
    }


    private class RewardNewForceViewHolder extends BaseViewHolder<RewardNewForceHistory.RewardNewForce> {

        /**
         * The holder's own copy of the click listener, set by createHolder; when it is null, taps
         * do nothing.
         */
        private OnItemClickListener listener;

        private TextView sourceText = findView(R.id.sourceTextView);
        private TextView descText = findView(R.id.descTextView);
        private TextView newforceText = findView(R.id.newforceTextView);
        private TextView timeText = findView(R.id.timeTextView);
        private ConstraintLayout layout = findView(R.id.newforcItemLayout);

        RewardNewForceViewHolder(int layoutRes, ViewGroup parent) {
            super(layoutRes, parent);
        }

        @Override
        protected void onBindData(@Nullable RewardNewForceHistory.RewardNewForce datum, @NonNull Bundle args) {
            if (datum == null) return;

            sourceText.setText(datum.from);
            descText.setText(datum.action);
            newforceText.setText(String.format("%s %s", AmountUtils.formatAmount(datum.rewardNf),
                    getString(R.string.text_nf)));
            // createdAt is shown as a date through DateUtils.formatDate.
            timeText.setText(DateUtils.formatDate(datum.createdAt));

            // The lambda captures the entry for this bind, and rebinding replaces it, so a
            // recycled row reports the entry it shows now.
            layout.setOnClickListener(v -> onItemClicked(datum, v));
        }

        private void onItemClicked(@Nullable RewardNewForceHistory.RewardNewForce item, View v) {
            if (listener != null) {
                listener.onClick(item);
            }
        }

        void setListener(OnItemClickListener listener) {
            this.listener = listener;
        }

    }

}
