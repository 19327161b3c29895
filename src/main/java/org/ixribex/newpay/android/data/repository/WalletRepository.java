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

    void setWalletName(String address, String name);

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
}
