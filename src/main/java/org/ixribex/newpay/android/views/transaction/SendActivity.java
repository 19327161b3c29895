/*
 * Collects a recipient, an amount and a remark, checks them, and sends through SendViewModel.
 * initViewModel subscribes to the wallet, balance, gas, hash, error and loading streams, then
 * loads the current wallet unless one came in the intent. showWallet starts the balance updates,
 * which keep the NEW balance text for fillAll and for the checks. prepareSend validates the fields
 * and asks for a gas estimate, whose result opens the confirmation popup. The gas settings screen
 * can reopen that popup with new values, and the password from the popup triggers sendTransaction
 * with the last gas held.
 */
package org.ixribex.newpay.android.views.transaction;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import dagger.android.AndroidInjection;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.inject.Inject;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.DexSymbol;
import org.ixribex.newpay.android.data.entity.common.GasSettings;
import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.data.repository.AccountRepository;
import org.ixribex.newpay.android.utils.AddressUtils;
import org.ixribex.newpay.android.utils.AmountUtils;
import org.ixribex.newpay.android.utils.contracts.GasConfig;
import org.ixribex.newpay.android.viewmodels.SendViewModel;
import org.ixribex.newpay.android.viewmodels.SendViewModelFactory;
import org.ixribex.newpay.android.views.base.BaseImplActivity;
import org.ixribex.newpay.android.views.contact.AddressBookActivity;
import org.ixribex.newpay.android.views.widget.AmountTextWatcher;
import org.ixribex.newpay.android.views.widget.PasswordCompleteListener;
import org.ixribex.newpay.android.widget.ConfirmTransactionPopup;
import org.ixribex.newpay.android.widget.HelperEditTextLayout;
import org.web3j.utils.Numeric;

/**
 * Sends NEW from a wallet (extra AddressBookActivity.EXTRA_WALLET, else the current wallet) to an
 * address typed, picked from the address book or scanned (extras ADDRESS and AMOUNT fill the
 * fields), with an optional remark that travels as the transaction's data. "All" fills in the
 * balance less the fee of a plain transfer; the BNB row opens the DEX screen instead. The gas is
 * estimated, and the popup asks for the wallet password before the transaction is signed and
 * sent; a tap on its fee opens the gas settings, whose price and limit are then the ones sent.
 */
public class SendActivity extends BaseImplActivity implements PasswordCompleteListener {

    /**
     * Request codes that tell the address book result apart from the gas settings result in
     * onActivityResult.
     */
    private static final int REQUEST_CONTACT = 1;
    private static final int REQUEST_GAS = 2;
    // The gas of a transfer without data.
    private static final BigInteger TRANSFER_GAS = BigInteger.valueOf(21_000L);

    @BindView(R.id.walletNameTextView)
    TextView walletNameTextView;
    @BindView(R.id.availableBalanceTextView)
    TextView availableBalanceTextView;
    @BindView(R.id.sentToLayout)
    HelperEditTextLayout sentToLayout;
    @BindView(R.id.amountLayout)
    HelperEditTextLayout amountLayout;
    @BindView(R.id.RemarkLayout)
    HelperEditTextLayout remarkLayout;
    @BindView(R.id.friendsButton)
    ImageView friendsButton;
    @BindView(R.id.nextButton)
    Button nextButton;
    @BindView(R.id.rootView)
    ConstraintLayout rootView;
    @BindView(R.id.sendAllTextView)
    Button sendAllTextView;
    @BindView(R.id.sendToBnb)
    LinearLayout sendToBnb;

    // The factory, under the name its injector sets; the view model it makes is sendViewModel.
    @Inject
    SendViewModelFactory viewModel;
    /**
     * Set in initViewModel from the factory, and null before that.
     */
    private SendViewModel sendViewModel;

