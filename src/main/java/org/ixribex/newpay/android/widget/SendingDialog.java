package org.ixribex.newpay.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import org.ixribex.newpay.android.R;

/**
 * A spinner with "sending" that stays while a transaction is on its way; it cannot be cancelled.
 */
public class SendingDialog extends Dialog {

    public SendingDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sending);
    }
}
