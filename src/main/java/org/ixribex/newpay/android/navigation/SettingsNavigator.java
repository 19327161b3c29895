package org.ixribex.newpay.android.navigation;

import android.content.Context;
import android.content.Intent;

import org.ixribex.newpay.android.views.settings.NewPaySettingsActivity;

/**
 * Opens the app's settings screen (network, language, help, about).
 */
public class SettingsNavigator {

    public void openAppScreen(Context context) {
        context.startActivity(new Intent(context, NewPaySettingsActivity.class));
    }
}
