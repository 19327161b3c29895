/*
 * Wraps Ethereum JSON-RPC calls in Singles that make their blocking request only when subscribed.
 * Each method builds a fresh web3j client from the current network's RPC URL over the shared
 * OkHttpClient. Every response goes through check, which turns a JSON-RPC error into an
 * IOException, so the Single fails instead of emitting an empty field. getTransaction makes three
 * requests on one client: the transaction, then its receipt, then the block that the receipt
 * names, which supplies the timestamp.
 */
package org.ixribex.newpay.android.data.service;

import com.google.gson.Gson;

import io.reactivex.Single;

import java.io.IOException;
import java.math.BigInteger;

import okhttp3.OkHttpClient;

import org.ixribex.newpay.android.data.entity.common.TransactionDetail;

import org.ixribex.newpay.android.data.repository.NetworkRepository;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.Web3jFactory;
import org.web3j.protocol.core.DefaultBlockParameterName;
import org.web3j.protocol.core.Response;
import org.web3j.protocol.core.methods.response.EthBlock;
import org.web3j.protocol.core.methods.response.Transaction;
import org.web3j.protocol.core.methods.response.TransactionReceipt;
import org.web3j.protocol.http.HttpService;

/**
 * Builds the web3j client for every call, so a network switch takes effect on the next call.
 * Calls run on the subscribing thread.
 */
public class ChainServiceImpl implements ChainService {

    private final OkHttpClient httpClient;
    private final NetworkRepository networkRepository;

    /**
     * web3j reads the answers itself, so the Gson is not needed.
     */
    public ChainServiceImpl(OkHttpClient httpClient, Gson gson, NetworkRepository networkRepository) {
        this.httpClient = httpClient;
        this.networkRepository = networkRepository;
    }

    private Web3j web3j() {
        return Web3jFactory.build(new HttpService(networkRepository.getCurrentNetwork().rpcServerUrl, httpClient, false));
    }

    @Override
    public Single<String> getNetVersion() {
        return Single.fromCallable(() -> check(web3j().netVersion().send()).getNetVersion());
    }

    @Override
    public Single<BigInteger> getNonce(String address) {
        // PENDING also counts transactions still waiting in the node's pool, so the nonce returned
        // here comes after any unmined transaction already sent from the address.
        return Single.fromCallable(() -> check(web3j()
                .ethGetTransactionCount(address, DefaultBlockParameterName.PENDING).send())
                .getTransactionCount());
    }

    @Override
    public Single<String> sendRawTransaction(String signedTransaction) {
        return Single.fromCallable(() -> check(web3j()
                .ethSendRawTransaction(signedTransaction).send()).getTransactionHash());
    }

    @Override
    public Single<TransactionDetail> getTransaction(String hash) {
        return Single.fromCallable(() -> {
            Web3j web3j = web3j();
            Transaction transaction = check(web3j.ethGetTransactionByHash(hash).send()).getTransaction();
            TransactionReceipt receipt = check(web3j.ethGetTransactionReceipt(hash).send()).getTransactionReceipt();
            // A hash the node does not know has no transaction, and a transaction not yet mined
            // has no receipt; either case fails here rather than building a detail with missing
            // parts.
            if (transaction == null || receipt == null) {
                throw new IOException("Unknown or pending transaction " + hash);
            }
            // Passing false asks only for the block's transaction hashes, since only the timestamp
            // is used; a block the node cannot return gives a timestamp of 0.
            EthBlock.Block block = check(web3j.ethGetBlockByHash(receipt.getBlockHash(), false).send()).getBlock();
            // The fee is gas used times gas price, in wei, as a decimal string; for example, 21000
            // gas at a price of 20000000000 gives "420000000000000".
            return new TransactionDetail(transaction.getHash(), transaction.getFrom(), transaction.getTo(),
                    transaction.getValue().toString(),
                    receipt.getGasUsed().multiply(transaction.getGasPrice()).toString(),
                    transaction.getInput(), block == null ? 0 : block.getTimestamp().longValue());
        });
    }

    /**
     * The response comes back unchanged and keeps its concrete type, so the caller can chain its
     * typed getter straight after the check.
     */
    static <T extends Response<?>> T check(T response) throws IOException {
        if (response.hasError()) {
            throw new IOException(response.getError().getMessage());
        }
        return response;
    }

    @Override
    public Single<BigInteger> getBalance(String address) {
        // LATEST reads the balance as of the newest mined block, so pending transfers are not
        // counted.
        return Single.fromCallable(() -> check(web3j()
                .ethGetBalance(address, DefaultBlockParameterName.LATEST).send()).getBalance());
    }
}
