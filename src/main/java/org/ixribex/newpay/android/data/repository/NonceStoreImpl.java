/*
 * Stores, per lower-cased key, the nonce that follows the last used one, in a map guarded by the
 * instance's lock.
 */
package org.ixribex.newpay.android.data.repository;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

/**
 * In memory; after a restart the node's count is used again.
 */
public class NonceStoreImpl implements NonceStore {

    private final Map<String, BigInteger> nextNonces = new HashMap<>();

    @Override
    public synchronized BigInteger getNonce(String address, BigInteger chainNonce) {
        BigInteger next = nextNonces.get(address.toLowerCase());
        // The larger value wins: with 7 stored and a node count of 5 it returns 7, and with a node
        // count of 9 it returns 9.
        return next == null || next.compareTo(chainNonce) < 0 ? chainNonce : next;
    }

    @Override
    public synchronized void saveNonce(String address, BigInteger usedNonce) {
        nextNonces.put(address.toLowerCase(), usedNonce.add(BigInteger.ONE));
    }
}
