package org.ixribex.newpay.android.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog type of NewCashActivity's sendingDialog field, which only asks whether it is showing.
 */
public class SendingDialog extends Dialog {

    public SendingDialog(Context context) {
        super(context);
    }
}
