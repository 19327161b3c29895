/*
 * Collects an amount of NEW and a receiving address, then sends the NEW to the DEX deposit address
 * with that receiving address carried as the transaction data. initViewModel starts two loads. The
 * wallet load in turn starts the balance feed, and the DEX load fetches the condition for the
 * symbol; their results fill wallet, balance and dexAddress. onNextClicked checks those fields and
 * the input, stores amount and data, and asks for a gas estimate. The estimate opens the
 * confirmation popup, whose password callback sends with the stored amount, data and gas settings,
 * and the returned hash closes the screen. Each callback relies on the fields stored by the steps
 * before it.
 */
package org.ixribex.newpay.android.views.transaction;

import android.arch.lifecycle.ViewModelProviders;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import dagger.android.AndroidInjection;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.inject.Inject;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.GasSettings;
import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.data.entity.response.DEXInfo;
import org.ixribex.newpay.android.utils.AmountUtils;
import org.ixribex.newpay.android.viewmodels.SendViewModel;
import org.ixribex.newpay.android.viewmodels.SendViewModelFactory;
import org.ixribex.newpay.android.views.base.BaseImplActivity;
import org.ixribex.newpay.android.views.widget.AmountTextWatcher;
import org.ixribex.newpay.android.views.widget.PasswordCompleteListener;
import org.ixribex.newpay.android.widget.ConfirmTransactionPopup;
import org.web3j.utils.Numeric;

/**
 * Trades NEW for the token of extra SYMBOL through the DEX: the NEW goes from the current wallet
 * to the DEX's deposit address (from the DEX condition of the symbol), and the DEX pays the token
 * out to the receiving address, which starts as extra EXTRA_DEX_ADDRESS (a scanned address) and
 * travels as the transaction's data. The amount is checked against the NEW balance, the gas is
 * estimated, and the popup asks for the wallet password before the transaction is signed and
 * sent.
 */
public class SendToDEXActivity extends BaseImplActivity implements PasswordCompleteListener {

    // The factory, under the name its injector sets; the view model it makes is sendViewModel.
    @Inject
    SendViewModelFactory viewModel;
    private SendViewModel sendViewModel;

    private View rootView;
    private TextView symbolTextView;
    private TextView dexAddressTextView;
    private TextView availableBalanceTextView;
    private EditText amountEditText;
    private EditText receiveAddressEditText;
    private Button nextButton;

