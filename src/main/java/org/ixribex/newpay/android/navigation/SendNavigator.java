package org.ixribex.newpay.android.navigation;

import android.content.Context;
import android.content.Intent;

import org.ixribex.newpay.android.views.transaction.SendActivity;

/**
 * Opens the send screen, empty or filled in from a scanned payment code.
 */
public class SendNavigator {

    public void openSend(Context context) {
        context.startActivity(new Intent(context, SendActivity.class));
    }

    /**
     * The receiver's address and the amount are passed as the extras ADDRESS and AMOUNT; a code
     * without an amount passes null.
     */
    public void openSend(Context context, String address, String amount) {
        Intent intent = new Intent(context, SendActivity.class);
        intent.putExtra("ADDRESS", address);
        intent.putExtra("AMOUNT", amount);
        context.startActivity(intent);
    }
}
