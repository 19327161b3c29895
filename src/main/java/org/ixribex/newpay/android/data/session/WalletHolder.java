/*
 * Process-wide holder of the user's wallet list and the selected wallet, each mirrored into a
 * LiveData. The setters post changes. When nothing is set, the getters fall back to a wallet built
 * from the address stored by AccountRepository.
 */
package org.ixribex.newpay.android.data.session;

import android.arch.lifecycle.MutableLiveData;

import org.ixribex.newpay.android.App;
import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.data.repository.AccountRepository;
import org.ixribex.newpay.android.utils.AddressUtils;

public class WalletHolder {

    private static WalletHolder instance;

    public static WalletHolder getInstance() {

        if (instance == null) {
            synchronized (WalletHolder.class) {
                if (instance == null) {
                    instance = new WalletHolder();
                }
            }
        }
        return instance;
    }

    private WalletHolder() {

    }

    /**
     * These are static, so every access through the single instance shares them; the setters
     * assign them through this.
     */
    private static Wallet[] wallets;
    private static Wallet wallet;

    private MutableLiveData<Wallet[]> walletsLiveData = new MutableLiveData<>();
    private MutableLiveData<Wallet> walletLiveData = new MutableLiveData<>();

    public void setWallets(Wallet[] wallets) {
        if (wallets == null || wallets.length == 0)
            throw new IllegalArgumentException("wallets can not be null or wallet's length == 0");
        // Keeps the array as passed, without copying it.
        this.wallets = wallets;
        walletsLiveData.postValue(this.wallets);

        // Replacing the list always selects its first wallet, discarding any earlier selection.
        this.wallet = this.wallets[0];
        walletLiveData.postValue(this.wallet);
    }

    public void setWallet(Wallet w) {
        if (w == null)
            throw new IllegalArgumentException("wallet can not be null.");

        this.wallet = w;
        walletLiveData.postValue(this.wallet);
    }

    /**
     * When no list is set, builds and stores a one-element array holding getWallet(); later
     * setWallet calls do not change that stored array.
     */
    public Wallet[] getWallets() {

        if (wallets == null || wallets.length == 0) {
            wallets = new Wallet[] {
                    getWallet()
            };
        }

        return this.wallets;
    }

    /**
     * Builds the wallet lazily from the stored account address, formatted by AddressUtils, and
     * caches it until clear.
     */
    public Wallet getWallet() {
        if (wallet == null) {
            String address = new AccountRepository(App.getContext()).getAddress();
            wallet = new Wallet(AddressUtils.formatAddress(address));
        }
        return wallet;
    }

    /**
     * Resets only the fields; the LiveData keep their last values, so observers are not notified.
     */
    public void clear() {

        wallets = null;
        wallet = null;
    }

}
