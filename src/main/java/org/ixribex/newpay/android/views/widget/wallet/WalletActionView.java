/*
 * Binds one wallet to a row that shows its address, a radio button marking the default wallet, and
 * delete and export icons. onBindData stores the wallet and reads the "is_default" and "is_last"
 * flags from the extras bundle to set the radio and the delete icon. onClick later passes that
 * stored wallet to whichever of the three listeners matches the tapped view. The listeners are
 * plain fields read only at click time, so they can be set before or after binding.
 */
package org.ixribex.newpay.android.views.widget.wallet;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.views.widget.adapter.WalletActionListeners.OnDeleteListener;
import org.ixribex.newpay.android.views.widget.adapter.WalletActionListeners.OnExportListener;
import org.ixribex.newpay.android.views.widget.adapter.WalletActionListeners.OnSetDefaultListener;
import org.ixribex.newpay.android.views.widget.holder.BaseViewHolder;

public class WalletActionView extends BaseViewHolder<Wallet> implements View.OnClickListener {
    private final RadioButton defaultAction;
    private final ImageView deleteAction;
    private final ImageView exportAction;
    private final TextView addressView;

    private Wallet wallet;
    private OnSetDefaultListener defaultListener;
    private OnDeleteListener deleteListener;
    private OnExportListener exportListener;

    public WalletActionView(int layoutId, ViewGroup parent) {
        super(layoutId, parent);
        defaultAction = (RadioButton) findView(R.id.default_action);
        deleteAction = (ImageView) findView(R.id.delete_action);
        exportAction = (ImageView) findView(R.id.export_action);
        addressView = (TextView) findView(R.id.address);

        // The address text shares the click handler with the radio button, so tapping either one
        // requests the same set-default action.
        addressView.setOnClickListener(this);
        defaultAction.setOnClickListener(this);
        deleteAction.setOnClickListener(this);
        exportAction.setOnClickListener(this);
    }

    @Override
    protected void onBindData(@Nullable Wallet data, @NonNull Bundle extra) {
        // The wallet and address are cleared and the radio disabled first, so a null item leaves
        // the row blank and inert instead of showing the previous wallet.
        wallet = null;

        addressView.setText(null);
        defaultAction.setEnabled(false);

        if (data == null) return;

        wallet = data;
        addressView.setText(wallet.address);
        defaultAction.setChecked(extra.getBoolean("is_default", false));
        defaultAction.setEnabled(true);

        // Delete is hidden only when the wallet is default and not the last one. With
        // is_default=true and is_last=false the icon is GONE; a default wallet that is also last,
        // or any non-default wallet, keeps it VISIBLE.
        deleteAction.setVisibility(
                extra.getBoolean("is_default", false)
                        && !extra.getBoolean("is_last", false) ? View.GONE : View.VISIBLE);
    }

    public void setOnSetDefaultListener(OnSetDefaultListener listener) {
        defaultListener = listener;
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        deleteListener = listener;
    }

    public void setOnExportListener(OnExportListener listener) {
        exportListener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.address || id == R.id.default_action) {
            if (defaultListener != null) defaultListener.onSetDefault(wallet);
        } else if (id == R.id.delete_action) {
            if (deleteListener != null) {
                deleteListener.onDelete(wallet);
            }
        } else if (id == R.id.export_action) {
            if (exportListener != null) exportListener.onExport(wallet);
        }
    }
}
