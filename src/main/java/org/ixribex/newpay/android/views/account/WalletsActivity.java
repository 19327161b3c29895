package org.ixribex.newpay.android.views.account;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.navigation.WelcomeNavigator;
import org.ixribex.newpay.android.viewmodels.MainViewModel;
import org.ixribex.newpay.android.views.base.BaseImplActivity;
import org.ixribex.newpay.android.views.widget.PasswordCompleteListener;
import org.ixribex.newpay.android.views.widget.adapter.WalletsManageAdapter;
import org.ixribex.newpay.android.widget.PasswordPopup;

/**
 * Manages the stored wallets, each row with its actions: set as default (the wallet becomes the
 * current one and Home opens with it), export (the wallet's page, with its exports) and delete
 * (after a confirmation and the wallet's password). With no wallet left the welcome screen opens.
 * Create and import add another wallet, which becomes the current one as Home opens with it.
 */
public class WalletsActivity extends BaseImplActivity implements PasswordCompleteListener {

    @Inject
    MainViewModel viewModel;

    private WalletsManageAdapter adapter;
    private RecyclerView recyclerView;
    private Wallet walletToDelete;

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
        adapter = new WalletsManageAdapter(this::setDefault, this::openDetail, this::confirmDelete);
        recyclerView = findViewById(R.id.walletsRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.action_create).setOnClickListener(view -> startActivity(new Intent(this, CreateWalletActivity.class)));
        findViewById(R.id.action_import).setOnClickListener(view -> startActivity(new Intent(this, ImportWalletActivity.class)));
    }

    @Override
    protected void initViewModel() {
        viewModel.progress().observe(this, this::showLoading);
        viewModel.error().observe(this, this::showError);
        viewModel.wallets().observe(this, this::showWallets);
        viewModel.walletDeleted().observe(this, deleted -> viewModel.fetchWallets());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every return, so a wallet deleted from its page is gone here too.
        viewModel.fetchWallets();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Injected as it is rather than through ViewModelProviders, so nothing else clears it.
        viewModel.onCleared();
    }

    private void showWallets(Wallet[] wallets) {
        if (wallets.length == 0) {
            new WelcomeNavigator().open(this, true);
            finish();
        } else {
            adapter.setWallets(wallets, viewModel.getCurrentAddress());
        }
    }

    private void setDefault(Wallet wallet) {
        viewModel.setDefaultWallet(wallet);
        viewModel.openHome(this);
        finish();
    }

    private void openDetail(Wallet wallet) {
        Intent intent = new Intent(this, WalletDetailActivity.class);
        intent.putExtra("wallet", wallet);
        startActivity(intent);
    }

    private void confirmDelete(Wallet wallet) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.wallet_delete)
                .setMessage(R.string.wallet_delete_confirm)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.wallet_delete, (dialog, which) -> {
                    walletToDelete = wallet;
                    new PasswordPopup(this, this).showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
                })
                .show();
    }

    @Override
    public void onPasswordComplete(String password) {
        viewModel.deleteWallet(walletToDelete, password);
    }
}
