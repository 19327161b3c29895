package org.ixribex.newpay.android.navigation;

import android.content.Context;
import android.content.Intent;

import org.ixribex.newpay.android.views.transaction.TransactionDetailActivity;

/**
 * Opens the details of one transaction, given by its hash in the extra EXTRA_TXID.
 */
public class TransactionDetailNavigator {

    public void openTransaction(Context context, String txid) {
        Intent intent = new Intent(context, TransactionDetailActivity.class);
        intent.putExtra("EXTRA_TXID", txid);
        context.startActivity(intent);
    }
}
