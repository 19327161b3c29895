/*
 * Binds one contact to a row and passes its taps to the adapter's listeners. The constructor wires
 * both gestures once. onBindData swaps the contact they read, so a recycled row acts on whatever
 * was bound last. Listeners are set after construction, and each handler checks them and the
 * contact for null. A tap before either is set does nothing, and a long press is then left
 * unconsumed.
 */
package org.ixribex.newpay.android.views.widget.viewholder;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.TextView;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.ContactsInfo;
import org.ixribex.newpay.android.views.widget.adapter.ContactsAdapter;
import org.ixribex.newpay.android.views.widget.holder.BaseViewHolder;

/**
 * A contact of the address book: name and address. A tap picks the address; a long press offers
 * the actions on the contact next to the row.
 */
public class FriendHolder extends BaseViewHolder<ContactsInfo> {

    private final TextView nameText;
    private final TextView addressText;
    private ContactsAdapter.ItemClickListener itemClickListener;
    private ContactsAdapter.LongClickListener longClickListener;
    /**
     * The item from the last bind. Null when the row was bound with null, which turns both
     * gestures off.
     */
    private ContactsInfo contact;

    public FriendHolder(@LayoutRes int layoutId, ViewGroup parent) {
        super(layoutId, parent);
        nameText = findView(R.id.friendNameTextView);
        addressText = findView(R.id.friendAddressTextView);
        itemView.setOnClickListener(v -> {
            if (itemClickListener != null && contact != null) {
                itemClickListener.onResult(contact.address);
            }
        });
        itemView.setOnLongClickListener(v -> {
            // Returning false tells the view system the long press was not handled.
            if (longClickListener == null || contact == null) return false;
            // The row itself is passed as the anchor for the actions. This requires the layout's
            // root to be a ViewGroup, or the cast throws.
            longClickListener.onLongClickResult(contact.address, (ViewGroup) itemView);
            return true;
        });
    }

    public void setItemClickListener(ContactsAdapter.ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setLongClickListener(ContactsAdapter.LongClickListener listener) {
        this.longClickListener = listener;
    }

    @Override
    protected void onBindData(@Nullable ContactsInfo data, @NonNull Bundle extra) {
        // Stored before the null check, so binding null drops the previous contact and taps stop
        // acting on it.
        contact = data;
        if (data == null) return;
        nameText.setText(data.name);
        addressText.setText(data.address);
    }
}