    private String symbol;
    /**
     * Starts from the intent extra and is replaced by the field's trimmed text on each Next click,
     * so an edit of the field wins over the scanned value.
     */
    private String receiveAddress;
    // The DEX's deposit address, null until the DEX condition is loaded.
    private String dexAddress;
    private Wallet wallet;
    // The NEW balance as decimal text, null until loaded.
    private String balance;
    /**
     * Amount in wei, set by onNextClicked. The popup and the send both use this value as it was at
     * the click, not the field's current text.
     */
    private BigInteger amount;
    /**
     * The receive address's UTF-8 bytes as 0x-prefixed hex; for example "ab" becomes "0x6162".
     * onPasswordComplete turns it back into bytes for the send.
     */
    private String data;
    /**
     * Set by showConfirmPopup from the estimate and read for the gas price and limit at send time.
     */
    private GasSettings gasSettings;
    private ConfirmTransactionPopup confirmPopup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_to_dex;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_send_to_dex;
    }

    @Override
    protected void injectDependencies() {
        AndroidInjection.inject(this);
    }

    @Override
    protected void readIntentExtras() {
        symbol = getIntent().getStringExtra("SYMBOL");
        receiveAddress = getIntent().getStringExtra("EXTRA_DEX_ADDRESS");
    }

    @Override
    protected void initViews() {
        rootView = findViewById(R.id.rootView);
        symbolTextView = findViewById(R.id.symbolTextView);
        dexAddressTextView = findViewById(R.id.dexAddressTextView);
        availableBalanceTextView = findViewById(R.id.availableBalanceTextView);
        amountEditText = findViewById(R.id.amountEditText);
        receiveAddressEditText = findViewById(R.id.receiveAddressEditText);
        nextButton = findViewById(R.id.nextButton);

        symbolTextView.setText(getString(R.string.send_to_dex_symbol, symbol));
        // When the extra is absent receiveAddress is null, the field starts empty, and the Next
        // check asks for an address.
        receiveAddressEditText.setText(receiveAddress);
        amountEditText.addTextChangedListener(new AmountTextWatcher(amountEditText));
        nextButton.setOnClickListener(view -> onNextClicked());
    }

    @Override
    protected void initViewModel() {
        sendViewModel = ViewModelProviders.of(this, viewModel).get(SendViewModel.class);
        sendViewModel.getWalletResult().observe(this, this::onWalletLoaded);
        sendViewModel.getBalanceMap().observe(this, this::showBalance);
        sendViewModel.getGasResult().observe(this, this::showConfirmPopup);
        // Gas, send, wallet and general errors all end in the same showError.
        sendViewModel.getGasError().observe(this, this::showError);
        sendViewModel.getTxHashResult().observe(this, this::onSent);
        sendViewModel.getSendError().observe(this, this::showError);
        sendViewModel.getWalletError().observe(this, this::showError);
        sendViewModel.getSendingState().observe(this, this::showLoading);
        sendViewModel.getDexResult().observe(this, this::showDex);
        sendViewModel.getError().observe(this, this::showError);
        // The two loads run independently; a Next click before either answers is stopped by the
        // wallet or DEX address check.
        sendViewModel.loadWallet();
        sendViewModel.loadDex(symbol);
    }

    private void showDex(DEXInfo dexInfo) {
        dexAddress = dexInfo.depositAddress;
        dexAddressTextView.setText(dexAddress);
    }

    private void onWalletLoaded(Wallet wallet) {
        this.wallet = wallet;
        // The balance feed needs the wallet, so balances arrive only after this point.
        sendViewModel.observeBalances(wallet);
    }

    private void showBalance(Map<String, String> balances) {
        // The map is keyed by symbol text, and the NEW entry is looked up by the resource string.
        // When a map lacks it, balance becomes null and the label keeps its earlier text. Next
        // then reports insufficient balance until a map with NEW arrives.
        balance = balances.get(getString(R.string.big_new));
        if (balance != null) {
            availableBalanceTextView.setText(getString(R.string.placeholder_available_balance,
                    AmountUtils.formatAmount(balance)));
        }
    }

    private void onNextClicked() {
        // Checks run in the order wallet, DEX address, amount, receive address, balance. The first
        // failure shows its toast and returns before anything is stored or estimated.
        String amountText = amountEditText.getText().toString().trim();
        receiveAddress = receiveAddressEditText.getText().toString().trim();
        if (wallet == null) {
            showToast(R.string.no_wallet);
            return;
        }
        if (TextUtils.isEmpty(dexAddress)) {
            showToast(R.string.no_dex_address);
            return;
        }
        // Refuses an empty amount or one whose wei value is not above zero; e.g. "0" gives wei
        // "0", signum 0, and the toast.
        if (TextUtils.isEmpty(amountText) || new BigInteger(AmountUtils.toWei(amountText)).signum() <= 0) {
            showToast(R.string.not_null_amount);
            return;
        }
        if (TextUtils.isEmpty(receiveAddress)) {
            showToast(R.string.not_null_receive_address);
            return;
        }
        amount = new BigInteger(AmountUtils.toWei(amountText));
        // Amount and balance are compared in wei; e.g. an amount of "2" against a balance of "1.5"
        // is larger and stops here. A balance that has not loaded yet (null) also stops here.
        if (balance == null || amount.compareTo(new BigInteger(AmountUtils.toWei(balance))) > 0) {
            showToast(R.string.insufficient_balance);
            return;
        }
        data = Numeric.toHexString(receiveAddress.getBytes(StandardCharsets.UTF_8));
        // The estimate uses the same from, to, amount and data that the send later uses.
        sendViewModel.estimateFunctionGas(wallet.address, dexAddress, amount, data);
    }

    private void showConfirmPopup(GasSettings settings) {
        gasSettings = settings;
        // The popup shows the stored amount with the NEW label. It hands the password back through
        // onPasswordComplete, with this activity as the listener.
        confirmPopup = new ConfirmTransactionPopup(this, wallet.address, dexAddress,
                AmountUtils.formatAmount(amount) + " " + getString(R.string.big_new), settings, this);
        confirmPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onPasswordComplete(String password) {
        // Closes the popup before sending and skips the dismiss when it is already gone.
        if (confirmPopup != null && confirmPopup.isShowing()) {
            confirmPopup.dismiss();
        }
        // Sends from the stored fields, not from the inputs, so the transaction matches what the
        // popup showed.
        sendViewModel.sendTransaction(wallet.address, dexAddress, amount, gasSettings.gasPrice,
                gasSettings.gasLimit, password, Numeric.hexStringToByteArray(data));
    }

    private void onSent(String txHash) {
        // The hash itself is not shown; the toast and finish end the flow.
        showToast(R.string.transaction_sent);
        finish();
    }
}
