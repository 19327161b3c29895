package org.ixribex.newpay.android.data.repository;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.web3j.crypto.Credentials;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.TransactionEncoder;

/**
 * Each node's chain id, learnt once from its net_version, and the signing that goes with it.
 */
public class ChainParams {

    private final Map<String, Long> chainIds = new ConcurrentHashMap<>();

    public Long getChainId(String rpcServerUrl) {
        return chainIds.get(rpcServerUrl);
    }

    public void setChainId(String rpcServerUrl, long chainId) {
        chainIds.put(rpcServerUrl, chainId);
    }

    /**
     * EIP-155 signing where web3j 3.3's one-byte v can carry the chain id (1 to 109); plain
     * signing otherwise.
     */
    public byte[] sign(RawTransaction transaction, long chainId, Credentials credentials) {
        if (chainId > 0 && chainId <= 109) {
            return TransactionEncoder.signMessage(transaction, (byte) chainId, credentials);
        }
        return TransactionEncoder.signMessage(transaction, credentials);
    }
}
