/*
 * Feeds a RecyclerView with node ranking rows followed by one trailing footer row that can show a
 * loading state. getItemCount reports one more position than there are items, and getItemViewType
 * sends that last position (or any position while the list is empty) to footer type 1005 and every
 * other position to row type 1. onCreateViewHolder and onBindViewHolder delegate to createHolder
 * and bindItem, which follow the same position test. The footer holder is kept when it is created
 * so that showFooter and hideFooter can reach it later.
 */
package org.ixribex.newpay.android.views.widget.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.math.BigInteger;
import java.util.ArrayList;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.response.NodeRankInfo;
import org.ixribex.newpay.android.utils.AmountUtils;
import org.ixribex.newpay.android.utils.ResourceUtils;
import org.ixribex.newpay.android.views.widget.holder.BaseViewHolder;
import org.ixribex.newpay.android.views.widget.holder.FooterViewHolder;

public class NodeRankAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, so the adapter shows only the footer until addItems runs.
     */
    private ArrayList<NodeRankInfo> items = new ArrayList<>();
    /**
     * Null until the RecyclerView first asks for a footer holder; until then showFooter and
     * hideFooter do nothing.
     */
    private FooterViewHolder footerHolder;
    private FooterViewHolder.FooterListener footerListener;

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
                return new NodeRankViewHolder(R.layout.item_node_rank_info, parent);
            case 1005:
                // Replaced each time a footer holder is created, so show and hide calls always
                // reach the newest footer.
                footerHolder = new FooterViewHolder(R.layout.item_footer, parent);
                if (footerListener != null) {
                    footerHolder.setFooterListener(footerListener);
                }
                return footerHolder;
        }
        return null;
    }

    public void addItems(ArrayList<NodeRankInfo> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        this.items.clear();
    }

    public void bindItem(@NonNull BaseViewHolder holder, int position) {
        // Must match the footer test in getItemViewType so the footer holder gets null; with 3
        // items, position 3 binds null and positions 0 to 2 bind items 0 to 2.
        if (position == items.size() || items.size() == 0) {
            holder.bindData(null);
        } else {
            holder.bindData(items.get(position));
        }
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

    @Override
    public int getItemCount() {
        // The extra position is the footer: 0 items gives 1, and 3 items gives 4.
        return items.size() + 1;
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

    private class NodeRankViewHolder extends BaseViewHolder<NodeRankInfo> {

        /**
         * These initializers run after the super constructor returns, so itemView is already set
         * when findViewById is called.
         */
        private TextView roundText = itemView.findViewById(R.id.roundInfoTextView);
        private TextView rewardText = itemView.findViewById(R.id.rewardTextView);
        private TextView voteRankText = itemView.findViewById(R.id.voteRankTextView);
        private TextView lockedAmountText = itemView.findViewById(R.id.lockedAmountTextView);

        public NodeRankViewHolder(int layoutRes, ViewGroup parent) {
            super(layoutRes, parent);
        }

        @Override
        protected void onBindData(@Nullable NodeRankInfo datum, @NonNull Bundle args) {
            if (datum == null) return;

            roundText.setText(getFormattedString(R.string.placeholder_round_status, datum.roundId,
                    ResourceUtils.getStatusText(datum.status)));
            voteRankText.setText(getFormattedString(R.string.placeholder_vote_rank, datum.votes, datum.rank));
            // The reward goes through AmountUtils.toIntegerString and then into a BigInteger
            // before formatting; new BigInteger throws NumberFormatException if that string is not
            // a plain integer.
            BigInteger rewardAmount = new BigInteger(AmountUtils.toIntegerString(datum.rewardRokens));
            String rewardToken = AmountUtils.formatAmount(rewardAmount);
            rewardText.setText(String.format("%s NEW", rewardToken));

            // Staking tokens are shown as stored, without the amount formatting applied to the
            // reward.
            lockedAmountText.setText(String.format("%s %s", datum.stakingTokens, "NEW"));
        }
    }

}
