/*
 * Lays out a red pocket detail screen as one header row, one row per received message, and one
 * trailing footer row. Position 0 is the header (type 2) bound to pocketDetail, positions 1 to n
 * show messages at index position minus 1, and position n plus 1 is footer type 1006, bound to
 * null. setPocketDetail stores the detail, appends its datas to the message list and notifies the
 * view. The inner holders read viewMode, pocketDetail and currentAddress from the adapter at bind
 * time, so setting them takes effect on the next bind. The footer holder is kept when created so
 * that show, hide and enable calls can reach it.
 */
package org.ixribex.newpay.android.views.widget.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.response.PocketDetail;
import org.ixribex.newpay.android.utils.AmountUtils;
import org.ixribex.newpay.android.utils.DateUtils;
import org.ixribex.newpay.android.utils.ResourceUtils;
import org.ixribex.newpay.android.views.widget.holder.BaseViewHolder;
import org.ixribex.newpay.android.views.widget.holder.RedPocketFooterViewHolder;
import org.ixribex.newpay.android.widget.CircleImageView;
import org.ixribex.newpay.android.widget.EasyCopyTextView;

public class PocketDetailAdapter extends RecyclerView.Adapter {

    /**
     * View type constants shared by getItemViewType and createHolder; the footer uses the literal
     * 1006.
     */
    private final int itemType = 1;
    private final int headerType = 2;

    /**
     * Never null after construction: it is either the caller's list, stored directly so appends
     * also grow that list, or a new empty list.
     */
    private ArrayList<PocketDetail.ReceivedMessage> messages;

    private PocketDetail pocketDetail;
    private RedPocketFooterViewHolder footerHolder;
    /**
     * Passed to the footer holder when it is created; changing it later does not affect an
     * existing footer.
     */
    private boolean isSent;
    /**
     * A value of 1 hides the header's redeem amount; any other value shows it.
     */
    private int viewMode;
    /**
     * Used by message rows to look up a display name for each receipt address.
     */
    private String currentAddress;

    private RedPocketFooterViewHolder.RedPocketFooterListener footerListener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public PocketDetailAdapter(ArrayList<PocketDetail.ReceivedMessage> messages, boolean isSent) {
        this.isSent = isSent;
        if (messages != null) {
            this.messages = messages;
        } else {
            this.messages = new ArrayList<>();
        }
    }

    @NonNull
    public BaseViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case headerType:
                return new PocketDetailViewHolder(R.layout.header_pocket_detail, parent);

            case itemType:
                return new ReceivedMessageViewHolder(R.layout.item_pocket_received, parent);

