/*
 * createWallet checks the form on the UI thread before anything reaches the view model, and only
 * then saves the invite code and creates the wallet. Completion returns through the createdWallet
 * stream, which opens Home and closes this screen. The progress and error streams drive the
 * loading indicator and the messages. The terms link opens the server's terms page in the in-app
 * web view.
 */
package org.ixribex.newpay.android.views.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import org.ixribex.newpay.android.AppConfig;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.viewmodels.MainViewModel;
import org.ixribex.newpay.android.views.base.BaseImplActivity;
import org.ixribex.newpay.android.views.intro.WebViewActivity;
import org.ixribex.newpay.android.widget.HelperEditTextLayout;

/**
 * Creates a wallet from a name and a password typed twice. The new wallet becomes the current one
 * and the home screen opens on it. An invite code given is kept for the NewID screen.
 */
public class CreateWalletActivity extends BaseImplActivity {

    /**
     * The server base URL with "terms/" appended as is; no separator is inserted between them.
     */
    private static final String TERMS_OF_SERVICE_URL = AppConfig.SERVER_URL + "terms/";

    @BindView(R.id.walletNameLayout)
    HelperEditTextLayout walletNameLayout;
    @BindView(R.id.passwordLayout)
    HelperEditTextLayout passwordLayout;
    @BindView(R.id.confirmPasswordLayout)
    HelperEditTextLayout confirmPasswordLayout;
    /**
     * The invite code is optional and never checked; its text is saved even when empty.
     */
    @BindView(R.id.inviteCodeLayout)
    HelperEditTextLayout inviteCodeLayout;
    @BindView(R.id.create_account_button)
    Button createButton;

    @Inject
    MainViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_wallet;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_create_wallet;
    }

    @Override
    protected void injectDependencies() {
        AndroidInjection.inject(this);
    }

    @Override
    protected void initViewModel() {
        viewModel.progress().observe(this, this::onProgress);
        viewModel.error().observe(this, this::showError);
        // Creation ends through this stream: any wallet posted here opens Home and closes this
        // screen.
        viewModel.createdWallet().observe(this, this::onWalletCreated);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Injected as it is rather than through ViewModelProviders, so nothing else clears it.
        viewModel.onCleared();
    }

    private void onProgress(Boolean isLoading) {
        showProgress(isLoading, getString(R.string.creating_wallet));
    }

    private void onWalletCreated(Wallet wallet) {
        // openHome gets this activity's context, and finish follows so that back does not return
        // to the filled-in form.
        viewModel.openHome(context);
        finish();
    }

    @OnClick({R.id.create_account_button, R.id.termOfServiceTextView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.create_account_button:
                createWallet();
                break;
            case R.id.termOfServiceTextView:
                openTermsOfService();
                break;
        }
    }

    /**
     * Each field is checked in screen order and the first fault is shown under its field.
     */
    private void createWallet() {
        String name = walletNameLayout.getEditText();
        String password = passwordLayout.getEditText();
        String confirmPassword = confirmPasswordLayout.getEditText();

        // With an empty name and mismatched passwords, only the name error shows; the password
        // checks run on a later tap.
        if (TextUtils.isEmpty(name)) {
            walletNameLayout.setError(R.string.not_null_wallet_name);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            passwordLayout.setError(R.string.not_null_password);
            return;
        }
        // Because the password is already known to be non-empty here, a match can't be two empty
        // fields; the confirmation must repeat it exactly.
        if (!TextUtils.equals(password, confirmPassword)) {
            confirmPasswordLayout.setError(R.string.password_not_match);
            return;
        }
        // Saved before createWallet is called, so the code is already stored by the time creation
        // completes.
        viewModel.saveInviteCode(inviteCodeLayout.getEditText());
        viewModel.createWallet(name, password);
    }

    private void openTermsOfService() {
        Intent intent = new Intent(this, WebViewActivity.class);
        // The page address and the header text go under the keys URL and TITLE.
        intent.putExtra("URL", TERMS_OF_SERVICE_URL);
        intent.putExtra("TITLE", getString(R.string.terms_of_service_title));
        startActivity(intent);
    }
}
