package org.ixribex.newpay.android.data.service;

import io.reactivex.Single;

import java.math.BigInteger;

import org.ixribex.newpay.android.data.entity.common.TransactionDetail;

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

    /**
     * eth_getTransactionByHash, its receipt (eth_getTransactionReceipt) for the gas used and its
     * block (eth_getBlockByHash) for the time. Fails when the node knows no such transaction or
     * it is not mined yet.
     */
    Single<TransactionDetail> getTransaction(String hash);

    /**
     * eth_getBalance at the latest block, in wei.
     */
    Single<BigInteger> getBalance(String address);
}
