package org.ixribex.newpay.android.navigation;

import android.content.Context;
import android.content.Intent;

import org.ixribex.newpay.android.views.intro.DWebActivity;

/**
 * Opens a DApp published as a DWeb app in the in-app web container, with its name as the title.
 */
public class DAppOpener {

    public void open(Context context, String name, String url) {
        Intent intent = new Intent(context, DWebActivity.class);
        intent.putExtra("TITLE", name);
        intent.putExtra("URL", url);
        context.startActivity(intent);
    }
}
