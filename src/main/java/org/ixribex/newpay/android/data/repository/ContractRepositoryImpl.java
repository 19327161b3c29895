/*
 * Wallet operations that keep key material in the KeyStore and the current address and wallet
 * names in WalletRepository. Each operation is deferred into a Single or Completable that runs on
 * the io scheduler, so nothing happens until it is subscribed. getDefaultWallet, createWallet and
 * deleteWallet all read or change the same current address, and the first two can make a wallet
 * current. estimateGas is the only call that reaches a node, through a client built for the
 * current network on each call.
 */
package org.ixribex.newpay.android.data.repository;

import android.text.TextUtils;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;

import java.io.IOException;

import okhttp3.OkHttpClient;

import org.ixribex.newpay.android.data.entity.common.GasSettings;
import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.data.service.KeyStore;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.Web3jFactory;
import org.web3j.protocol.core.Response;
import org.web3j.protocol.core.methods.request.Transaction;
import org.web3j.protocol.core.methods.response.EthEstimateGas;
import org.web3j.protocol.core.methods.response.EthGasPrice;
import org.web3j.protocol.http.HttpService;

/**
 * Wallet files live in the KeyStore; the current wallet and the wallet names live in
 * WalletRepository.
 */
public class ContractRepositoryImpl implements WalletRepository2 {

    /**
     * Holds the current address and the wallet names, while the KeyStore holds the wallet files;
     * both must agree on the addresses.
     */
    private final WalletRepository walletRepository;
    private final KeyStore keyStore;
    private final OkHttpClient httpClient;
    private final NetworkRepository networkRepository;

    /**
     * The client and the network repository reach the current network's node for gas.
     */
    public ContractRepositoryImpl(OkHttpClient httpClient, WalletRepository walletRepository,
                                  KeyStore keyStore, NetworkRepository networkRepository) {
        this.httpClient = httpClient;
        this.networkRepository = networkRepository;
        this.walletRepository = walletRepository;
        this.keyStore = keyStore;
    }

    @Override
    public Single<ArrayList<Wallet>> fetchWalletList() {
        // Wraps the array in a new ArrayList, because Arrays.asList alone gives a fixed-size list
        // that callers could not add to or remove from.
        return fetchWallets().map(wallets -> new ArrayList<>(Arrays.asList(wallets)));
    }

    @Override
    public Single<Wallet[]> fetchWallets() {
        // fromCallable defers the read to subscription time, so each subscription reads the key
        // store again rather than reusing an earlier result.
        return Single.fromCallable(keyStore::getWallets).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<Wallet> getDefaultWallet() {
        // Addresses are compared ignoring case, so a stored address in a different hex case still
        // matches. If no wallet matches, for example because the current wallet was deleted
        // elsewhere, the first wallet becomes current and is saved as such.
        return fetchWallets().map(wallets -> {
            String current = walletRepository.getCurrentAddress();
            for (Wallet wallet : wallets) {
                if (wallet.address.equalsIgnoreCase(current)) {
                    return wallet;
                }
            }
            // Only reached when nothing matched, so an empty key store fails the Single with
            // IllegalStateException instead of indexing an empty array.
            if (wallets.length == 0) {
                throw new IllegalStateException("No wallet");
            }
            walletRepository.setCurrentAddress(wallets[0].address);
            return wallets[0];
        });
    }

    @Override
    public Single<Wallet> createWallet(ArrayList<Wallet> wallets, String name, String password) {
        // A blank name becomes "Wallet " plus one more than the size of the caller's list, so a
        // list of 2 gives "Wallet 3". The list is only counted. The new wallet always becomes
        // current.
        return Single.fromCallable(() -> {
            Wallet wallet = keyStore.createWallet(password);
            walletRepository.setWalletName(wallet.address,
                    TextUtils.isEmpty(name) ? "Wallet " + (wallets.size() + 1) : name);
            walletRepository.setCurrentAddress(wallet.address);
            return wallet;
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<Wallet> importMnemonic(String mnemonic, String password) {
        // Unlike createWallet, the imports set neither a name nor the current address; the
        // KeyStore's result is emitted as it is.
        return Single.fromCallable(() -> keyStore.importMnemonic(mnemonic, password))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<Wallet> importPrivateKey(String privateKey, String password) {
        return Single.fromCallable(() -> keyStore.importPrivateKey(privateKey, password))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<Wallet> importKeystore(String keystore, String password) {
        return Single.fromCallable(() -> keyStore.importKeystore(keystore, password))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<String> exportPrivateKey(Wallet wallet, String password) {
        return Single.fromCallable(() -> keyStore.exportPrivateKey(wallet.address, password))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<String> exportKeystore(Wallet wallet, String password) {
        return Single.fromCallable(() -> keyStore.exportKeystore(wallet.address, password))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<ArrayList<String>> exportMnemonic(Wallet wallet, String password) {
        return Single.fromCallable(() -> keyStore.exportMnemonic(wallet.address, password))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Completable backupWallet(String address, String password) {
        // Only unlocks the wallet: it completes when the password opens it and errors when unlock
        // throws.
        return Completable.fromAction(() -> keyStore.unlock(address, password))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Completable deleteWallet(Wallet wallet, String password) {
        // The wallet is deleted first, so the following getWallets no longer lists it. If it was
        // current, the first remaining wallet becomes current, or null when none are left.
        return Completable.fromAction(() -> {
            keyStore.deleteWallet(wallet.address, password);
            if (wallet.address.equalsIgnoreCase(walletRepository.getCurrentAddress())) {
                Wallet[] left = keyStore.getWallets();
                walletRepository.setCurrentAddress(left.length == 0 ? null : left[0].address);
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable changePassword(Wallet wallet, String oldPassword, String newPassword) {
        return Completable.fromAction(() -> keyStore.changePassword(wallet.address, oldPassword, newPassword))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<GasSettings> estimateGas(Transaction transaction) {
        return Single.fromCallable(() -> {
            // A new client is built for the current network's URL on each call, so a network
            // switch applies to the next estimate.
            Web3j web3j = Web3jFactory.build(new HttpService(
                    networkRepository.getCurrentNetwork().rpcServerUrl, httpClient, false));
            // The gas price request and the estimate are sent one after the other; a JSON-RPC
            // error from either fails the Single through check.
            EthGasPrice gasPrice = check(web3j.ethGasPrice().send());
            EthEstimateGas gasLimit = check(web3j.ethEstimateGas(transaction).send());
            // The node's estimate is used unchanged as the gas limit, with no margin added.
            return new GasSettings(gasPrice.getGasPrice(), gasLimit.getAmountUsed());
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Returns the same response, so it can wrap a send() call inline; an error response becomes an
     * IOException carrying the node's message.
     */
    private static <T extends Response<?>> T check(T response) throws IOException {
        if (response.hasError()) {
            throw new IOException(response.getError().getMessage());
        }
        return response;
    }
}
