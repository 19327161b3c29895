/*
 * Checks that the user can type back the mnemonic they were shown before a backup is marked
 * complete. The expected words come from the intent. The typed text is split and compared word by
 * word, in order, and a match completes the backup and goes home. It also watches the import view
 * model, so a wallet import result selects and opens that wallet and closes the screen with
 * RESULT_OK.
 */
package org.ixribex.newpay.android.views.account;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import dagger.android.AndroidInjection;

import java.util.ArrayList;

import javax.inject.Inject;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.ErrorEnvelope;
import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.utils.ResourceUtils;
import org.ixribex.newpay.android.viewmodels.ImportWalletViewModel;
import org.ixribex.newpay.android.viewmodels.ImportWalletViewModelFactory;
import org.ixribex.newpay.android.views.base.BaseImplActivity;

public class ValidateBackupActivity extends BaseImplActivity<ImportWalletViewModel> implements View.OnClickListener{

    private ArrayList<String> mnemonicWords;
    private String password;
    private String walletName;

    @Inject
    ImportWalletViewModelFactory viewModelFactory;


    @BindView(R.id.mnemonicEditText)
    EditText mnemonicEditText;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_validate_backup;
    }

    @Override
    protected void injectDependencies() {
        AndroidInjection.inject(this);
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // The words become the reference list for validateMnemonic; password and name are read but
        // not used here.
        mnemonicWords = intent.getStringArrayListExtra("MNEMONIC");
        password = intent.getStringExtra("PASSWORD");
        walletName = intent.getStringExtra("NAME");
    }

    @Override
    protected void initViewModel() {
        // Error messages are shown as text, and progress uses the importing label through the
        // showLoading override.
        viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(ImportWalletViewModel.class);
        viewModel.error().observe(this, this::showError);
        viewModel.importedWallet().observe(this, this::onWalletImported);
        viewModel.progress().observe(this, this::showLoading);
    }

    @Override
    protected void showLoading(boolean isLoading) {
        showProgress(isLoading, getString(R.string.importing));
    }

    @Override
    protected int getTitleRes() {
        return -1;
    }

    private void showError(ErrorEnvelope errorEnvelope) {
        showMessage(errorEnvelope.message);
    }

    /**
     * Selects the wallet before opening it, then reports success to the caller and closes.
     */
    private void onWalletImported(Wallet wallet) {
        viewModel.selectWallet(wallet.address);
        viewModel.openWallet(context, wallet.address);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @OnClick(R.id.continueButton)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.continueButton:
                validateMnemonic();
                break;
        }
    }

    private void validateMnemonic() {
        // 验证记忆词
        String mnemonic = mnemonicEditText.getText().toString().trim();
        if (TextUtils.isEmpty(mnemonic)) {
            showToast(R.string.invalid_mnemonic_cannot_null);
            return;
        }

        // Both lists are compared through their toString output, so the words must match exactly
        // and in the same order. Example: typing the two words in reverse order fails the check.
        ArrayList<String> waitValidateMnemonicWords = ResourceUtils.splitMnemonic(mnemonic);

        String inputMnemonicWords = waitValidateMnemonicWords.toString();
        String createdMnemonicWords = mnemonicWords.toString();

        if (!TextUtils.equals(inputMnemonicWords, createdMnemonicWords)) {
            showToast(R.string.invalid_mnemonic);
            return;
        }

        // Backup is marked complete before home opens, and RESULT_OK tells the caller it
        // succeeded.
        viewModel.completeBackup();
        viewModel.openHome(context);

        setResult(Activity.RESULT_OK);
        finish();

    }
}
