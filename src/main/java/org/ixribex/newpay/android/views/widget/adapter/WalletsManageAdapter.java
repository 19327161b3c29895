/*
 * Binds each wallet to a WalletActionView and passes two flags in a Bundle. is_default is set when
 * the wallet's address matches defaultAddress ignoring case, and is_last when the list holds a
 * single wallet. The three action listeners are fixed in the constructor and attached to every
 * holder when it is created. setWallets replaces the array and the default address together and
 * rebinds all rows, so a change of default goes through it.
 */
package org.ixribex.newpay.android.views.widget.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.views.widget.adapter.WalletActionListeners.OnDeleteListener;
import org.ixribex.newpay.android.views.widget.adapter.WalletActionListeners.OnExportListener;
import org.ixribex.newpay.android.views.widget.adapter.WalletActionListeners.OnSetDefaultListener;
import org.ixribex.newpay.android.views.widget.wallet.WalletActionView;

/**
 * The wallets with their actions, one WalletActionView row each. The row of the default (current)
 * wallet is marked "is_default"; when it is the only wallet it is also "is_last".
 */
public class WalletsManageAdapter extends RecyclerView.Adapter<WalletActionView> {

    private final OnSetDefaultListener setDefaultListener;
    private final OnExportListener exportListener;
    private final OnDeleteListener deleteListener;
    private Wallet[] wallets = new Wallet[0];
    /**
     * Compared case-insensitively with each wallet address; a null value marks no row as default,
     * since equalsIgnoreCase returns false for null.
     */
    private String defaultAddress;

    public WalletsManageAdapter(OnSetDefaultListener setDefaultListener, OnExportListener exportListener,
                                OnDeleteListener deleteListener) {
        this.setDefaultListener = setDefaultListener;
        this.exportListener = exportListener;
        this.deleteListener = deleteListener;
    }

    public void setWallets(Wallet[] wallets, String defaultAddress) {
        // A null array becomes empty, giving no rows.
        this.wallets = wallets == null ? new Wallet[0] : wallets;
        this.defaultAddress = defaultAddress;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public WalletActionView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        WalletActionView holder = new WalletActionView(R.layout.item_wallet_action, parent);
        holder.setOnSetDefaultListener(setDefaultListener);
        holder.setOnExportListener(exportListener);
        holder.setOnDeleteListener(deleteListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull WalletActionView holder, int position) {
        // A fresh Bundle for each bind, so flags from a previous wallet never carry over to a
        // recycled holder.
        Bundle extra = new Bundle();
        // equalsIgnoreCase is called on the wallet's address, so that address must be non-null;
        // "0xAB" matches a default of "0xab".
        extra.putBoolean("is_default", wallets[position].address.equalsIgnoreCase(defaultAddress));
        // With exactly one wallet this is true on its row; with two or more it is false on every
        // row.
        extra.putBoolean("is_last", wallets.length == 1);
        holder.bindData(wallets[position], extra);
    }

    @Override
    public int getItemCount() {
        return wallets.length;
    }
}
