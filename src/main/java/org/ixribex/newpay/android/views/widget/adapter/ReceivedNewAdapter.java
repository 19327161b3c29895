/*
 * Lists reward token records followed by one loading footer. Rewards fill positions 0 to n-1 and
 * the footer is at n; with no rewards, the only row is the footer at position 0. The status string
 * passed to the constructor sets how each row shows its time. appendRewards adds rewards and
 * redraws. clearRewards only empties the list, so the screen updates at the next notify.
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
import org.ixribex.newpay.android.data.entity.response.RewardTokenHistory;
import org.ixribex.newpay.android.utils.AmountUtils;
import org.ixribex.newpay.android.utils.DateUtils;
import org.ixribex.newpay.android.views.widget.holder.BaseViewHolder;
import org.ixribex.newpay.android.views.widget.holder.FooterViewHolder;

public class ReceivedNewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private String tag="ReceivedNewAdapter";
    private ArrayList<RewardTokenHistory.RewardToken> rewards = new ArrayList<>();
    /**
     * Compared with "received" and "pending" when binding, so it must be non-null.
     */
    private String status;
    /**
     * Holds the last footer holder created. Loading calls before it exists do nothing.
     */
    private FooterViewHolder footer;
    private FooterViewHolder.FooterListener footerListener;

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;

        switch (viewType) {
            case 1:
                // Reward rows are created without a click listener.
                holder = new ReceivedNewHolder(R.layout.item_received_new, parent);
                break;
            case 1005: // footer
                holder = footer = new FooterViewHolder(R.layout.item_footer, parent);
                if (footerListener != null) {
                    ((FooterViewHolder) holder).setFooterListener(footerListener);
                }
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder baseHolder, int position) {
        // With 3 rewards, positions 0 to 2 bind rewards and position 3 binds null to the footer.
        if (position == rewards.size() || rewards.size() == 0) {            //Footer
            baseHolder.bindData(null);
        } else {
            RewardTokenHistory.RewardToken reward = rewards.get(position);
            baseHolder.bindData(reward);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == rewards.size() || rewards.size() == 0) {
            return 1005;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer.
        return rewards.size() + 1;
    }

    public ReceivedNewAdapter(String status) {
        this.status = status;
    }

    /**
     * Throws a NullPointerException on a null list. Otherwise the list is added after the existing
     * rewards and all rows are redrawn.
     */
    public void appendRewards(ArrayList<RewardTokenHistory.RewardToken> list) {
        rewards.addAll(list);
        notifyDataSetChanged();


    }

    /**
     * Does not notify the adapter, so the old rows stay on screen until something such as
     * appendRewards triggers a redraw.
     */
    public void clearRewards() {
        rewards.clear();
    }

    public void setFooterListener(FooterViewHolder.FooterListener footerListener) {
        this.footerListener = footerListener;
    }

    public void startFooterLoading() {
        if (footer != null) {
            footer.showLoading();
        }
    }

    public void stopFooterLoading() {
        if (footer != null) {
            footer.hideLoading();
        }
    }

    public class ReceivedNewHolder extends BaseViewHolder<RewardTokenHistory.RewardToken> {
        TextView receivedNewText = findView(R.id.receivedNewTextView);
        TextView newforceText = findView(R.id.newforceTextView);
        TextView timeText = findView(R.id.timeTextView);

        public ReceivedNewHolder(int layoutRes, ViewGroup parent) {
            super(layoutRes, parent);
        }

        @Override
        protected void onBindData(@Nullable RewardTokenHistory.RewardToken data, @NonNull Bundle bundle) {
            if (data == null) {
                return;
            }
            // rewardTokens is raw-unit text; toIntegerString makes sure BigInteger can read it.
            String newsText = String.format("%s %s", AmountUtils.formatAmount(new BigInteger(AmountUtils.toIntegerString(data.rewardTokens))), getString(R.string.big_new));
            // The BigInteger constructor throws NumberFormatException if the converted text is not
            // an integer.
            receivedNewText.setText(newsText);

            // Only these two statuses set the time. With any other status, timeText keeps whatever
            // a recycled holder last showed.
            if (status.equals("received")) {
                timeText.setText(String.format("%s", DateUtils.formatDate(data.createdAt)));
            } else if (status.equals("pending")) {
                timeText.setText(String.format("%s: %s", getString(R.string.text_scheduled_time), DateUtils.formatDate(data.createdAt)));
            }


            // The inner format fills the rate template with the formatted NF amount and the
            // exchange rate as text.
            newforceText.setText(String.format(String.format(getString(R.string.text_nf_rate_new), AmountUtils.formatAmount(data.rewardNf), data.exchangeRate + "")));
        }
    }
}
