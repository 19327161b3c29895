/*
 * The radio group picks one of three import paths. The same selection drives the hints in
 * showHints and the view-model call in onViewClicked, so both switches share the same ids and the
 * same default. The view model comes from ViewModelProviders with the injected factory, so it is
 * retained across configuration changes. Results arrive through the importedWallet, error and
 * progress streams. A successful import selects the wallet, opens it and finishes.
 */
package org.ixribex.newpay.android.views.account;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.ErrorEnvelope;
import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.utils.ResourceUtils;
import org.ixribex.newpay.android.viewmodels.ImportWalletViewModel;
import org.ixribex.newpay.android.viewmodels.ImportWalletViewModelFactory;
import org.ixribex.newpay.android.views.base.BaseImplActivity;

/**
 * Imports a wallet from what the export gives out: its mnemonic or its private key, with a new
 * password for it, or its keystore JSON with the keystore's password. The imported wallet becomes
 * the current one, the home screen opens on it and the screen closes with RESULT_OK.
 */
public class ImportWalletActivity extends BaseImplActivity<ImportWalletViewModel> {

    @BindView(R.id.importTypeGroup)
    RadioGroup importTypeGroup;
    @BindView(R.id.contentEditText)
    EditText contentEditText;
    @BindView(R.id.passwordEditText)
    EditText passwordEditText;

    /**
     * Used only in initViewModel; the viewModel field it fills is inherited, and its type is fixed
     * by the generic argument.
     */
    @Inject
    ImportWalletViewModelFactory viewModelFactory;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_import_wallet;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_import_wallet;
    }

    @Override
    protected void injectDependencies() {
        AndroidInjection.inject(this);
    }

    @Override
    protected void initViews() {
        importTypeGroup.setOnCheckedChangeListener((group, checkedId) -> showHints(checkedId));
        // Applies the hints for the button checked at start, since the listener fires only on
        // later changes; with none checked the id is -1 and the mnemonic hints apply.
        showHints(importTypeGroup.getCheckedRadioButtonId());
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(ImportWalletViewModel.class);
        viewModel.error().observe(this, this::showError);
        viewModel.importedWallet().observe(this, this::onWalletImported);
        // Routed to this class's own showLoading override, which adds the importing message.
        viewModel.progress().observe(this, this::showLoading);
    }

    @Override
    protected void showLoading(boolean isLoading) {
        showProgress(isLoading, getString(R.string.importing));
    }

    private void showError(ErrorEnvelope errorEnvelope) {
        // Only the envelope's message text is shown.
        showMessage(errorEnvelope.message);
    }

    /**
     * For a keystore the password is the keystore's own; otherwise it is a new one.
     */
    private void showHints(int checkedId) {
        // Any id other than the private key and keystore buttons, -1 included, falls to the
        // mnemonic hints.
        switch (checkedId) {
            case R.id.privateKeyRadioButton:
                contentEditText.setHint(R.string.hint_import_private_key);
                passwordEditText.setHint(R.string.hint_import_new_password);
                break;
            case R.id.keystoreRadioButton:
                contentEditText.setHint(R.string.hint_import_keystore);
                passwordEditText.setHint(R.string.hint_import_keystore_password);
                break;
            default:
                contentEditText.setHint(R.string.hint_import_mnemonic);
                passwordEditText.setHint(R.string.hint_import_new_password);
                break;
        }
    }

    private void onWalletImported(Wallet wallet) {
        // Selected before opening, so the wallet that opens is also the current one.
        viewModel.selectWallet(wallet.address);
        viewModel.openWallet(context, wallet.address);
        // Lets a caller that started this screen for a result know that the import succeeded.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @OnClick(R.id.importButton)
    public void onViewClicked(View view) {
        // The content is trimmed, so spaces or a trailing line break from pasting are dropped; the
        // password is kept exactly as typed.
        String content = contentEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast(R.string.not_null_import_content);
            return;
        }
        // Content of only whitespace fails the check above after trimming, but a password of only
        // spaces passes here.
        if (TextUtils.isEmpty(password)) {
            showToast(R.string.not_null_password);
            return;
        }

        // Matches showHints: the private key and keystore buttons take their own paths, and
        // anything else, no selection included, imports a mnemonic.
        switch (importTypeGroup.getCheckedRadioButtonId()) {
            case R.id.privateKeyRadioButton:
                viewModel.importPrivateKey(content, password);
                break;
            case R.id.keystoreRadioButton:
                viewModel.importKeystore(content, password);
                break;
            default:
                // Typed line breaks and double spaces are folded to the single spaces of a mnemonic.
                viewModel.importMnemonic(TextUtils.join(" ", ResourceUtils.splitMnemonic(content)), password);
                break;
        }
    }
}
