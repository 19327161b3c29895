package org.ixribex.newpay.android.data.service;

import java.util.ArrayList;

import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.web3j.crypto.Credentials;

/**
 * The wallets' keys on the device, each encrypted with its wallet's password. Calls block and
 * throw on failure; a wrong password throws org.web3j.crypto.CipherException.
 */
public interface KeyStore {

    /**
     * Oldest first.
     */
    Wallet[] getWallets();

    /**
     * A new key made from a new 12-word mnemonic, which is kept for exportMnemonic.
     */
    Wallet createWallet(String password) throws Exception;

    /**
     * The three imports replace a stored wallet of the same address.
     */
    Wallet importMnemonic(String mnemonic, String password) throws Exception;

    Wallet importPrivateKey(String privateKey, String password) throws Exception;

    /**
     * The keystore's own password becomes the wallet's password.
     */
    Wallet importKeystore(String keystore, String password) throws Exception;

    String exportPrivateKey(String address, String password) throws Exception;

    /**
     * The stored keystore JSON (web3j wallet file, version 3).
     */
    String exportKeystore(String address, String password) throws Exception;

    ArrayList<String> exportMnemonic(String address, String password) throws Exception;

    void deleteWallet(String address, String password) throws Exception;

    Credentials unlock(String address, String password) throws Exception;

    /**
     * Encrypts the wallet's key, and its mnemonic if it has one, under the new password.
     */
    void changePassword(String address, String oldPassword, String newPassword) throws Exception;

    void markBackedUp(String address) throws Exception;
}
