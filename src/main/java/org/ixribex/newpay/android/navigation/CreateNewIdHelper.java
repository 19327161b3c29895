package org.ixribex.newpay.android.navigation;

import android.content.Context;
import android.content.Intent;

import org.ixribex.newpay.android.views.user.CreateNewIdActivity;

/**
 * Opens the screen that creates a NewID for the current wallet.
 */
public class CreateNewIdHelper {

    public void start(Context context) {
        context.startActivity(new Intent(context, CreateNewIdActivity.class));
    }
}
