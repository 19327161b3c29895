/*
 * Sends a value transfer for the node to sign. It reads the pending transaction count, lets
 * NonceStore raise it past nonces already used here, sends, and records the nonce only after the
 * node accepts the transfer. The nonce step and the send run under one lock shared by every
 * instance.
 */
package org.ixribex.newpay.android.data.repository;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.math.BigInteger;

import okhttp3.OkHttpClient;

import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.data.service.GasPriceService;
import org.ixribex.newpay.android.utils.AddressUtils;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.Web3jFactory;
import org.web3j.protocol.core.DefaultBlockParameterName;
import org.web3j.protocol.core.methods.request.Transaction;
import org.web3j.protocol.core.methods.response.EthGetTransactionCount;
import org.web3j.protocol.core.methods.response.EthSendTransaction;
import org.web3j.protocol.http.HttpService;

/**
 * A plain value transfer with the node's gas price, the 21000 gas of a value transfer and a nonce
 * that NonceStore keeps ahead of transfers the node has not counted yet.
 */
public class OrderRepositoryImpl implements OrderRepository {

    /**
     * The fixed gas of a plain value transfer; a recipient whose code needs more gas would run
     * out.
     */
    private static final BigInteger TRANSFER_GAS = BigInteger.valueOf(21000);
    /**
     * Static, so every instance serialises the read, send and save of nonces.
     */
    private static final Object NONCE_LOCK = new Object();

    private final OkHttpClient httpClient;
    private final NetworkRepository networkRepository;
    private final GasPriceService gasPriceService;
    private final NonceStore nonceStore;

    public OrderRepositoryImpl(OkHttpClient httpClient, NetworkRepository networkRepository,
                               GasPriceService gasPriceService, NonceStore nonceStore) {
        this.httpClient = httpClient;
        this.networkRepository = networkRepository;
        this.gasPriceService = gasPriceService;
        this.nonceStore = nonceStore;
    }

    @Override
    public Completable transfer(Wallet wallet, String to, String value, int network) {
        return Completable.fromAction(() -> {
            // network indexes getNetworks(); an index outside the array throws, and fromAction
            // turns that into an error on the Completable.
            String rpcServerUrl = networkRepository.getNetworks()[network].rpcServerUrl;
            Web3j web3j = Web3jFactory.build(new HttpService(rpcServerUrl, httpClient, false));
            String from = AddressUtils.formatAddress(wallet.address);

            // PENDING also counts transactions still in the node's pool, not just mined ones.
            EthGetTransactionCount count = web3j.ethGetTransactionCount(from, DefaultBlockParameterName.PENDING).send();
            if (count.hasError()) {
                throw new IOException(count.getError().getMessage());
            }
            // The key joins the address and the node URL, so nonces used on one node never raise
            // the nonce on another.
            String nonceKey = from + "@" + rpcServerUrl;
            // Reading, sending and saving happen as one step, so two concurrent transfers from one
            // address cannot both get the same nonce.
            synchronized (NONCE_LOCK) {
                BigInteger nonce = nonceStore.getNonce(nonceKey, count.getTransactionCount());
                // blockingGet is acceptable here because the whole action already runs on an io
                // thread.
                BigInteger gasPrice = gasPriceService.getGasPrice(rpcServerUrl).blockingGet();

                EthSendTransaction sent = web3j.ethSendTransaction(Transaction.createEtherTransaction(
                        from, nonce, gasPrice, TRANSFER_GAS, AddressUtils.formatAddress(to), new BigInteger(value))).send();
                if (sent.hasError()) {
                    throw new IOException(sent.getError().getMessage());
                }
                // Saved only after the node accepts the transfer, so a failed send leaves that
                // nonce free for the next attempt.
                nonceStore.saveNonce(nonceKey, nonce);
            }
        }).subscribeOn(Schedulers.io());
    }
}
