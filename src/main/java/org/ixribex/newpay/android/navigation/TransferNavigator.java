package org.ixribex.newpay.android.navigation;

import android.content.Context;
import android.content.Intent;

import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.views.transaction.SendActivity;

/**
 * Opens the transfer (send) screen for a wallet.
 */
public class TransferNavigator {

    /**
     * The wallet travels as a Parcelable extra under walletExtra, the key the screens read it from.
     */
    public void openTransfer(Context context, Wallet wallet, String walletExtra) {
        Intent intent = new Intent(context, SendActivity.class);
        intent.putExtra(walletExtra, wallet);
        context.startActivity(intent);
    }
}
