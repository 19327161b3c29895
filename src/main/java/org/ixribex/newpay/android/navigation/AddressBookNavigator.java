package org.ixribex.newpay.android.navigation;

import android.content.Context;
import android.content.Intent;

import org.ixribex.newpay.android.views.contact.AddressBookActivity;

/**
 * Opens the address book, the contacts of the current wallet.
 */
public class AddressBookNavigator {

    public void openContacts(Context context) {
        context.startActivity(new Intent(context, AddressBookActivity.class));
    }
}
