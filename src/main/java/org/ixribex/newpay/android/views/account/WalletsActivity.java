package org.ixribex.newpay.android.views.account;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.data.session.WalletHolder;
import org.ixribex.newpay.android.viewmodels.MainViewModel;
import org.ixribex.newpay.android.views.base.BaseImplActivity;
import org.ixribex.newpay.android.views.widget.adapter.WalletsAdapter;

/**
 * Manages the stored wallets: lists them, and a tap opens the wallet's details (rename, password,
 * exports, delete).
 */
public class WalletsActivity extends BaseImplActivity {

    @Inject
    MainViewModel viewModel;

    private WalletsAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallets;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_wallets;
    }

    @Override
    protected void injectDependencies() {
        AndroidInjection.inject(this);
    }

    @Override
    protected void initViews() {
        adapter = new WalletsAdapter(this::openDetail);
        RecyclerView recyclerView = findViewById(R.id.walletsRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initViewModel() {
        viewModel.error().observe(this, this::showError);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every return, so a renamed or deleted wallet shows as it now is.
        adapter.setWallets(WalletHolder.getInstance().getWallets());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Injected as it is rather than through ViewModelProviders, so nothing else clears it.
        viewModel.onCleared();
    }

    private void openDetail(Wallet wallet) {
        Intent intent = new Intent(this, WalletDetailActivity.class);
        intent.putExtra("wallet", wallet);
        startActivity(intent);
    }
}