    private Wallet wallet;
    private String scannedAddress;
    private String scannedAmount;
    // The NEW balance as decimal text, null until loaded.
    private String balance;
    /**
     * toAddress, amount and data are fixed by prepareSend and reused unchanged by the popup and
     * the final send, so editing the fields after the popup opens does not change what is sent.
     */
    private String toAddress;
    private BigInteger amount;
    private byte[] data;
    /**
     * The last gas values shown in the popup, taken from the estimate or from the gas settings
     * screen; onPasswordComplete sends with these.
     */
    private GasSettings gasSettings;
    private ConfirmTransactionPopup confirmPopup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_send;
    }

    @Override
    protected void injectDependencies() {
        AndroidInjection.inject(this);
    }

    @Override
    protected void readIntentExtras() {
        // An intent without the wallet extra leaves this null, and initViewModel then loads the
        // current wallet instead.
        wallet = getIntent().getParcelableExtra(AddressBookActivity.EXTRA_WALLET);
        scannedAddress = getIntent().getStringExtra("ADDRESS");
        scannedAmount = getIntent().getStringExtra("AMOUNT");
    }

    @Override
    protected void initViews() {
        amountLayout.addTextChangedListener(new AmountTextWatcher(amountLayout.getEditTextView()));
        // Absent extras pass null into both fields.
        sentToLayout.setText(scannedAddress);
        amountLayout.setText(scannedAmount);
    }

    @Override
    protected void initViewModel() {
        sendViewModel = ViewModelProviders.of(this, viewModel).get(SendViewModel.class);
        sendViewModel.getWalletResult().observe(this, this::showWallet);
        sendViewModel.getWalletError().observe(this, this::showError);
        sendViewModel.getBalanceMap().observe(this, this::showBalance);
        sendViewModel.getGasResult().observe(this, this::showConfirmPopup);
        sendViewModel.getGasError().observe(this, this::showError);
        sendViewModel.getTxHashResult().observe(this, this::onSent);
        sendViewModel.getSendError().observe(this, this::showError);
        sendViewModel.getSendingState().observe(this, this::showLoading);
        // A wallet passed in is shown directly, without waiting for loadWallet.
        if (wallet == null) {
            sendViewModel.loadWallet();
        } else {
            showWallet(wallet);
        }
    }

    private void showWallet(Wallet wallet) {
        this.wallet = wallet;
        // The view shows the wallet's name; getCurrentBalanceText gives the formatted balance,
        // which availableBalanceTextView shows.
        walletNameTextView.setText(new AccountRepository(this).getWalletName(wallet.address));
        // Balance updates for this wallet arrive through getBalanceMap and are handled in
        // showBalance.
        sendViewModel.observeBalances(wallet);
    }

    private void showBalance(Map<String, String> balances) {
        // The map is keyed by symbol text, looked up here by the NEW label resource. A missing
        // entry leaves balance null, which blocks fillAll and fails the balance check in
        // prepareSend.
        balance = balances.get(getString(R.string.big_new));
        if (balance != null) {
            availableBalanceTextView.setText(getString(R.string.placeholder_available_balance,
                    AmountUtils.formatAmount(balance)));
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.friendsButton:
                Intent intent = new Intent(this, AddressBookActivity.class);
                intent.putExtra(AddressBookActivity.EXTRA_WALLET, wallet);
                startActivityForResult(intent, REQUEST_CONTACT);
                break;
            case R.id.sendAllTextView:
                fillAll();
                break;
            case R.id.sendToBnb:
                // Opens the DEX screen with the BNB symbol instead of sending from this screen.
                sendViewModel.openDex(context, DexSymbol.BNB);
                break;
            case R.id.nextButton:
                prepareSend();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is used only when it comes with RESULT_OK and data; a cancelled return changes
        // nothing.
        if (requestCode == REQUEST_CONTACT && resultCode == Activity.RESULT_OK && data != null) {
            sentToLayout.setText(data.getStringExtra(AddressBookActivity.EXTRA_ADDRESS));
        } else if (requestCode == REQUEST_GAS && resultCode == Activity.RESULT_OK && data != null) {
            // New gas values reopen the popup at once and replace gasSettings, while the address,
            // amount and data from prepareSend are kept.
            showConfirmPopup(new GasSettings(new BigInteger(data.getStringExtra(GasSettingsActivity.GAS_PRICE)),
                    new BigInteger(data.getStringExtra(GasSettingsActivity.GAS_LIMIT))));
        }
    }

    // The balance less the fee of a plain transfer at the budgeted gas price, never below zero.
    private void fillAll() {
        if (balance == null) {
            return;
        }
        // Worked in wei: a balance B gives B minus 21,000 times GAS_PRICE. If that fee is larger
        // than B, the result is negative and max turns it into 0.
        BigInteger all = new BigInteger(AmountUtils.toWei(balance))
                .subtract(TRANSFER_GAS.multiply(GasConfig.GAS_PRICE));
        amountLayout.setText(AmountUtils.fromWei(all.max(BigInteger.ZERO)));
    }

    private void prepareSend() {
        // The checks run in order and stop at the first failure: wallet, address, an amount above
        // zero, then an amount within the balance.
        toAddress = sentToLayout.getEditText();
        String amountText = amountLayout.getEditText();
        String remark = remarkLayout.getEditText();
        if (wallet == null) {
            showToast(R.string.no_wallet);
            return;
        }
        if (!AddressUtils.isValidAddress(toAddress)) {
            sentToLayout.setError(R.string.error_invalid_address);
            return;
        }
        // Empty text, or text whose wei value is zero or less, fails here.
        if (TextUtils.isEmpty(amountText) || new BigInteger(AmountUtils.toWei(amountText)).signum() <= 0) {
            amountLayout.setError(R.string.not_null_amount);
            return;
        }
        amount = new BigInteger(AmountUtils.toWei(amountText));
        // Only the amount is compared to the balance and the fee is not added, so an amount equal
        // to the whole balance passes this check.
        if (balance == null || amount.compareTo(new BigInteger(AmountUtils.toWei(balance))) > 0) {
            amountLayout.setError(R.string.insufficient_balance);
            return;
        }
        // The address is normalised only after it has passed validation.
        toAddress = AddressUtils.formatAddress(toAddress);
        // An empty remark sends no data. Otherwise its UTF-8 bytes are kept and passed to the
        // estimate as 0x-prefixed hex, so the remark "hi" goes as 0x6869.
        data = TextUtils.isEmpty(remark) ? null : remark.getBytes(StandardCharsets.UTF_8);
        sendViewModel.estimateFunctionGas(wallet.address, toAddress, amount,
                data == null ? null : Numeric.toHexString(data));
    }

    private void showConfirmPopup(GasSettings settings) {
        gasSettings = settings;
        // The popup gets this activity as its password listener, so its result comes back through
        // onPasswordComplete.
        confirmPopup = new ConfirmTransactionPopup(this, wallet.address, toAddress,
                AmountUtils.formatAmount(amount) + " " + getString(R.string.big_new), settings, this);
        // Makes the fee line inside the popup tappable, opening the gas settings with the values
        // shown.
        confirmPopup.getContentView().findViewById(R.id.feeTextView).setOnClickListener(view -> openGasSettings());
        confirmPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void openGasSettings() {
        // Closed before leaving, because the result handler builds a new popup.
        confirmPopup.dismiss();
        Intent intent = new Intent(this, GasSettingsActivity.class);
        intent.putExtra(GasSettingsActivity.GAS_PRICE, gasSettings.gasPrice.toString());
        intent.putExtra(GasSettingsActivity.GAS_LIMIT, gasSettings.gasLimit.toString());
        startActivityForResult(intent, REQUEST_GAS);
    }

    @Override
    public void onPasswordComplete(String password) {
        if (confirmPopup != null && confirmPopup.isShowing()) {
            confirmPopup.dismiss();
        }
        // Sends with the gas last shown, so edits from the gas screen apply; data here is the raw
        // remark bytes, not the hex used for the estimate.
        sendViewModel.sendTransaction(wallet.address, toAddress, amount, gasSettings.gasPrice,
                gasSettings.gasLimit, password, data);
    }

    private void onSent(String txHash) {
        // No result is set before finishing, so a caller waiting for one gets the default
        // cancelled code.
        showToast(R.string.transaction_sent);
        finish();
    }
}
