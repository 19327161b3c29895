package org.ixribex.newpay.android.navigation;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the home screen, named by its class name until the home screen is part of the build.
 */
public class ActivityNavigator {

    static final String HOME = "org.ixribex.newpay.android.views.home.HomeActivity";

    /**
     * With clearStack the home screen starts a new task and becomes its only screen, so back
     * leaves the app instead of returning to the screen that opened it.
     */
    public void open(Context context, boolean clearStack) {
        Intent intent = new Intent().setClassName(context, HOME);
        if (clearStack) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }
}
