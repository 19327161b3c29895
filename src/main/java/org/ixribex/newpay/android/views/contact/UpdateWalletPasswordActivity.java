/*
 * Reads the old, new and confirmation passwords and checks them on the spot. Only then does it ask
 * the view model to change the wallet's password. Progress, errors and success come back through
 * three LiveData streams observed in initViewModel. Success shows a toast and finishes the screen.
 */
package org.ixribex.newpay.android.views.contact;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.viewmodels.UpdateWalletPasswordViewModel;
import org.ixribex.newpay.android.views.base.BaseImplActivity;

/**
 * Changes a wallet's password (the extra "wallet", else the current wallet): the old one, then the
 * new one twice, which must match; the screen closes once the key is re-encrypted.
 */
public class UpdateWalletPasswordActivity extends BaseImplActivity {

    EditText oldPasswordEdittext;
    EditText newPasswordEdittext;
    EditText confirmNewPasswordEdittext;
    Button confirmButton;

    @Inject
    UpdateWalletPasswordViewModel viewModel;

    /**
     * The extra as given, possibly null; it is passed unchanged to changePassword.
     */
    private Wallet wallet;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_wallet_password;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_update_wallet_password;
    }

    @Override
    protected void injectDependencies() {
        AndroidInjection.inject(this);
    }

    @Override
    protected void readIntentExtras() {
        wallet = getIntent().getParcelableExtra("wallet");
    }

    @Override
    protected void initViewModel() {
        viewModel.progress().observe(this, this::showLoading);
        viewModel.error().observe(this, this::showError);
        // The emitted value is ignored; any emission counts as success.
        viewModel.passwordChanged().observe(this, changed -> onPasswordChanged());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Injected as it is rather than through ViewModelProviders, so nothing else clears it.
        viewModel.onCleared();
    }

    /**
     * Checks run in order and stop at the first failure, each with a toast: old password empty,
     * new password empty, then new differing from the confirmation. For example, new "abc" with
     * confirmation "abd" stops at the mismatch before the view model is called.
     */
    void onViewClicked() {
        String oldPassword = oldPasswordEdittext.getText().toString();
        String newPassword = newPasswordEdittext.getText().toString();
        String confirmPassword = confirmNewPasswordEdittext.getText().toString();
        if (TextUtils.isEmpty(oldPassword)) {
            showToast(R.string.not_null_password);
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            showToast(R.string.not_null_password);
            return;
        }
        // An empty confirmation can't pass here, because the new password was already found
        // non-empty.
        if (!newPassword.equals(confirmPassword)) {
            showToast(R.string.password_not_match);
            return;
        }
        viewModel.changePassword(wallet, oldPassword, newPassword);
    }

    private void onPasswordChanged() {
        showToast(R.string.password_changed);
        finish();
    }
}
