package org.ixribex.newpay.android.data.repository;

/**
 * The app's settings kept on the device: the current wallet, the backup flag, this install's
 * client credentials and the chosen network with its backend and hep node URLs.
 */
public interface WalletRepository {

    /**
     * The current wallet's address, or null before any wallet exists.
     */
    String getCurrentAddress();

    void setCurrentAddress(String address);

    /**
     * The name given to the wallet, or null when it has none.
     */
    String getWalletName(String address);

    void setWalletName(String address, String name);

    /**
     * The wallet's available balance as the last balance read found it, in raw units (integer
     * text); "0" before the first read.
     */
    String getBalance(String address);

    void saveBalance(String address, String balance);

    /**
     * The wallet's total balance (available, locked and pending) as the home screen last worked
     * it out, decimal NEW text; null before the first time.
     */
    String getValue(String address);

    void saveValue(String address, String value);

    /**
     * Whether the wallet's address has a NewID, as the last check answered.
     */
    void saveCheckId(String address, boolean exists);

    /**
     * The NewID the server gave the wallet.
     */
    void saveNewId(String address, String newid);

    /**
     * The fee of a new NewID and its contract, as the NewID condition last gave them; the fee is
     * null before the first time.
     */
    String getNewIdFee();

    void saveNewIdFee(String fee);

    void saveNewIdContractAddress(String contractAddress);

    /**
     * The push tokens registered with the server, as one JSON map from address + "=" + message
     * type to token; null before the first registration.
     */
    String getStoredTokens();

    void saveTokenMap(String tokens);

    /**
     * Set when the app started in the background, so the network pick is still to be made.
     */
    boolean isCacheSyncPending();

    void setCacheSyncPending(boolean pending);

    boolean isBackedUp();

    void setBackupDone();

    /**
     * Made once per install and kept, so every later call returns the same value.
     */
    String getClientId();

    String getClientSecret();

    String getSavedNetworkName();

    void saveNetworkName(String networkName);

    /**
     * The last backend URL a health check picked, or null before the first pick.
     */
    String getBackendUrl();

    void setBackendUrl(String backendUrl);

    String getHepNodeUrl();

    void setHepNodeUrl(String hepNodeUrl);

    /**
     * The wallet's available balance as the last balance read found it (getBalance), as decimal
     * NEW text; "0" before the first read.
     */
    String readAddress(String address);

    /**
     * The invite code kept on the device for the NewID request, or null when none is kept.
     */
    String getExportedKeys();

    /**
     * Drops the answer of the last NewID check kept for the address; the home screen drops it on
     * each load, before it checks the address again.
     */
    void deleteWallet(String address);

    /**
     * The language chosen for the app's texts ("en", "zh_CN"), the setting AccountRepository
     * keeps; null when none is chosen and the device's language applies.
     */
    String getCurrency();

    /**
     * The address's available balance as the last balance read found it, as decimal NEW text
     * ("2.5"); "0" before the first read.
     */
    String getPocketUrl(String address);

    /**
     * The current wallet's available balance as the last balance read found it, in raw units
     * (integer text); "0" before the first read.
     */
    String getCurrentBalance();

    /**
     * The wallet's available balance (getBalance) as decimal NEW text.
     */
    String resolveName(String address);

    /**
     * Keeps the invite code given when the wallet was created, for the NewID request
     * (getExportedKeys).
     */
    void saveExportedKeys(String inviteCode);
}
