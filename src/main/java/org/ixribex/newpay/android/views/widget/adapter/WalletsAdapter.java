package org.ixribex.newpay.android.views.widget.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.views.widget.wallet.WalletItemView;

/**
 * The wallets on the device, one row each with its name and balance; a tap on a row opens the
 * wallet's details through the listener.
 */
public class WalletsAdapter extends RecyclerView.Adapter<WalletItemView> {

    public interface OnWalletDetailListener {
        void onWalletDetail(Wallet wallet);
    }

    private final OnWalletDetailListener listener;
    private Wallet[] wallets = new Wallet[0];

    public WalletsAdapter(OnWalletDetailListener listener) {
        this.listener = listener;
    }

    // A null array empties the list.
    public void setWallets(Wallet[] wallets) {
        this.wallets = wallets == null ? new Wallet[0] : wallets;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public WalletItemView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        WalletItemView holder = new WalletItemView(R.layout.item_wallet, parent);
        holder.setOnWalletDetailListener(listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull WalletItemView holder, int position) {
        holder.bindData(wallets[position]);
    }

    @Override
    public int getItemCount() {
        return wallets.length;
    }
}
