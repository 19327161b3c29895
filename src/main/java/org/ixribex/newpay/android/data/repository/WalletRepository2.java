package org.ixribex.newpay.android.data.repository;

import io.reactivex.Completable;
import io.reactivex.Single;

import org.ixribex.newpay.android.data.entity.common.GasSettings;
import org.web3j.protocol.core.methods.request.Transaction;

import java.util.ArrayList;

import org.ixribex.newpay.android.data.entity.common.Wallet;

/**
 * The wallets on the device: listing, creating, importing, exporting, backing up and deleting.
 * Work runs on the io scheduler; a wrong password fails with org.web3j.crypto.CipherException.
 */
public interface WalletRepository2 {

    Single<ArrayList<Wallet>> fetchWalletList();

    Single<Wallet[]> fetchWallets();

    /**
     * The current wallet; when none is set or it is gone, the first wallet becomes current. Fails
     * when there is no wallet.
     */
    Single<Wallet> getDefaultWallet();

    /**
     * The new wallet becomes current. An empty name gives "Wallet n", n counting the existing
     * wallets.
     */
    Single<Wallet> createWallet(ArrayList<Wallet> wallets, String name, String password);

    Single<Wallet> importMnemonic(String mnemonic, String password);

    Single<Wallet> importPrivateKey(String privateKey, String password);

    Single<Wallet> importKeystore(String keystore, String password);

    Single<String> exportPrivateKey(Wallet wallet, String password);

    Single<String> exportKeystore(Wallet wallet, String password);

    Single<ArrayList<String>> exportMnemonic(Wallet wallet, String password);

    /**
     * Completes when the password unlocks the wallet.
     */
    Completable backupWallet(String address, String password);

    /**
     * Deleting the current wallet makes the first remaining one current.
     */
    Completable deleteWallet(Wallet wallet, String password);

    /**
     * Re-encrypts the wallet's key and its mnemonic under the new password; fails with
     * CipherException when the old password is wrong.
     */
    Completable changePassword(Wallet wallet, String oldPassword, String newPassword);

    /**
     * The node's gas price (eth_gasPrice) and its estimate of the gas the transaction uses
     * (eth_estimateGas), on the current network. Fails with the node's message.
     */
    Single<GasSettings> estimateGas(Transaction transaction);
}
