package org.ixribex.newpay.android.data.service;

import io.reactivex.Single;

import java.math.BigInteger;

/**
 * JSON-RPC calls to the current network's node. An error answer from the node fails the Single
 * with its message.
 */
public interface ChainService {

    /**
     * net_version
     */
    Single<String> getNetVersion();

    /**
     * eth_getTransactionCount for the pending block.
     */
    Single<BigInteger> getNonce(String address);

    /**
     * eth_sendRawTransaction; emits the transaction hash.
     */
    Single<String> sendRawTransaction(String signedTransaction);
}
