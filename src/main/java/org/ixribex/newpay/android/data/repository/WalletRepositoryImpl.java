package org.ixribex.newpay.android.data.repository;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Keeps the settings in the same preferences as AccountRepository, so the current address written
 * here is what AccountRepository.getAddress() reads.
 */
public class WalletRepositoryImpl implements WalletRepository {

    static final String WALLET_NAME = "wallet_name_";
    private static final String BACKUP_DONE = "backup_done";
    private static final String CLIENT_ID = "client_id";
    private static final String CLIENT_SECRET = "client_secret";
    private static final String NETWORK_NAME = "network_name";
    private static final String BACKEND_URL = "backend_url";
    private static final String HEP_NODE_URL = "hep_node_url";

    private final SharedPreferences preferences;

    public WalletRepositoryImpl(Context context) {
        preferences = context.getSharedPreferences(AccountRepository.PREFERENCES, Context.MODE_PRIVATE);
    }

    @Override
    public String getCurrentAddress() {
        return preferences.getString(AccountRepository.CURRENT_ADDRESS, null);
    }

    @Override
    public void setCurrentAddress(String address) {
        preferences.edit().putString(AccountRepository.CURRENT_ADDRESS, address).apply();
    }

    /**
     * Keyed by address; AccountRepository reads the name back for the wallet list.
     */
    @Override
    public void setWalletName(String address, String name) {
        preferences.edit().putString(WALLET_NAME + address, name).apply();
    }

    @Override
    public boolean isBackedUp() {
        return preferences.getBoolean(BACKUP_DONE, false);
    }

    @Override
    public void setBackupDone() {
        preferences.edit().putBoolean(BACKUP_DONE, true).apply();
    }

    @Override
    public String getClientId() {
        return getOrCreate(CLIENT_ID);
    }

    @Override
    public String getClientSecret() {
        return getOrCreate(CLIENT_SECRET);
    }

    private String getOrCreate(String key) {
        String value = preferences.getString(key, null);
        if (value == null) {
            value = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(key, value).apply();
        }
        return value;
    }

    @Override
    public String getSavedNetworkName() {
        return preferences.getString(NETWORK_NAME, null);
    }

    @Override
    public void saveNetworkName(String networkName) {
        preferences.edit().putString(NETWORK_NAME, networkName).apply();
    }

    @Override
    public String getBackendUrl() {
        return preferences.getString(BACKEND_URL, null);
    }

    @Override
    public void setBackendUrl(String backendUrl) {
        preferences.edit().putString(BACKEND_URL, backendUrl).apply();
    }

    @Override
    public String getHepNodeUrl() {
        return preferences.getString(HEP_NODE_URL, null);
    }

    @Override
    public void setHepNodeUrl(String hepNodeUrl) {
        preferences.edit().putString(HEP_NODE_URL, hepNodeUrl).apply();
    }
}
