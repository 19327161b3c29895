package org.ixribex.newpay.android.navigation;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.google.zxing.integration.android.IntentIntegrator;

/**
 * Starts the QR code scanner (which asks for the camera permission itself) and opens the home
 * screen. The scan result comes back to onActivityResult of the activity or fragment that started
 * it, where IntentIntegrator.parseActivityResult reads it.
 */
public class ScanNavigator {

    public void startScan(Activity activity) {
        new IntentIntegrator(activity)
                .setBeepEnabled(false)
                .initiateScan();
    }

    public void startScan(Fragment fragment) {
        IntentIntegrator.forSupportFragment(fragment)
                .setBeepEnabled(false)
                .initiateScan();
    }

    public void openHome(Context context) {
        new ActivityNavigator().open(context, false);
    }
}
