package org.ixribex.newpay.android.navigation;

import android.content.Context;
import android.content.Intent;

import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.views.user.NewidBarcodeActivity;

/**
 * Opens the receive screen: the wallet's address as a QR code.
 */
public class ReceiveNavigator {

    public void openReceive(Context context, Wallet wallet) {
        Intent intent = new Intent(context, NewidBarcodeActivity.class);
        intent.putExtra("wallet", wallet);
        context.startActivity(intent);
    }
}
