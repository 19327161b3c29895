/*
 * Two steps share the password and mnemonicWords fields. The password dialog stores the typed
 * password and asks the view model for the mnemonic. The view model's mnemonic stream then fills
 * mnemonicWords and swaps the backup layout for the words view. Continue passes both fields on as
 * extras, and the request code links the returned result back to this screen.
 */
package org.ixribex.newpay.android.views.account;

import android.app.Activity;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import dagger.android.AndroidInjection;

import java.util.ArrayList;

import javax.inject.Inject;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.viewmodels.MainViewModel;
import org.ixribex.newpay.android.views.base.BaseImplActivity;
import org.ixribex.newpay.android.widget.BackupView;

/**
 * Backs up the current wallet's mnemonic: after the wallet's password is given, the words are
 * shown to be written down, and continue leads to ValidateBackupActivity, where they are typed
 * back. A backup checked there closes this screen too.
 */
public class BackupActivity extends BaseImplActivity {

    /**
     * Request code for ValidateBackupActivity; onActivityResult acts only on this code when it
     * comes with RESULT_OK.
     */
    private static final int REQUEST_VALIDATE_BACKUP = 1;

    @BindView(R.id.rootView)
    View rootView;
    @BindView(R.id.backuplayout)
    ConstraintLayout backuplayout;
    @BindView(R.id.backup_action)
    Button backupButton;
    @BindView(R.id.succeedlayout)
    ConstraintLayout succeedlayout;
    @BindView(R.id.mnemonicTextView)
    TextView mnemonicTextView;
    @BindView(R.id.continueButton)
    Button continueButton;

    @Inject
    MainViewModel viewModel;

    /**
     * Set only from a non-empty dialog entry and passed on to the check screen under PASSWORD;
     * null until then.
     */
    private String password;
    /**
     * Null until the view model posts the mnemonic; openValidateBackup sends whatever it holds at
     * that moment.
     */
    private ArrayList<String> mnemonicWords;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_backup;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_backup_wallet;
    }

    @Override
    protected void injectDependencies() {
        AndroidInjection.inject(this);
    }

    @Override
    protected void initViewModel() {
        // Export results reach this screen only through these three streams, each observed with
        // this activity as lifecycle owner.
        viewModel.progress().observe(this, this::onProgress);
        viewModel.error().observe(this, this::showError);
        viewModel.mnemonic().observe(this, this::showMnemonic);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Injected as it is rather than through ViewModelProviders, so nothing else clears it.
        viewModel.onCleared();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled check, leaves this screen open with the words
        // still shown.
        if (requestCode == REQUEST_VALIDATE_BACKUP && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    private void onProgress(Boolean isLoading) {
        showProgress(isLoading, getString(R.string.exporting_mnemonic));
    }

    @OnClick({R.id.backup_action, R.id.continueButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backup_action:
                askPassword();
                break;
            case R.id.continueButton:
                openValidateBackup();
                break;
        }
    }

    private void askPassword() {
        BackupView backupView = new BackupView(this);
        // When OK is tapped, the lambda reads the password from this dialog's own BackupView;
        // cancel closes the dialog without exporting.
        new AlertDialog.Builder(this)
                .setTitle(R.string.enter_wallet_password)
                .setView(backupView)
                .setPositiveButton(R.string.backup_password_ok, (dialog, which) -> onPasswordEntered(backupView.getPassword()))
                .setNegativeButton(R.string.backup_password_cancel, null)
                .show();
    }

    private void onPasswordEntered(String password) {
        // An empty password stops here with a toast, and the stored password and any words already
        // shown stay as they were.
        if (TextUtils.isEmpty(password)) {
            showToast(R.string.not_null_password);
            return;
        }
        // Stored before the export starts, so the password that unlocked the words is the one
        // forwarded later.
        this.password = password;
        viewModel.exportMnemonic(password);
    }

    private void showMnemonic(ArrayList<String> words) {
        mnemonicWords = words;
        // Words are joined by single spaces, so the list alpha, bravo, charlie shows as "alpha
        // bravo charlie".
        mnemonicTextView.setText(TextUtils.join(" ", words));
        // Switches from the password step to the words view; nothing in this activity switches it
        // back.
        backuplayout.setVisibility(View.GONE);
        succeedlayout.setVisibility(View.VISIBLE);
    }

    private void openValidateBackup() {
        Intent intent = new Intent(this, ValidateBackupActivity.class);
        // The receiving screen finds these values only under the keys MNEMONIC and PASSWORD.
        intent.putStringArrayListExtra("MNEMONIC", mnemonicWords);
        intent.putExtra("PASSWORD", password);
        // Started for a result, so a checked backup (RESULT_OK) also closes this screen through
        // onActivityResult.
        startActivityForResult(intent, REQUEST_VALIDATE_BACKUP);
    }
}
