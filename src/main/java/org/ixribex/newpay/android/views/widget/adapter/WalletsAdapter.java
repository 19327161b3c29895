package org.ixribex.newpay.android.views.widget.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.views.account.WalletsActivity;
import org.ixribex.newpay.android.views.widget.holder.BaseViewHolder;
import org.ixribex.newpay.android.views.widget.wallet.WalletItemView;

/**
 * The wallets on the device, one row each with its name and balance; a tap on a row goes to the
 * listener. The last row opens the wallets with their actions (set default, export, delete).
 */
public class WalletsAdapter extends RecyclerView.Adapter<BaseViewHolder<Wallet>> {

    public interface OnWalletDetailListener {
        void onWalletDetail(Wallet wallet);
    }

    private static final int TYPE_WALLET = 0;
    private static final int TYPE_MANAGE = 1;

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
    public BaseViewHolder<Wallet> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_MANAGE) {
            BaseViewHolder<Wallet> manage = new BaseViewHolder<Wallet>(R.layout.item_manage_wallets, parent) {
            };
            manage.itemView.setOnClickListener(v ->
                    v.getContext().startActivity(new Intent(v.getContext(), WalletsActivity.class)));
            return manage;
        }
        WalletItemView holder = new WalletItemView(R.layout.item_wallet, parent);
        holder.setOnWalletDetailListener(listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<Wallet> holder, int position) {
        holder.bindData(position < wallets.length ? wallets[position] : null);
    }

    @Override
    public int getItemViewType(int position) {
        return position < wallets.length ? TYPE_WALLET : TYPE_MANAGE;
    }

    // No manage row under an empty list, which leaves for the welcome screen.
    @Override
    public int getItemCount() {
        return wallets.length == 0 ? 0 : wallets.length + 1;
    }
}
