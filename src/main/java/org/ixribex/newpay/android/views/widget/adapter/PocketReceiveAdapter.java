/*
 * Shows the pocket gifts a person has received, in the same layout of header, gift rows and
 * footer. Position 0 binds PocketReceiveRecords, positions 1 to n bind gifts offset by one, and
 * the last position binds null to the footer. setRecords, appendGifts and clearGifts all change
 * one shared list and then redraw everything. Listeners reach holders only when the holders are
 * created, and the footer holder is kept for the loading calls.
 */
package org.ixribex.newpay.android.views.widget.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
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
import org.ixribex.newpay.android.data.entity.response.GiftSummary;
import org.ixribex.newpay.android.data.entity.response.PocketReceiveRecords;
import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.data.session.ProfileHolder;
import org.ixribex.newpay.android.utils.AmountUtils;
import org.ixribex.newpay.android.utils.DateUtils;
import org.ixribex.newpay.android.views.widget.holder.BaseViewHolder;
import org.ixribex.newpay.android.views.widget.holder.FooterViewHolder;
import org.ixribex.newpay.android.widget.CircleImageView;

public class PocketReceiveAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * These literal constants act as case labels. The footer type 1005 is kept apart from them.
     */
    private final int itemViewType = 1;
    private final int headerViewType = 2;

    private ArrayList<GiftSummary> gifts;
    private GiftClickListener listener;
    /**
     * Null until the RecyclerView first creates the footer row, so start and stop loading do
     * nothing before that.
     */
    private FooterViewHolder footer;
    private FooterViewHolder.FooterListener footerHolder;

    /**
     * Remains null before setRecords, and then the header binds nothing.
     */
    private PocketReceiveRecords records;

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;

        switch (viewType) {
            case itemViewType:
                holder = new PocketReceiveAdapter.ItemHolder(R.layout
                        .item_received_pocket, parent);
                // An item holder gets the listener only if setListener ran before it was created.
                if (listener != null) {
                    ((ItemHolder) holder).setClickListener(listener);
                }
                break;
            // Must match the 1005 returned by getItemViewType. The holder is also kept in the
            // footer field.
            case 1005: // footer
                holder = footer = new FooterViewHolder(R.layout
                        .item_footer, parent);
                if (footerHolder != null) {
                    ((FooterViewHolder) holder).setFooterListener(footerHolder);
                }
                break;
            case headerViewType:
                holder = new PocketReceiveAdapter.HeaderHolder(R.layout
                        .header_pocket_received, parent);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder baseHolder, int position) {
        // For 2 gifts there are 4 items: 0 is the header, 1 and 2 are gifts 0 and 1, and 3 is the
        // footer.
        if (position == 0) {
            baseHolder.bindData(records);

        } else if ((position == gifts.size() + 1)) {
            baseHolder.bindData(null);

        } else {
            // The header occupies position 0, so the list index is the position minus 1.
            GiftSummary gift = gifts.get(position - 1);
            baseHolder.bindData(gift);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return headerViewType;
        }

        // The footer sits just past the last gift, at position 1 when the list is empty.
        if ((position == gifts.size() + 1)) {
            return 1005;
        } else {
            return itemViewType;
        }
    }

    @Override
    public int getItemCount() {
        // Adds the header and footer rows to the gift count.
        return gifts.size() + 2;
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

    /**
     * Without a list, the adapter starts empty. A passed list is shared and changed in place.
     */
    public PocketReceiveAdapter(ArrayList<GiftSummary> gifts) {
        if (gifts == null) {
            this.gifts = new ArrayList<>();
        } else {
            this.gifts = gifts;
        }
    }

    /**
     * records and its datas must not be null. The new gifts go after the existing ones rather than
     * replacing them.
     */
    public void setRecords(PocketReceiveRecords records) {
        this.records = records;
        appendGifts(this.records.datas);
    }

    public void appendGifts(ArrayList<GiftSummary> gifts) {
        // Throws a NullPointerException on a null list, then redraws every row.
        this.gifts.addAll(gifts);
        notifyDataSetChanged();
    }

    public void setListener(GiftClickListener listener) {
        this.listener = listener;
    }

    /**
     * The adapter is notified here, so the cleared list shows at once.
     */
    public void clearGifts() {
        gifts.clear();
        notifyDataSetChanged();
    }

    public interface GiftClickListener {
        void onClick(GiftSummary gift);
    }

    /**
     * A received-gift row showing the giver, the redeemed amount, the date and two flag images.
     */
    class ItemHolder extends BaseViewHolder<GiftSummary> {
        GiftClickListener clickListener;
        ImageView flagImage = findView(R.id.flagImageView);
        ImageView codeFlagImage = findView(R.id.codeFlagImageView);
        TextView nameText = findView(R.id.nameTextView);
        TextView timeText = findView(R.id.timeTextView);
        TextView amountText = findView(R.id.amountTextView);
        ConstraintLayout layout = findView(R.id.itemLayout);

        public ItemHolder(int layoutRes, ViewGroup parent) {
            super(layoutRes, parent);
        }

        @Override
        protected void onBindData(@Nullable GiftSummary gift, @NonNull Bundle data) {
            if (gift == null) return;
            nameText.setText(gift.giverName);
            // Shows the redeemed amount, not the pocket total, followed by "NEW".
            amountText.setText(String.format("%s %s", AmountUtils.formatAmount(gift.pocketRedeemedAmount), "NEW"));
            timeText.setText(DateUtils.formatDate(gift.createAt));

            // Visibility is set in both branches so a recycled holder drops an earlier gift's
            // flag.
            if (gift.pocketType == 2) {
                codeFlagImage.setVisibility(View.VISIBLE);
            } else {
                codeFlagImage.setVisibility(View.GONE);
            }

            // Type 0 gets the random icon, and every other value gets the average icon.
            if (gift.pocketReceiveType == 0) {
                flagImage.setImageResource(R.mipmap.icon_random);
            } else {
                flagImage.setImageResource(R.mipmap.icon_average);
            }

            // Each bind installs a new lambda bound to this gift, if a listener was set at
            // creation.
            if (clickListener != null)
                layout.setOnClickListener(view -> {
                    onItemClicked(gift, view);
                });
        }

        private void onItemClicked(@Nullable GiftSummary gift, View view) {
            clickListener.onClick(gift);
        }

        public void setClickListener(GiftClickListener listener) {
            this.clickListener = listener;
        }
    }

    /**
     * The header row, filled from PocketReceiveRecords, with the avatar shown in a
     * CircleImageView.
     */
    class HeaderHolder extends BaseViewHolder<PocketReceiveRecords> {
        TextView descriptionText = findView(R.id.descriptionTextView);
        TextView receivedText = findView(R.id.receivedTextView);
        CircleImageView avatarImage = findView(R.id.avatarImageView);

        public HeaderHolder(int layoutRes, ViewGroup parent) {
            super(layoutRes, parent);
        }

        @Override
        protected void onBindData(@Nullable PocketReceiveRecords data, @NonNull Bundle bundle) {
            if (data == null) {
                return;
            }
            // The font tag colors the copy count once Html.fromHtml parses the filled template.
            String string = String.format(getString(R.string.placeholder_received_pocket),
                    "<font color='#E95C38'>" + data.totalCopies + "</font>");

            descriptionText.setText(Html.fromHtml(string));
            String amount = AmountUtils.formatAmount(data.totalAmount);

            // The text is the amount followed directly by "NEW". The size and color spans stop at
            // amount.length(), so only the number is enlarged and colored.
            SpannableString spannableString = new SpannableString(amount + "NEW");
            spannableString.setSpan(new AbsoluteSizeSpan(32,true), 0, amount.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.redPocketMainColor)),
                    0, amount.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            receivedText.setText(spannableString);

            // Loads the avatar only for a present profile with a non-empty path, and leaves the
            // image unchanged otherwise.
            ProfileInfo profileInfo = ProfileHolder.getInstance().getProfile();
            if (profileInfo != null) {
                if (!TextUtils.isEmpty(profileInfo.avatarPath))
                    Picasso.get().load(profileInfo.avatarPath).into(avatarImage);
            }
        }
    }
}
