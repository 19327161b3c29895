/*
 * The chosen wallet is read once from the intent, falling back to WalletHolder's wallet, and every
 * action works on that field. Password-guarded actions take two steps. askPassword stores an
 * action code in pendingAction and shows a PasswordPopup. onPasswordComplete, called back through
 * PasswordCompleteListener, then sends that code's request to the view model. Results come back
 * through exportedKey, which opens a copy dialog, and walletDeleted, which restarts the wallet
 * list in a fresh task. Rename and password change hand off to their own screens.
 */
package org.ixribex.newpay.android.views.account;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.data.session.WalletHolder;
import org.ixribex.newpay.android.utils.ResourceUtils;
import org.ixribex.newpay.android.viewmodels.MainViewModel;
import org.ixribex.newpay.android.views.base.BaseImplActivity;
import org.ixribex.newpay.android.views.contact.UpdateWalletNameActivity;
import org.ixribex.newpay.android.views.contact.UpdateWalletPasswordActivity;
import org.ixribex.newpay.android.views.widget.PasswordCompleteListener;
import org.ixribex.newpay.android.widget.PasswordPopup;

/**
 * One wallet's management: rename it, change its password, export its private key, mnemonic or
 * keystore, or delete it. The exports and the delete ask for the wallet's password first; a wrong
 * password shows the key store's error.
 */
public class WalletDetailActivity extends BaseImplActivity implements PasswordCompleteListener {

    /**
     * Codes for pendingAction. They only need to differ from one another, and onPasswordComplete
     * ignores any other value, the initial 0 included.
     */
    private static final int ACTION_EXPORT_PRIVATE_KEY = 1;
    private static final int ACTION_EXPORT_KEYSTORE = 2;
    private static final int ACTION_DELETE = 3;
    private static final int ACTION_EXPORT_MNEMONIC = 4;

    @BindView(R.id.centerTitle)
    TextView centerTitle;
    @BindView(R.id.updateNameTextView)
    LinearLayout update_wallet_name;
    @BindView(R.id.updatePasswordTextView)
    LinearLayout updatePasswordTextView;
    @BindView(R.id.exportPrivateKeyTextView)
    LinearLayout exportPrivateKey;
    @BindView(R.id.exportMnemonicTextView)
    LinearLayout exportMnemonic;
    @BindView(R.id.exportKeyStoreTextView)
    LinearLayout exportKeyStore;
    @BindView(R.id.deleteWalletTextView)
    LinearLayout deleteWallet;
    @BindView(R.id.rootView)
    FrameLayout rootView;

    @Inject
    MainViewModel viewModel;

    private Wallet wallet;
    /**
     * Holds the action of the popup opened most recently; it is 0 until askPassword runs, so a
     * password callback before then does nothing.
     */
    private int pendingAction;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_detail;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_wallet_detail;
    }

    @Override
    protected void injectDependencies() {
        AndroidInjection.inject(this);
    }

    /**
     * The wallet comes as the extra "wallet"; without it the current wallet is meant.
     */
    @Override
    protected void readIntentExtras() {
        // The same lowercase key that WalletsActivity uses when it opens this screen.
        wallet = getIntent().getParcelableExtra("wallet");
        if (wallet == null) {
            wallet = WalletHolder.getInstance().getWallet();
        }
    }

    @Override
    protected void initViewModel() {
        // Each value posted to the two result streams is handled again, so repeated exports each
        // open a new dialog.
        viewModel.progress().observe(this, this::showLoading);
        viewModel.error().observe(this, this::showError);
        viewModel.exportedKey().observe(this, this::showExportedKey);
        viewModel.walletDeleted().observe(this, this::onWalletDeleted);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Injected as it is rather than through ViewModelProviders, so nothing else clears it.
        viewModel.onCleared();
    }

    @OnClick({R.id.updateNameTextView, R.id.updatePasswordTextView, R.id.exportPrivateKeyTextView,
            R.id.exportMnemonicTextView, R.id.exportKeyStoreTextView, R.id.deleteWalletTextView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.updateNameTextView:
                Intent nameIntent = new Intent(this, UpdateWalletNameActivity.class);
                // The name screen gets only the address, under ADDRESS, while the password screen
                // gets the whole wallet, under wallet.
                nameIntent.putExtra("ADDRESS", wallet.address);
                startActivity(nameIntent);
                break;
            case R.id.updatePasswordTextView:
                Intent passwordIntent = new Intent(this, UpdateWalletPasswordActivity.class);
                passwordIntent.putExtra("wallet", wallet);
                startActivity(passwordIntent);
                break;
            case R.id.exportMnemonicTextView:
                // All three exports go through the same password popup; only the action code
                // stored for the callback differs.
                askPassword(ACTION_EXPORT_MNEMONIC);
                break;
            case R.id.exportPrivateKeyTextView:
                askPassword(ACTION_EXPORT_PRIVATE_KEY);
                break;
            case R.id.exportKeyStoreTextView:
                askPassword(ACTION_EXPORT_KEYSTORE);
                break;
            case R.id.deleteWalletTextView:
                new AlertDialog.Builder(this)
                        .setTitle(R.string.wallet_delete)
                        .setMessage(R.string.wallet_delete_confirm)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(R.string.wallet_delete, (dialog, which) -> askPassword(ACTION_DELETE))
                        .show();
                break;
        }
    }

    private void askPassword(int action) {
        // Set before the popup shows, so its completion goes to this action; opening another popup
        // first replaces it.
        pendingAction = action;
        // Anchored at the bottom of the root view with no offset.
        new PasswordPopup(this, this).showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onPasswordComplete(String password) {
        // Each case hands this screen's wallet and the typed password to the view model; the
        // result comes back through the observed streams, not through a return value.
        switch (pendingAction) {
            case ACTION_EXPORT_PRIVATE_KEY:
                viewModel.exportPrivateKey(wallet, password);
                break;
            case ACTION_EXPORT_KEYSTORE:
                viewModel.exportKeystore(wallet, password);
                break;
            case ACTION_EXPORT_MNEMONIC:
                viewModel.exportMnemonic(wallet, password);
                break;
            case ACTION_DELETE:
                viewModel.deleteWallet(wallet, password);
                break;
        }
    }

    /**
     * The private key, keystore or mnemonic is shown once, with a button that copies it.
     */
    private void showExportedKey(String key) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.wallet_exported)
                .setMessage(key)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.wallet_copy, (dialog, which) -> ResourceUtils.copyToClipboard(this, key))
                .show();
    }

    /**
     * With the wallet gone the wallet list takes over; it sends the user to the welcome screen
     * when no wallet is left.
     */
    private void onWalletDeleted(Boolean deleted) {
        // A false value leaves this screen unchanged.
        if (deleted) {
            Intent intent = new Intent(this, WalletsListActivity.class);
            // NEW_TASK with CLEAR_TASK empties the back stack, so back can't return to this
            // deleted wallet's page or to the screens beneath it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }
}