            case 1006:
                // Kept so that showFooter, hideFooter and setFooterEnabled reach the footer
                // currently in use.
                footerHolder = new RedPocketFooterViewHolder(R.layout.item_sent_red_pocket_footer, parent, isSent);
                if (footerListener != null) {
                    footerHolder.setListener(footerListener);
                }
                return footerHolder;
        }
        return null;
    }

    public void bindItem(@NonNull BaseViewHolder holder, int position) {
        // With 2 messages the count is 4: position 0 binds pocketDetail, positions 1 and 2 bind
        // messages 0 and 1, and position 3 binds null to the footer.
        if (position == 0) {
            holder.bindData(pocketDetail);
        } else if (position == messages.size() + 1) {
            holder.bindData(null);
        } else {
            holder.bindData(messages.get(position - 1));
        }
    }

    @Override
    public int getItemCount() {
        // Two extra positions, one for the header and one for the footer.
        return messages.size() + 2;
    }


    /**
     * The pocket must not be null because its datas are read at once. Its messages are appended to
     * the existing ones, so calling this twice without clear lists them twice.
     */
    public void setPocketDetail(PocketDetail pocket) {
        this.pocketDetail = pocket;
        appendMessages(pocketDetail.datas);
    }

    public void setFooterEnabled(boolean enabled) {
        // Precondition: the footer row has already been created, because footerHolder is used
        // directly here.
        footerHolder.setEnabled(enabled);
    }

    private void appendMessages(ArrayList<PocketDetail.ReceivedMessage> messages) {
        // A null or empty list adds nothing, but the view is still notified, so a new header still
        // shows.
        if (messages != null && messages.size() > 0) {
            this.messages.addAll(messages);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        this.messages.clear();
    }

    public void setFooterListener(RedPocketFooterViewHolder.RedPocketFooterListener listener) {
        this.footerListener = listener;
    }

    public void showFooter() {
        if (footerHolder != null) {
            footerHolder.showFooter();
        }
    }

    public void hideFooter() {
        if (footerHolder != null) {
            footerHolder.hideFooter();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // header first, footer after the last received message
        if (position == 0) {
            return headerType;
        } else if (position == messages.size() + 1) {
            return 1006;
        } else {
            return itemType;
        }
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    private class PocketDetailViewHolder extends BaseViewHolder<PocketDetail> {

        CircleImageView avatarImage = findView(R.id.avatarImageView);
        TextView nameText = findView(R.id.nameTextView);
        TextView messageText = findView(R.id.messageTextView);
        TextView summaryText = findView(R.id.summaryTextView);
        ImageView flagImage = findView(R.id.flagImageView);
        ImageView codeFlagImage = findView(R.id.codeFlagImageView);
        ConstraintLayout redeemLayout = findView(R.id.redeemLayout);
        TextView amountText = findView(R.id.amountTextView);

        public PocketDetailViewHolder(int layoutRes, ViewGroup parent) {
            super(layoutRes, parent);
        }

        @Override
        protected void onBindData(@Nullable PocketDetail datum, @NonNull Bundle args) {
            if (datum == null) return;
            nameText.setText(datum.giverName);
            messageText.setText(datum.pocketMessage);

            // viewMode 1 hides the redeem block; otherwise the requester's redeemed amount is
            // shown.
            if (viewMode == 1) {
                redeemLayout.setVisibility(View.GONE);
            } else {
                redeemLayout.setVisibility(View.VISIBLE);
                // Reads the adapter's pocketDetail rather than datum; at position 0 they are the
                // same object.
                String requesterRedeemedAmount = AmountUtils.formatAmount(pocketDetail.requesterRedeemedAmount);
                SpannableString ss = new SpannableString(requesterRedeemedAmount + "NEW");
                // The spans cover only the formatted number, and the true argument makes 32 a dip
                // size; the "NEW" suffix follows with no space and keeps the default style.
                ss.setSpan(new AbsoluteSizeSpan(32, true), 0, requesterRedeemedAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.redPocketMainColor)), 0, requesterRedeemedAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                amountText.setText(ss);
            }

            // pocketReceiveType 1 gets the average icon; every other value gets the random icon.
            if (datum.pocketReceiveType == 1) {
                flagImage.setImageResource(R.mipmap.icon_average);
            } else {
                flagImage.setImageResource(R.mipmap.icon_random);
            }
            if (datum.pocketType == 2) {
                codeFlagImage.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the flag's space in the layout, so the other views do not shift.
                codeFlagImage.setVisibility(View.INVISIBLE);
            }

            // Status 2 shows total copies, total amount and the formatted runOutTime; status 1
            // shows redeemed and total copies and amounts; any other status shows unclaimed
            // copies, for example 10 total minus 7 redeemed gives "3".
            if (datum.pocketStatus == 2) {
                String statusText = ResourceUtils.formatDuration(datum.runOutTime);
                summaryText.setText(String.format(getString(R.string.pocket_summary), datum.totalCopies,
                        AmountUtils.formatAmount(datum.pocketTotalAmount), statusText));
            } else if (datum.pocketStatus == 1) {
                summaryText.setText(String.format(getString(R.string.text_pocket_ongoing), datum.pocketRedeemedCopies,
                        datum.totalCopies, AmountUtils.formatAmount(datum.pocketRedeemedAmount),
                        AmountUtils.formatAmount(datum.pocketTotalAmount)));
            } else {
                int copies = datum.totalCopies - datum.pocketRedeemedCopies;
                summaryText.setText(String.format(getString(R.string.complete_back_placeholder), copies + "",
                        AmountUtils.formatAmount(datum.pocketTotalAmount)));
            }

            // The avatar loads only when a URL is present; otherwise the image view is left as it
            // is.
            if (!TextUtils.isEmpty(datum.giverAvatar)) {
                Picasso.get().load(datum.giverAvatar).into(avatarImage);
            }
        }
    }

    private class ReceivedMessageViewHolder extends BaseViewHolder<PocketDetail.ReceivedMessage> {

        EasyCopyTextView nameText = findView(R.id.nameTextView);
        TextView redeemAmountText = findView(R.id.redeemAmountTextView);
        TextView timeText = findView(R.id.timeTextView);
        ImageView luckyImage = findView(R.id.luckyImageView);
        TextView luckyText = findView(R.id.luckyTextView);

        public ReceivedMessageViewHolder(int layoutRes, ViewGroup parent) {
            super(layoutRes, parent);
        }

        @Override
        protected void onBindData(@Nullable PocketDetail.ReceivedMessage datum, @NonNull Bundle args) {
            if (datum == null) return;

            String addressTag = ResourceUtils.getAddressName(currentAddress, datum.receiptAddress);
            // Falls back to the raw receipt address when no name is found for it.
            nameText.setText(TextUtils.isEmpty(addressTag) ? datum.receiptAddress : addressTag);
            redeemAmountText.setText(String.format("%s %s", AmountUtils.formatAmount(datum.receiptAmount), "NEW"));
            timeText.setText(DateUtils.formatTime(datum.receiptTime));
            // The lucky icon and label show or hide together, and INVISIBLE keeps their space in
            // the layout.
            luckyImage.setVisibility(datum.isLucky ? View.VISIBLE : View.INVISIBLE);
            luckyText.setVisibility(datum.isLucky ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setCurrentAddress(String currentAddress) {
        this.currentAddress = currentAddress;
    }
}
