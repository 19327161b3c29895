/*
 * Every setting lives in the one SharedPreferences file named by AccountRepository.PREFERENCES.
 * Values that belong to a wallet sit under a key prefix followed by the address, such as BALANCE +
 * address; values for the whole device sit under fixed keys. Each setter writes with apply(),
 * which updates the in-memory map at once and writes to disk later, so a getter called right after
 * a setter already sees the new value. The client id and secret are made on their first read and
 * kept after that. The decimal balance readers build on getBalance, so they always agree with
 * saveBalance.
 */
package org.ixribex.newpay.android.data.repository;

import android.content.Context;
import android.content.SharedPreferences;

import java.math.BigInteger;
import java.util.UUID;

import org.ixribex.newpay.android.utils.AmountUtils;

/**
 * Keeps the settings in the same preferences as AccountRepository, so the current address, the
 * wallet names and the balances written here are what AccountRepository reads.
 */
public class WalletRepositoryImpl implements WalletRepository {

    /**
     * These two prefixes have package visibility, not private, unlike the rest. A full key is the
     * prefix followed by the address, so each wallet gets its own entry, for example "balance_" +
     * address.
     */
    static final String WALLET_NAME = "wallet_name_";
    static final String BALANCE = "balance_";
    /**
     * Keys ending in "_" are per-address prefixes. Keys without one hold a single value for the
     * whole install, whichever wallet is current.
     */
    private static final String TOTAL_VALUE = "total_value_";
    private static final String CHECK_ID = "check_id_";
    private static final String NEW_ID = "new_id_";
    private static final String NEW_ID_FEE = "new_id_fee";
    private static final String NEW_ID_CONTRACT = "new_id_contract_address";
    private static final String PUSH_TOKENS = "push_tokens";
    private static final String CACHE_SYNC_PENDING = "cache_sync_pending";
    private static final String BACKUP_DONE = "backup_done";
    private static final String CLIENT_ID = "client_id";
    private static final String CLIENT_SECRET = "client_secret";
    private static final String NETWORK_NAME = "network_name";
    private static final String BACKEND_URL = "backend_url";
    private static final String HEP_NODE_URL = "hep_node_url";
    // Written by AccountRepository.setLanguage.
    private static final String LANGUAGE = "language";

    /**
     * This is the only state the class has. Any other object that opens the same file name sees
     * the same values.
     */
    private final SharedPreferences preferences;

    public WalletRepositoryImpl(Context context) {
        // AccountRepository.PREFERENCES is used rather than a name of its own, so both
        // repositories read and write one file and one set of keys.
        preferences = context.getSharedPreferences(AccountRepository.PREFERENCES, Context.MODE_PRIVATE);
    }

    @Override
    public String getCurrentAddress() {
        return preferences.getString(AccountRepository.CURRENT_ADDRESS, null);
    }

    @Override
    public void setCurrentAddress(String address) {
        // With apply(), the disk write finishes in the background. If the process dies straight
        // after this call, the write can be lost, but readers in this process see the new address
        // at once.
        preferences.edit().putString(AccountRepository.CURRENT_ADDRESS, address).apply();
    }

    /**
     * Keyed by address; AccountRepository reads and writes the same key for the wallet list.
     */
    @Override
    public String getWalletName(String address) {
        return preferences.getString(WALLET_NAME + address, "");
    }

    @Override
    public void setWalletName(String address, String name) {
        preferences.edit().putString(WALLET_NAME + address, name).apply();
    }

    /**
     * AccountRepository.getBalance reads the same key.
     */
    @Override
    public String getBalance(String address) {
        // The "0" default means readAddress and getCurrentBalance can parse a number even before
        // the first saveBalance.
        return preferences.getString(BALANCE + address, "0");
    }

    @Override
    public void saveBalance(String address, String balance) {
        preferences.edit().putString(BALANCE + address, balance).apply();
    }

    @Override
    public String getValue(String address) {
        return preferences.getString(TOTAL_VALUE + address, null);
    }

