package org.ixribex.newpay.android.navigation;

import android.content.Context;
import android.content.Intent;

import org.ixribex.newpay.android.views.user.MeProfileActivity;

/**
 * Opens the NewID profile of the current wallet.
 */
public class IdentityNavigator {

    public void openProfile(Context context) {
        context.startActivity(new Intent(context, MeProfileActivity.class));
    }
}
