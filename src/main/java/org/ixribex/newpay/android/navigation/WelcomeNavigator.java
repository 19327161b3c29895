package org.ixribex.newpay.android.navigation;

import android.content.Context;
import android.content.Intent;

import org.ixribex.newpay.android.views.account.WelcomeActivity;

/**
 * Opens the welcome screen, where a wallet is created or imported.
 */
public class WelcomeNavigator {

    /**
     * With clearStack the welcome screen starts a new task as its only screen, as when the last
     * wallet is gone and nothing behind it may be shown again.
     */
    public void open(Context context, boolean clearStack) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        if (clearStack) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }
}