    @Override
    public void saveValue(String address, String value) {
        preferences.edit().putString(TOTAL_VALUE + address, value).apply();
    }

    @Override
    public void saveCheckId(String address, boolean exists) {
        // This is stored as a boolean under CHECK_ID + address. deleteWallet(address) removes
        // exactly this key and nothing else.
        preferences.edit().putBoolean(CHECK_ID + address, exists).apply();
    }

    @Override
    public void saveNewId(String address, String newid) {
        preferences.edit().putString(NEW_ID + address, newid).apply();
    }

    @Override
    public String getNewIdFee() {
        return preferences.getString(NEW_ID_FEE, null);
    }

    @Override
    public void saveNewIdFee(String fee) {
        preferences.edit().putString(NEW_ID_FEE, fee).apply();
    }

    @Override
    public void saveNewIdContractAddress(String contractAddress) {
        preferences.edit().putString(NEW_ID_CONTRACT, contractAddress).apply();
    }

    @Override
    public String getStoredTokens() {
        return preferences.getString(PUSH_TOKENS, null);
    }

    @Override
    public void saveTokenMap(String tokens) {
        preferences.edit().putString(PUSH_TOKENS, tokens).apply();
    }

    @Override
    public boolean isCacheSyncPending() {
        return preferences.getBoolean(CACHE_SYNC_PENDING, false);
    }

    @Override
    public void setCacheSyncPending(boolean pending) {
        preferences.edit().putBoolean(CACHE_SYNC_PENDING, pending).apply();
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
        // This is stored under its own key, separate from CLIENT_SECRET, so the two are made
        // independently and have different values.
        return getOrCreate(CLIENT_ID);
    }

    @Override
    public String getClientSecret() {
        return getOrCreate(CLIENT_SECRET);
    }

    /**
     * The first call finds no value, makes a random UUID and strips its four hyphens. The
     * 36-character text becomes 32 hex characters, which is stored and returned. Later calls
     * return the stored value until the preferences are cleared.
     */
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

    @Override
    public String readAddress(String address) {
        // The saved raw text goes through toIntegerString, then BigInteger, then fromWei. With
        // nothing saved, getBalance gives "0", which becomes BigInteger.ZERO before the
        // conversion.
        return AmountUtils.fromWei(new BigInteger(AmountUtils.toIntegerString(getBalance(address))));
    }

    /**
     * This is one fixed key, not prefixed by an address, so each saveExportedKeys replaces the
     * code saved for any earlier wallet.
     */
    private static final String INVITE_CODE = "invite_code";

    @Override
    public String getExportedKeys() {
        return preferences.getString(INVITE_CODE, null);
    }

    @Override
    public void deleteWallet(String address) {
        // Only the CHECK_ID entry is removed. The name, balances, NewID and total value saved
        // under the same address stay in the file.
        preferences.edit().remove(CHECK_ID + address).apply();
    }

    /**
     * AccountRepository.getLanguage reads the same key.
     */
    @Override
    public String getCurrency() {
        // This reads the LANGUAGE key, which this class never writes. It returns null until
        // AccountRepository has stored a choice.
        return preferences.getString(LANGUAGE, null);
    }

    @Override
    public String getPocketUrl(String address) {
        // This delegates to readAddress, so it gives the same decimal balance text for the same
        // address.
        return readAddress(address);
    }

    @Override
    public String getCurrentBalance() {
        // Before any wallet exists, getCurrentAddress is null and the key becomes "balance_null".
        // That returns "0" unless something was saved under that exact key.
        return getBalance(getCurrentAddress());
    }

    @Override
    public String resolveName(String address) {
        // This is also readAddress, so it matches getPocketUrl and readAddress for every address.
        return readAddress(address);
    }

    @Override
    public void saveExportedKeys(String inviteCode) {
        // This writes the INVITE_CODE key that getExportedKeys reads back. Passing null removes
        // the entry, so getExportedKeys returns null again.
        preferences.edit().putString(INVITE_CODE, inviteCode).apply();
    }
}
