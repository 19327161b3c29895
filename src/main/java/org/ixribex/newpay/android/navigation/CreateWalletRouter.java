package org.ixribex.newpay.android.navigation;

import android.content.Context;
import android.content.Intent;

import org.ixribex.newpay.android.views.account.CreateWalletActivity;

/**
 * Opens the create wallet screen.
 */
public class CreateWalletRouter {

    /**
     * With clearStack the create wallet screen starts a new task as its only screen.
     */
    public void open(Context context, boolean clearStack) {
        Intent intent = new Intent(context, CreateWalletActivity.class);
        if (clearStack) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }
}
