/*
 * Drives a send-confirmation screen through ConfirmationViewModel. readIntentExtras turns the
 * amount text into wei. initViewModel subscribes to the progress, error, wallet, gas and hash
 * updates and then calls prepare, whose results fill the wallet and fee fields as they arrive. The
 * confirm button opens ConfirmTransactionPopup only once both a wallet and gas settings are held.
 * The popup hands the password to onPasswordComplete, which calls send, and the hash that comes
 * back through txHash ends the screen.
 */
package org.ixribex.newpay.android.views.transaction;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import dagger.android.AndroidInjection;

import java.math.BigInteger;

import javax.inject.Inject;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.GasSettings;
import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.utils.AmountUtils;
import org.ixribex.newpay.android.viewmodels.ConfirmationViewModel;
import org.ixribex.newpay.android.views.base.BaseImplActivity;
import org.ixribex.newpay.android.views.widget.PasswordCompleteListener;
import org.ixribex.newpay.android.widget.ConfirmTransactionPopup;

/**
 * Confirms a transfer from the current wallet: to (extra TO_ADDRESS), amount (extra AMOUNT,
 * decimal NEW) and optional call data (extra DATA, hex), with the estimated fee. Confirm asks for
 * the wallet password, sends, and returns the hash (extra TX_HASH) with RESULT_OK.
 */
public class ConfirmationActivity extends BaseImplActivity implements PasswordCompleteListener {

    /**
     * Extra keys shared with the caller: the first three are read on start, and TX_HASH carries
     * the result back.
     */
    public static final String TO_ADDRESS = "TO_ADDRESS";
    public static final String AMOUNT = "AMOUNT";
    public static final String DATA = "DATA";
    public static final String TX_HASH = "TX_HASH";

    @Inject
    ConfirmationViewModel viewModel;

    private String toAddress;
    private String amountText;
    private String data;
    private BigInteger amount;
    private Wallet wallet;
    private GasSettings gasSettings;
    private ConfirmTransactionPopup confirmPopup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirmation;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_confirmation;
    }

    @Override
    protected void injectDependencies() {
        AndroidInjection.inject(this);
    }

    @Override
    protected void readIntentExtras() {
        toAddress = getIntent().getStringExtra(TO_ADDRESS);
        amountText = getIntent().getStringExtra(AMOUNT);
        data = getIntent().getStringExtra(DATA);
        // A missing amount extra becomes zero instead of failing; the decimal text is converted to
        // wei and parsed as a whole number.
        amount = new BigInteger(AmountUtils.toWei(amountText == null ? "0" : amountText));
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.toAddressTextView)).setText(toAddress);
        ((TextView) findViewById(R.id.amountTextView)).setText(getString(R.string.amount_new,
                AmountUtils.formatAmount(amount)));
        findViewById(R.id.confirmButton).setOnClickListener(view -> showConfirmPopup());
    }

    @Override
    protected void initViewModel() {
        viewModel.progress().observe(this, this::showLoading);
        viewModel.error().observe(this, this::showError);
        viewModel.wallet().observe(this, this::showWallet);
        viewModel.gasSettings().observe(this, this::showGas);
        viewModel.txHash().observe(this, this::onSent);
        // prepare is called after every observer is attached, with the wei amount and the raw DATA
        // text.
        viewModel.prepare(toAddress, amount, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Injected as it is rather than through ViewModelProviders, so nothing else clears it.
        viewModel.onCleared();
    }

    private void showWallet(Wallet wallet) {
        this.wallet = wallet;
        ((TextView) findViewById(R.id.fromAddressTextView)).setText(wallet.address);
    }

    private void showGas(GasSettings settings) {
        // Kept for the popup. The fee shown is gasPrice times gasLimit in wei, converted back for
        // display; for example, 20 gwei at 21,000 gas gives 420,000 gwei.
        gasSettings = settings;
        ((TextView) findViewById(R.id.feeTextView)).setText(getString(R.string.amount_new,
                AmountUtils.fromWei(settings.gasPrice.multiply(settings.gasLimit))));
    }

    private void showConfirmPopup() {
        // The wallet and the gas settings arrive separately from the view model, and until each
        // has come at least once a confirm tap does nothing.
        if (wallet == null || gasSettings == null) {
            return;
        }
        confirmPopup = new ConfirmTransactionPopup(this, wallet.address, toAddress,
                AmountUtils.formatAmount(amount) + " " + getString(R.string.big_new), gasSettings, this);
        confirmPopup.showAtLocation((View) findViewById(R.id.confirmButton), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onPasswordComplete(String password) {
        // The popup is dismissed only if it is still showing; then the stored address, amount and
        // data are sent with the entered password.
        if (confirmPopup != null && confirmPopup.isShowing()) {
            confirmPopup.dismiss();
        }
        viewModel.send(toAddress, amount, data, password);
    }

    private void onSent(String txHash) {
        // The hash goes back under TX_HASH, and this is the only place the screen sets RESULT_OK.
        Intent result = new Intent();
        result.putExtra(TX_HASH, txHash);
        setResult(Activity.RESULT_OK, result);
        finish();
    }
}
