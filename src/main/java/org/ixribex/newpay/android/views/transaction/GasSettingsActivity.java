/*
 * Edits the gas price and limit for a transaction and returns them to the caller. readIntentExtras
 * parses the starting values. initViews writes them into two fields, with the price shown in gwei
 * through the view model, and attaches one watcher to both. Every edit then runs readInputs, which
 * parses both fields again and redraws the maximum fee. save checks the last parsed values and
 * sends them back as decimal text.
 */
package org.ixribex.newpay.android.views.transaction;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import dagger.android.AndroidInjection;

import java.math.BigInteger;

import javax.inject.Inject;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.utils.AmountUtils;
import org.ixribex.newpay.android.viewmodels.ContactViewModel;
import org.ixribex.newpay.android.views.base.BaseImplActivity;

/**
 * Sets a transaction's gas by hand: the price in gwei and the limit, started from extras
 * GAS_PRICE (wei) and GAS_LIMIT, with the most it can cost. Save returns both (wei and gas, as
 * text) under the same extras with RESULT_OK.
 */
public class GasSettingsActivity extends BaseImplActivity {

    public static final String GAS_PRICE = "GAS_PRICE";
    public static final String GAS_LIMIT = "GAS_LIMIT";

    @Inject
    ContactViewModel viewModel;

    private EditText gasPriceEditText;
    private EditText gasLimitEditText;
    private TextView maxFeeTextView;
    /**
     * Both start at zero, so an absent extra leaves a zero that save rejects.
     */
    private BigInteger gasPrice = BigInteger.ZERO;
    private BigInteger gasLimit = BigInteger.ZERO;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gas_settings;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_gas_settings;
    }

    @Override
    protected void injectDependencies() {
        AndroidInjection.inject(this);
    }

    @Override
    protected void readIntentExtras() {
        String price = getIntent().getStringExtra(GAS_PRICE);
        String limit = getIntent().getStringExtra(GAS_LIMIT);
        // An empty or missing extra keeps the zero default; any other text is parsed as a decimal
        // integer.
        if (!TextUtils.isEmpty(price)) gasPrice = new BigInteger(price);
        if (!TextUtils.isEmpty(limit)) gasLimit = new BigInteger(limit);
    }

    @Override
    protected void initViews() {
        gasPriceEditText = findViewById(R.id.gasPriceEditText);
        gasLimitEditText = findViewById(R.id.gasLimitEditText);
        maxFeeTextView = findViewById(R.id.maxFeeTextView);
        TextView networkTextView = findViewById(R.id.networkTextView);

        networkTextView.setText(viewModel.networkName());
        // The price is held in wei but edited in gwei, so it is converted on the way into the
        // field and back again in readInputs.
        gasPriceEditText.setText(viewModel.toGwei(gasPrice));
        gasLimitEditText.setText(gasLimit.toString());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                readInputs();
            }
        };
        gasPriceEditText.addTextChangedListener(watcher);
        gasLimitEditText.addTextChangedListener(watcher);
        // Called once directly so the fee line is filled before the user types anything.
        readInputs();
        findViewById(R.id.saveButton).setOnClickListener(view -> save());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Injected as it is rather than through ViewModelProviders, so nothing else clears it.
        viewModel.onCleared();
    }

    // An empty field counts as 0, which save refuses.
    private void readInputs() {
        String price = gasPriceEditText.getText().toString().trim();
        String limit = gasLimitEditText.getText().toString().trim();
        // An empty field becomes zero without being parsed; the typed price is converted from gwei
        // back to wei before it is kept.
        gasPrice = TextUtils.isEmpty(price) ? BigInteger.ZERO : viewModel.fromGwei(price);
        gasLimit = TextUtils.isEmpty(limit) ? BigInteger.ZERO : new BigInteger(limit);
        // The maximum fee is what maxFee returns for the two values, turned from wei into display
        // text; with either field empty, that input is zero.
        maxFeeTextView.setText(getString(R.string.amount_new,
                AmountUtils.fromWei(viewModel.maxFee(gasPrice, gasLimit))));
    }

    private void save() {
        // A zero or negative value in either field is refused with a toast and the screen stays
        // open, so a price or limit of 0 is never returned.
        if (gasPrice.signum() <= 0 || gasLimit.signum() <= 0) {
            showToast(R.string.invalid_gas);
            return;
        }
        Intent result = new Intent();
        result.putExtra(GAS_PRICE, gasPrice.toString());
        result.putExtra(GAS_LIMIT, gasLimit.toString());
        setResult(Activity.RESULT_OK, result);
        finish();
    }
}
