/*
 * Shows one transaction, looked up by the hash from the intent. The hash is displayed at once, and
 * the injected view model loads the transaction when the hash is non-empty. showTransaction fills
 * every field from the result, and note() turns the data into readable text when it can. Loading
 * and errors go to the base class's indicator and error display.
 */
package org.ixribex.newpay.android.views.transaction;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import dagger.android.AndroidInjection;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

import javax.inject.Inject;

import org.ixribex.newpay.android.AppConfig;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.TransactionDetail;
import org.ixribex.newpay.android.utils.AddressUtils;
import org.ixribex.newpay.android.utils.AmountUtils;
import org.ixribex.newpay.android.utils.DateUtils;
import org.ixribex.newpay.android.viewmodels.PaymentViewModel;
import org.ixribex.newpay.android.views.base.BaseImplActivity;
import org.ixribex.newpay.android.views.intro.WebViewActivity;
import org.web3j.utils.Numeric;

/**
 * One transaction (extra EXTRA_TXID): amount, fee, from, to, the note carried as its data, hash
 * and time. "More" opens the transaction on the block explorer.
 */
public class TransactionDetailActivity extends BaseImplActivity {

    TextView amountTextView;
    TextView fee;
    TextView fromAddressTextView;
    TextView toAddressTextView;
    TextView noteTextView;
    TextView txidTextView;
    TextView timeTextView;
    Button moreDetail;

    @Inject
    PaymentViewModel viewModel;

    /**
     * Null when the extra is absent; then nothing is loaded and the screen keeps its empty fields.
     */
    private String txid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transaction_detail;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_transaction_detail;
    }

    @Override
    protected void injectDependencies() {
        AndroidInjection.inject(this);
    }

    @Override
    protected void readIntentExtras() {
        txid = getIntent().getStringExtra("EXTRA_TXID");
    }

    @Override
    protected void initViews() {
        txidTextView.setText(txid);
    }

    @Override
    protected void initViewModel() {
        viewModel.progress().observe(this, this::showLoading);
        viewModel.error().observe(this, this::showError);
        viewModel.transaction().observe(this, this::showTransaction);
        if (!TextUtils.isEmpty(txid)) {
            viewModel.loadTransaction(txid);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Injected as it is rather than through ViewModelProviders, so nothing else clears it.
        viewModel.onCleared();
    }

    private void showTransaction(TransactionDetail detail) {
        // The value goes through formatAmount as a BigInteger and the fee through fromWei. Both
        // strings are parsed as decimal integers, so a non-numeric value throws here.
        amountTextView.setText(getString(R.string.amount_new,
                AmountUtils.formatAmount(new BigInteger(detail.value))));
        fee.setText(getString(R.string.amount_new, AmountUtils.fromWei(new BigInteger(detail.fee))));
        fromAddressTextView.setText(AddressUtils.toNewId(detail.from));
        // A transaction with no recipient shows an empty "to" instead of passing null to toNewId.
        toAddressTextView.setText(detail.to == null ? "" : AddressUtils.toNewId(detail.to));
        noteTextView.setText(note(detail.input));
        // Replaces the hash shown by initViews with the one the result carries.
        txidTextView.setText(detail.txid);
        timeTextView.setText(DateUtils.formatDate(detail.time));
    }

    // A send's remark travels as its data in UTF-8; call data of a contract shows as hex.
    private static String note(String input) {
        // Null, empty or bare "0x" data gives no note.
        if (TextUtils.isEmpty(input) || Numeric.cleanHexPrefix(input).isEmpty()) {
            return "";
        }
        // Decodes the hex as UTF-8; e.g. "0x6869" becomes "hi".
        String text = new String(Numeric.hexStringToByteArray(input), StandardCharsets.UTF_8);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A control character, or the U+FFFD the decoder puts in for invalid UTF-8, means the
            // bytes are not text, so the raw hex is shown. For example, "0x00" decodes to a NUL
            // and returns "0x00".
            if (Character.isISOControl(c) || c == '\uFFFD') {
                return input;
            }
        }
        return text;
    }

    void onClick(View view) {
        if (view.getId() == R.id.more_detail) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("TITLE", getString(R.string.title_transaction_detail));
            // The explorer page is the configured base URL with the hash appended. It opens in the
            // in-app web view under this screen's title.
            intent.putExtra("URL", AppConfig.EXPLORER_TX_URL + txid);
            startActivity(intent);
        }
    }
}
