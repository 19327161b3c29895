package org.ixribex.newpay.android.data.repository;

import java.math.BigInteger;

/**
 * Remembers the nonces this app has used, so a transfer sent before the node counts the previous
 * one does not reuse its nonce.
 */
public interface NonceStore {

    /**
     * The larger of the node's count and the nonce after the last one used here.
     */
    BigInteger getNonce(String address, BigInteger chainNonce);

    void saveNonce(String address, BigInteger usedNonce);
}
