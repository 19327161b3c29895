/*
 * Binds one wallet to a clickable list row that shows the wallet's stored name and balance, both
 * read from an AccountRepository by the wallet's address. A tap anywhere on the row passes the
 * bound wallet to the detail listener, if one is set.
 */
package org.ixribex.newpay.android.views.widget.wallet;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigInteger;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.data.repository.AccountRepository;
import org.ixribex.newpay.android.utils.AmountUtils;
import org.ixribex.newpay.android.views.widget.holder.BaseViewHolder;
import org.ixribex.newpay.android.views.widget.adapter.WalletsAdapter.OnWalletDetailListener;

public class WalletItemView extends BaseViewHolder<Wallet> implements View.OnClickListener {
    private final LinearLayout layout;
    private final TextView nameView;
    private final TextView balanceView;
    private Wallet wallet;
    private OnWalletDetailListener listener;
    private AccountRepository repository;

    public WalletItemView(int layoutId, ViewGroup parent) {
        super(layoutId, parent); 

        layout = findView(R.id.walletItemLinearLayout);
        nameView = findView(R.id.walletTextView);
        balanceView = findView(R.id.walletBalanceTextView);

        layout.setOnClickListener(this);

        // Each row builds its own repository from the holder's context, and onBindData reads the
        // name and balance through it on every bind.
        repository = new AccountRepository(getContext());
    }

    @Override
    protected void onBindData(@Nullable Wallet data, @NonNull Bundle extra) {
        // Cleared first so a null item leaves the name empty and a click carries null; the balance
        // text keeps whatever it showed before in that case.
        wallet = null;
        nameView.setText(null);

        if (data == null) return;

        wallet = data;
        nameView.setText(repository.getWalletName(wallet.address));

        String balance =  repository.getBalance(wallet.address);
        // The stored balance is raw-unit text; toIntegerString makes sure BigInteger can read it.
        balanceView.setText(String.format("%s NEW", AmountUtils.formatAmount(new BigInteger(AmountUtils.toIntegerString(balance)))));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.walletItemLinearLayout) {       
            if(listener!=null) listener.onWalletDetail(wallet);
        }
    }


    public void setOnWalletDetailListener(OnWalletDetailListener listener) {
        this.listener = listener;
    }
}
