/*
 * Starts the wallets list activity from the caller's context with a plain explicit intent,
 * carrying no extras and adding no flags.
 */
package org.ixribex.newpay.android.navigation;

import android.content.Context;
import android.content.Intent;

import org.ixribex.newpay.android.views.account.WalletsListActivity;

/**
 * Opens the list of the stored wallets.
 */
public class WalletsNavigator {

    public void openWallet(Context context) {
        context.startActivity(new Intent(context, WalletsListActivity.class));
    }
}
