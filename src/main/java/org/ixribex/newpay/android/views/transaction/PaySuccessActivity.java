/*
 * Shows a completed payment from three string extras, read in readIntentExtras and written
 * straight into the layout by initViews; nothing is loaded or checked.
 */
package org.ixribex.newpay.android.views.transaction;

import android.app.Activity;
import android.widget.TextView;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.views.base.BaseImplActivity;

/**
 * A payment went out: the amount (extra AMOUNT, display text), from (extra ADDRESS) and to
 * (extra TO_ADDRESS). Done closes it with RESULT_OK.
 */
public class PaySuccessActivity extends BaseImplActivity {

    private String fromAddress;
    private String toAddress;
    private String amount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_pay_success;
    }

    @Override
    protected void readIntentExtras() {
        // These are literal keys with no shared constants, so a caller must use exactly these
        // strings.
        fromAddress = getIntent().getStringExtra("ADDRESS");
        toAddress = getIntent().getStringExtra("TO_ADDRESS");
        amount = getIntent().getStringExtra("AMOUNT");
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.amountTextView)).setText(
                getString(R.string.amount_new, amount));
        ((TextView) findViewById(R.id.fromAddressTextView)).setText(fromAddress);
        ((TextView) findViewById(R.id.toAddressTextView)).setText(toAddress);
        findViewById(R.id.doneButton).setOnClickListener(view -> {
            // RESULT_OK is set only by the done button; leaving any other way, such as with back,
            // keeps the default cancelled result.
            setResult(Activity.RESULT_OK);
            finish();
        });
    }
}
