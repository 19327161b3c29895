package org.ixribex.newpay.android.data.service;

import io.reactivex.Completable;

/**
 * The wallets' profile records on the device, one per address.
 */
public interface BalanceService {

    /**
     * Called once a wallet is backed up; completes when the wallet's record can be written.
     */
    Completable updateBalance(String address);
}
