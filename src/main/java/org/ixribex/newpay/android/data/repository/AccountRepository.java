package org.ixribex.newpay.android.data.repository;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The account settings kept on the device: the current wallet's address and the device id.
 */
public class AccountRepository {

    static final String PREFERENCES = "account";
    static final String CURRENT_ADDRESS = "current_address";
    private static final String DEVICE_ID = "device_id";

    private final SharedPreferences preferences;

    public AccountRepository(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public String getAddress() {
        return preferences.getString(CURRENT_ADDRESS, null);
    }

    public String getDeviceId() {
        return preferences.getString(DEVICE_ID, null);
    }
}
