/*
 * Shows a person's sent pocket gifts as a list, with a summary header at position 0, one row per
 * gift after it, and a loading footer as the last row. setRecords stores the header data and
 * appends its gifts. appendGifts and clearGifts change the shared list and refresh the whole view.
 * The click listener and footer listener are handed to holders only when the RecyclerView creates
 * them, so they must be set before rows are built. The created footer holder is kept so
 * startFooterLoading and stopFooterLoading can drive its spinner.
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
import org.ixribex.newpay.android.data.entity.response.PocketGiveRecords;
import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.data.session.ProfileHolder;
import org.ixribex.newpay.android.utils.AmountUtils;
import org.ixribex.newpay.android.utils.DateUtils;
import org.ixribex.newpay.android.utils.ResourceUtils;
import org.ixribex.newpay.android.views.widget.holder.BaseViewHolder;
import org.ixribex.newpay.android.views.widget.holder.FooterViewHolder;

public class PocketGiveAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * These are constant variables, so they can be case labels in onCreateViewHolder; the footer
     * uses 1005, which differs from both.
     */
    private final int itemViewType = 1;
    private final int headerViewType = 2;

    private ArrayList<GiftSummary> gifts;
    private GiftClickListener listener;
    /**
     * Holds the most recently created footer holder. It is null until the footer row is first
     * created, and until then the loading calls do nothing.
     */
    private FooterViewHolder footer;
    /**
     * If non-null, this is passed to the footer holder when it is created.
     */
    private FooterViewHolder.FooterListener footerHolder;

    /**
     * Header data. It stays null until setRecords is called, and HeaderHolder ignores a null bind.
     */
    private PocketGiveRecords records;

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null only for a view type other than 1, 2 or 1005, and getItemViewType never
        // returns one.
        BaseViewHolder holder = null;

        switch (viewType) {
            case itemViewType:
                holder = new PocketGiveAdapter.ItemHolder(R.layout
                        .item_give_pocket, parent);
                // The listener is captured at creation, so item holders built before setListener
                // keep no listener.
                if (listener != null) {
                    ((ItemHolder) holder).setClickListener(listener);
                }
                break;
            // Besides returning the footer holder, this keeps it in the footer field so the
            // loading methods can reach it.
            case 1005: // footer
                holder = footer = new FooterViewHolder(R.layout
                        .item_footer, parent);
                if (footerHolder != null) {
                    ((FooterViewHolder) holder).setFooterListener(footerHolder);
                }
                break;
            case headerViewType:
                holder = new PocketGiveAdapter.HeaderHolder(R.layout
                        .header_pocket_received, parent);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder baseHolder, int position) {
        // Example with 3 gifts and 5 items: position 0 binds records, positions 1 to 3 bind gifts
        // 0 to 2, and position 4 is the footer, bound with null.
        if (position == 0) {
            baseHolder.bindData(records);

        } else if ((position == gifts.size() + 1)) {
            baseHolder.bindData(null);

        } else {
            // Subtracting 1 skips the header row.
            GiftSummary gift = gifts.get(position - 1);
            baseHolder.bindData(gift);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return headerViewType;
        }

        // With an empty list, position 1 is the footer, so the header and footer still show.
        if ((position == gifts.size() + 1)) {
            return 1005;
        } else {
            return itemViewType;
        }
    }

    @Override
    public int getItemCount() {
        // Two extra rows, one for the header and one for the footer.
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
     * A null list becomes an empty one. A non-null list is kept by reference, so later appends and
     * clears also change the caller's list.
     */
    public PocketGiveAdapter(ArrayList<GiftSummary> gifts) {
        if (gifts == null) {
            this.gifts = new ArrayList<>();
        } else {
            this.gifts = gifts;
        }
    }

    /**
     * Both records and its datas must be non-null. The gifts are added after the current ones, so
     * call clearGifts first to replace them.
     */
    public void setRecords(PocketGiveRecords records) {
        this.records = records;
        appendGifts(this.records.datas);
    }

    public void appendGifts(ArrayList<GiftSummary> gifts) {
        // ArrayList.addAll throws a NullPointerException on a null list. After the add, the whole
        // list is redrawn, header and footer included.
        this.gifts.addAll(gifts);
        notifyDataSetChanged();
    }

    public void setListener(GiftClickListener listener) {
        this.listener = listener;
    }

    /**
     * Notifies the adapter, so the cleared list shows on screen at once.
     */
    public void clearGifts() {
        gifts.clear();
        notifyDataSetChanged();
    }

    public interface GiftClickListener {
        void onClick(GiftSummary gift);
    }

    /**
     * One gift row. The view fields are looked up by their initializers when the holder is
     * constructed.
     */
    class ItemHolder extends BaseViewHolder<GiftSummary> {
        GiftClickListener clickListener;
        TextView typeText = findView(R.id.pocketReceiveTypeTextView);
        ImageView flagImage = findView(R.id.codeFlagImageView);
        TextView timeText = findView(R.id.timeTextView);
        TextView amountText = findView(R.id.amountTextView);
        TextView statusText = findView(R.id.statusTextView);
        ConstraintLayout layout = findView(R.id.itemLayout);

        public ItemHolder(int layoutRes, ViewGroup parent) {
            super(layoutRes, parent);
        }

        @Override
        protected void onBindData(@Nullable GiftSummary gift, @NonNull Bundle data) {
            if (gift == null) return;

            // Both branches set visibility because holders are recycled and could otherwise keep
            // the flag from an earlier gift.
            if (gift.pocketType == 2) {
                flagImage.setVisibility(View.VISIBLE);
            } else {
                flagImage.setVisibility(View.GONE);
            }

            // Only 0 selects the random-mode label. Any other value shows the average-mode label.
            if (gift.pocketReceiveType == 0) {
                typeText.setText(R.string.pocket_mode_random);
            } else {
                typeText.setText(R.string.pocket_mode_average);
            }
            timeText.setText(DateUtils.formatDate(gift.createAt));

            amountText.setText(String.format("%s %s", AmountUtils.formatAmount(gift.pocketTotalAmount), "NEW"));

            // Builds, for example, the status label, then "3/10", then the unit text, from
            // redeemed copies over total copies.
            statusText.setText(String.format("%s %s/%s %s",
                    ResourceUtils.getPocketStatus(gift.pocketStatus),
                    gift.pocketRedeemedCopies, gift.totalCopies, ResourceUtils.getString(R.string.unit_pocket)));

            // The lambda captures this bind's gift, so rebinding a recycled holder replaces the
            // listener with one for the new gift.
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
     * The summary row at position 0, filled from PocketGiveRecords.
     */
    class HeaderHolder extends BaseViewHolder<PocketGiveRecords> {
        TextView descriptionText = findView(R.id.descriptionTextView);
        TextView receivedText = findView(R.id.receivedTextView);
        ImageView avatarImage = findView(R.id.avatarImageView);

        public HeaderHolder(int layoutRes, ViewGroup parent) {
            super(layoutRes, parent);
        }

        @Override
        protected void onBindData(@Nullable PocketGiveRecords data, @NonNull Bundle bundle) {
            if (data == null) {
                return;
            }
            // The total copy count is wrapped in a font tag before it goes into the template, and
            // Html.fromHtml then renders it in that color.
            String string = String.format(getString(R.string.placeholder_send_pocket),
                    "<font color='#E95C38'>" + data.totalCopies + "</font>");

            descriptionText.setText(Html.fromHtml(string));
            String amount = AmountUtils.formatAmount(data.totalAmount);

            // The amount and "NEW" are joined with no space. The spans cover only the amount: for
            // "12.5" they run from 0 to 4, so "NEW" keeps the default size and color. The true
            // argument makes 32 a dip size.
            SpannableString spannableString = new SpannableString(amount + "NEW");
            spannableString.setSpan(new AbsoluteSizeSpan(32,true), 0, amount.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.redPocketMainColor)),
                    0, amount.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            receivedText.setText(spannableString);

            // The avatar loads only when a profile exists and has a non-empty path. Otherwise the
            // image view keeps what it already shows.
            ProfileInfo profileInfo = ProfileHolder.getInstance().getProfile();
            if (profileInfo != null) {
                if (!TextUtils.isEmpty(profileInfo.avatarPath))
                    Picasso.get().load(profileInfo.avatarPath).into(avatarImage);
            }
        }
    }
}
