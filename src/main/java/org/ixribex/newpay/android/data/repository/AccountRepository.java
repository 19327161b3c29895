package org.ixribex.newpay.android.data.repository;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The account settings kept on the device: the current wallet's address, the wallet names and
 * balances (the keys WalletRepositoryImpl writes), the device id and the chosen language.
 */
public class AccountRepository {

    static final String PREFERENCES = "account";
    static final String CURRENT_ADDRESS = "current_address";
    private static final String DEVICE_ID = "device_id";
    private static final String LANGUAGE = "language";

    private final SharedPreferences preferences;

    public AccountRepository(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public String getAddress() {
        return preferences.getString(CURRENT_ADDRESS, null);
    }

    // Makes the wallet of this address the current one.
    public void setAddress(String address) {
        preferences.edit().putString(CURRENT_ADDRESS, address).apply();
    }

    public String getDeviceId() {
        return preferences.getString(DEVICE_ID, null);
    }

    public void saveDeviceId(String deviceId) {
        preferences.edit().putString(DEVICE_ID, deviceId).apply();
    }

    public String getWalletName(String address) {
        return preferences.getString(WalletRepositoryImpl.WALLET_NAME + address, "");
    }

    public void setWalletName(String address, String name) {
        preferences.edit().putString(WalletRepositoryImpl.WALLET_NAME + address, name).apply();
    }

    /**
     * The wallet's available balance as the last balance read stored it, in raw units (integer
     * text); "0" before the first read.
     */
    public String getBalance(String address) {
        return preferences.getString(WalletRepositoryImpl.BALANCE + address, "0");
    }

    /**
     * The chosen language code ("en", "zh"), or null to follow the device.
     */
    public String getLanguage() {
        return preferences.getString(LANGUAGE, null);
    }

    /**
     * null clears the choice.
     */
    public void setLanguage(String language) {
        if (language == null) {
            preferences.edit().remove(LANGUAGE).apply();
        } else {
            preferences.edit().putString(LANGUAGE, language).apply();
        }
    }
}
