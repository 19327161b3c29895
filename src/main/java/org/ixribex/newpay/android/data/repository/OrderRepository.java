package org.ixribex.newpay.android.data.repository;

import io.reactivex.Completable;

import org.ixribex.newpay.android.data.entity.common.Wallet;

/**
 * Transfers that the node signs for an account it holds (eth_sendTransaction).
 */
public interface OrderRepository {

    /**
     * value is in raw units; network is the index of the node in NetworkRepository.getNetworks().
     */
    Completable transfer(Wallet wallet, String to, String value, int network);
}
