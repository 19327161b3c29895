/*
 * Lists votes with a footer row that is always present, even when there are no votes. The adapter
 * keeps the most recently created footer holder, so startLoadMore and finishLoadMore can switch
 * its spinner without any adapter notification. setOnLoadMoreListener updates both the stored
 * listener and that holder. addData appends pages, clear drops them, and both rebind the whole
 * list.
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
import org.ixribex.newpay.android.data.entity.response.UserVotedInfo;
import org.ixribex.newpay.android.utils.AmountUtils;
import org.ixribex.newpay.android.utils.DateUtils;
import org.ixribex.newpay.android.utils.ResourceUtils;
import org.ixribex.newpay.android.views.widget.holder.BaseViewHolder;
import org.ixribex.newpay.android.views.widget.holder.FooterViewHolder;

/**
 * The user's votes, one row per vote and round, and a footer row that shows while the next page
 * loads; a tap on the footer asks for the page again.
 */
public class VoteListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int TYPE_VOTE = 1;
    private static final int TYPE_FOOTER = 1005;

    private final ArrayList<UserVotedInfo.VoteInfo> votes = new ArrayList<>();
    /**
     * Set only in onCreateViewHolder. It is null until the footer row is first created, so loading
     * calls made before then do nothing.
     */
    private FooterViewHolder footer;
    private FooterViewHolder.FooterListener loadMoreListener;

    public void setOnLoadMoreListener(FooterViewHolder.FooterListener listener) {
        this.loadMoreListener = listener;
        // The footer may already exist, so it is updated directly as well as through
        // loadMoreListener for holders made later.
        if (footer != null) footer.setFooterListener(listener);
    }

    public void startLoadMore() {
        // Acts on the stored holder object, not a position, so no adapter notification is needed;
        // if several footer holders were created, only the last one changes.
        if (footer != null) footer.showLoading();
    }

    public void finishLoadMore() {
        if (footer != null) footer.hideLoading();
    }

    public void clear() {
        votes.clear();
        notifyDataSetChanged();
    }

    // Appends a page; null adds nothing.
    public void addData(ArrayList<UserVotedInfo.VoteInfo> page) {
        if (page != null) votes.addAll(page);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // Each new footer holder replaces the stored reference.
            footer = new FooterViewHolder(R.layout.item_footer, parent);
            footer.setFooterListener(loadMoreListener);
            return footer;
        }
        return new VoteViewHolder(R.layout.item_vote_record, parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Position votes.size() is the footer and is bound with null.
        holder.bindData(position < votes.size() ? votes.get(position) : null);
    }

    @Override
    public int getItemViewType(int position) {
        // With 20 votes, positions 0 to 19 are vote rows and position 20 is the footer.
        return position < votes.size() ? TYPE_VOTE : TYPE_FOOTER;
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, so an empty vote list still shows one row.
        return votes.size() + 1;
    }

    static class VoteViewHolder extends BaseViewHolder<UserVotedInfo.VoteInfo> {

        private final TextView nodeText = findView(R.id.voteNodeTextView);
        private final TextView roundText = findView(R.id.voteRoundTextView);
        private final TextView stakingText = findView(R.id.voteStakingTextView);
        private final TextView rewardText = findView(R.id.voteRewardTextView);
        private final TextView timeText = findView(R.id.voteTimeTextView);
        private final TextView statusText = findView(R.id.voteStatusTextView);

        VoteViewHolder(int layoutId, ViewGroup parent) {
            super(layoutId, parent);
        }

        @Override
        protected void onBindData(@Nullable UserVotedInfo.VoteInfo vote, @NonNull Bundle extra) {
            if (vote == null) return;
            nodeText.setText(vote.nodeid);
            roundText.setText(getFormattedString(R.string.placeholder_vote_round, vote.roundId));
            // Staked tokens are decimal NEW text; the reward is raw-unit text, as in the node ranking.
            stakingText.setText(getFormattedString(R.string.placeholder_vote_staking, AmountUtils.formatAmount(vote.stakingTokens)));
            // rewradTokens goes through toIntegerString before reaching BigInteger, whose
            // constructor throws NumberFormatException on text that is not a plain integer.
            rewardText.setText(getFormattedString(R.string.placeholder_vote_reward,
                    AmountUtils.formatAmount(new BigInteger(AmountUtils.toIntegerString(vote.rewradTokens)))));
            timeText.setText(formatTime(vote.txTimestamp));
            statusText.setText(ResourceUtils.getStatusText(vote.status));
        }

        // created_at comes as text; a value that is no number is shown as it is.
        private static String formatTime(String timestamp) {
            // timestamp.trim() throws NullPointerException on null; the catch below turns that
            // case into an empty string.
            try {
                return DateUtils.formatDate(Long.parseLong(timestamp.trim()));
            } catch (NullPointerException | NumberFormatException e) {
                return timestamp == null ? "" : timestamp;
            }
        }
    }
}
