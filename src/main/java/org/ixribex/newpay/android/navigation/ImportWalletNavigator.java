package org.ixribex.newpay.android.navigation;

import android.app.Activity;
import android.content.Intent;

import org.ixribex.newpay.android.views.account.ImportWalletActivity;

/**
 * Opens the import wallet screen for a result: RESULT_OK once a wallet was imported.
 */
public class ImportWalletNavigator {

    public void open(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ImportWalletActivity.class), requestCode);
    }
}
