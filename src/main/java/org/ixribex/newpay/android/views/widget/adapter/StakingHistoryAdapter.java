/*
 * Shows a growing list of staking records followed by an optional footer row. Records occupy
 * positions 0 to records.size() - 1. When showFooter is set, the footer takes position
 * records.size(), and getItemViewType and onBindViewHolder both split on that index. addAll
 * appends each page to the same list, and clear empties it before a fresh load. Footer holders
 * receive the listener when they are created, so setFooterListener should come before the footer
 * first appears.
 */
package org.ixribex.newpay.android.views.widget.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.response.StakingHistory;
import org.ixribex.newpay.android.utils.AmountUtils;
import org.ixribex.newpay.android.utils.DateUtils;
import org.ixribex.newpay.android.views.widget.holder.BaseViewHolder;
import org.ixribex.newpay.android.views.widget.holder.FooterViewHolder;

/**
 * The staking records of a node or of the user's votes: what was done, the amount and when. A
 * footer row is shown between addFooter and removeFooter.
 */
public class StakingHistoryAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int TYPE_RECORD = 1;
    private static final int TYPE_FOOTER = 1005;

    private final ArrayList<StakingHistory.StakingInfo> records = new ArrayList<>();
    private FooterViewHolder.FooterListener footerListener;
    /**
     * Whether the extra last row exists; getItemCount adds one for it.
     */
    private boolean showFooter;

    public void setFooterListener(FooterViewHolder.FooterListener listener) {
        this.footerListener = listener;
    }

    public void addFooter() {
        if (showFooter) return;
        showFooter = true;
        // The footer goes right after the last record, at index records.size(); with 3 records it
        // is position 3 and the count becomes 4.
        notifyItemInserted(records.size());
    }

    public void removeFooter() {
        if (!showFooter) return;
        showFooter = false;
        // The footer sits at index records.size(), so that is the position reported as removed.
        notifyItemRemoved(records.size());
    }

    public void clear() {
        records.clear();
        // A full refresh covers the records and the footer row, whose position drops to 0.
        notifyDataSetChanged();
    }

    // Appends a page; null adds nothing.
    public void addAll(ArrayList<StakingHistory.StakingInfo> page) {
        if (page != null) records.addAll(page);
        // The list is notified even for a null or empty page, so every call rebinds all rows.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            FooterViewHolder footer = new FooterViewHolder(R.layout.item_footer, parent);
            // The listener current at creation is copied in; a later setFooterListener call does
            // not reach footer holders already made.
            footer.setFooterListener(footerListener);
            return footer;
        }
        return new RecordViewHolder(R.layout.item_staking_record, parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The footer position gets null. The raw-typed bind lets one call serve both holder kinds,
        // and FooterViewHolder keeps the default onBindData, which ignores the data.
        holder.bindData(position < records.size() ? records.get(position) : null);
    }

    @Override
    public int getItemViewType(int position) {
        return position < records.size() ? TYPE_RECORD : TYPE_FOOTER;
    }

    @Override
    public int getItemCount() {
        return records.size() + (showFooter ? 1 : 0);
    }

    static class RecordViewHolder extends BaseViewHolder<StakingHistory.StakingInfo> {

        private final TextView actionText = findView(R.id.stakingActionTextView);
        private final TextView amountText = findView(R.id.stakingAmountTextView);
        private final TextView timeText = findView(R.id.stakingTimeTextView);

        RecordViewHolder(int layoutId, ViewGroup parent) {
            super(layoutId, parent);
        }

        @Override
        protected void onBindData(@Nullable StakingHistory.StakingInfo record, @NonNull Bundle extra) {
            // Only record positions reach this holder; the check just keeps a null bind from
            // touching the fields below.
            if (record == null) return;
            actionText.setText(record.action);
            amountText.setText(String.format("%s NEW", AmountUtils.formatAmount(record.amount)));
            timeText.setText(DateUtils.formatDate(record.createdAt));
        }
    }
}
