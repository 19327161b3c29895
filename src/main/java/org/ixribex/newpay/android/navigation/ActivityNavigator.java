package org.ixribex.newpay.android.navigation;

import android.content.Context;
import android.content.Intent;

import org.ixribex.newpay.android.views.home.HomeActivity;
import org.ixribex.newpay.android.views.transaction.TransactionsActivity;

/**
 * Opens the home screen, and from home the wallet's transactions.
 */
public class ActivityNavigator {

    /**
     * With clearStack the home screen starts a new task and becomes its only screen, so back
     * leaves the app instead of returning to the screen that opened it.
     */
    public void open(Context context, boolean clearStack) {
        start(context, new Intent(context, HomeActivity.class), clearStack);
    }

    // Home's total balance opens the transactions of the current wallet.
    public void openTransactions(Context context, boolean clearStack) {
        start(context, new Intent(context, TransactionsActivity.class), clearStack);
    }

    private void start(Context context, Intent intent, boolean clearStack) {
        if (clearStack) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }
}
