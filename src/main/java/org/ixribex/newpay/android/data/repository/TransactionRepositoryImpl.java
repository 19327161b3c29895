/*
 * Signing for transactions and messages. signTokenTransfer builds and signs a transaction,
 * signTransaction sends its hex, and signContractCall sends one signed elsewhere. Messages are
 * signed with the unlocked wallet key, and the NewID and give paths add an unsigned transaction as
 * JSON. ChainParams is the shared state: it caches each node's chain id after the first
 * net_version answer. The node's nonce is fetched on every call and is not changed here.
 */
package org.ixribex.newpay.android.data.repository;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.data.entity.request.GiveParams;
import org.ixribex.newpay.android.data.entity.response.NewIdCondition;
import org.ixribex.newpay.android.data.service.ChainService;
import org.ixribex.newpay.android.data.service.KeyStore;
import org.web3j.abi.FunctionEncoder;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.Utf8String;
import org.web3j.abi.datatypes.generated.Uint256;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

/**
 * Keys come from the KeyStore, nonces, the chain id and sending from the current network's node.
 * Work that unlocks a wallet or asks the node runs on the io scheduler.
 */
public class TransactionRepositoryImpl implements TransactionRepository {

    /**
     * Every message is turned into bytes with UTF-8, so the signed bytes do not depend on the
     * platform's default charset.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final NetworkRepository networkRepository;
    private final KeyStore keyStore;
    private final ChainParams chainParams;
    private final TransactionFormatter formatter;
    private final ChainService chainService;

    public TransactionRepositoryImpl(NetworkRepository networkRepository, KeyStore keyStore,
                                     ChainParams chainParams, TransactionFormatter formatter,
                                     ChainService chainService) {
        this.networkRepository = networkRepository;
        this.keyStore = keyStore;
        this.chainParams = chainParams;
        this.formatter = formatter;
        this.chainService = chainService;
    }

    @Override
    public Single<String> signTransaction(Wallet wallet, String to, BigInteger amount, BigInteger gasPrice,
                                          BigInteger gasLimit, byte[] data, String password) {
        // The hex from signTokenTransfer goes straight to sendRawTransaction, so an unlock or
        // nonce failure stops the chain before anything is sent.
        return signTokenTransfer(wallet, to, amount, gasPrice, gasLimit, data, password)
                .flatMap(chainService::sendRawTransaction);
    }

    @Override
    public Single<String> signContractCall(Wallet wallet, String to, BigInteger amount, BigInteger gasPrice,
                                           BigInteger gasLimit, byte[] data, String password,
                                           byte[] v, byte[] r, byte[] s) {
        // The password is ignored on this path. The nonce comes from the node and is RLP-encoded
        // with the given v, r and s in the layout of a signed transaction.
        return chainService.getNonce(wallet.address)
                .map(nonce -> formatter.toHex(formatter.encodeSigned(
                        formatter.createTransaction(nonce, gasPrice, gasLimit, to, amount, data), v, r, s)))
                .flatMap(chainService::sendRawTransaction)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<String> signTokenTransfer(Wallet wallet, String to, BigInteger amount, BigInteger gasPrice,
                                            BigInteger gasLimit, byte[] data, String password) {
        // zip needs both the nonce and the chain id; if either fails the Single fails. The wallet
        // is unlocked only after both arrive.
        return Single.zip(chainService.getNonce(wallet.address), chainId(), (nonce, chainId) -> {
            RawTransaction transaction = formatter.createTransaction(nonce, gasPrice, gasLimit, to, amount, data);
            // chainParams.sign applies EIP-155 only for chain ids 1 to 109 and plain signing
            // otherwise.
            return formatter.toHex(chainParams.sign(transaction, chainId, keyStore.unlock(wallet.address, password)));
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The current node's chain id, asked once per node.
     */
    private Single<Long> chainId() {
        // The URL is read when chainId() is called, not at subscription, and it keys the cache, so
        // each node is asked once.
        String rpcServerUrl = networkRepository.getCurrentNetwork().rpcServerUrl;
        Long chainId = chainParams.getChainId(rpcServerUrl);
        if (chainId != null) {
            return Single.just(chainId);
        }
        // net_version is parsed as a decimal long after trimming; a non-numeric answer throws
        // NumberFormatException, which fails the Single and leaves nothing cached.
        return chainService.getNetVersion().map(version -> {
            long id = Long.parseLong(version.trim());
            chainParams.setChainId(rpcServerUrl, id);
            return id;
        });
    }

    @Override
    public Single<Sign.SignatureData> signHash(String message, String privateKey) {
        // Uses the raw hex key passed in, with no wallet unlock and no personal-message prefix.
        return Single.fromCallable(() -> Sign.signMessage(message.getBytes(UTF8),
                ECKeyPair.create(Numeric.toBigInt(privateKey))));
    }

    @Override
    public Single<HashMap<String, String>> exportKeyMap(String address, String password, String message) {
        return Single.fromCallable(() -> signWithWallet(address, password, message))
                .subscribeOn(Schedulers.io());
    }

    private HashMap<String, String> signWithWallet(String address, String password, String message) throws Exception {
        // Sign.signMessage hashes the UTF-8 bytes with keccak256 before signing, and the key map
        // is built from the same key pair.
        ECKeyPair keyPair = keyStore.unlock(address, password).getEcKeyPair();
        return formatter.toKeyMap(keyPair, Sign.signMessage(message.getBytes(UTF8), keyPair));
    }

    @Override
    public Single<Sign.SignatureData> signPersonalMessage(String data, String address, String password) {
        return Single.fromCallable(() -> {
            byte[] message = data.getBytes(UTF8);
            // The length is the count of UTF-8 bytes, not characters: "hi" gives a 27-byte prefix
            // ending in "\n2" and 29 bytes in all, while "é" alone already gives "\n2".
            byte[] prefix = ("\u0019Ethereum Signed Message:\n" + message.length).getBytes(UTF8);
            // copyOf pads the prefix with zeros to the full length, and arraycopy then fills that
            // padding with the message.
            byte[] prefixed = Arrays.copyOf(prefix, prefix.length + message.length);
            System.arraycopy(message, 0, prefixed, prefix.length, message.length);
            return Sign.signMessage(prefixed, keyStore.unlock(address, password).getEcKeyPair());
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<HashMap<String, String>> createNewIdKeys(NewIdCondition condition, Wallet wallet,
                                                           String message, String password) {
        // condition.fee must be integer text in raw units, or BigInteger throws; the NewID
        // transaction carries no data.
        return signWithTransaction(wallet, password, message,
                condition.contractAddress, new BigInteger(condition.fee), null);
    }

    @Override
    public Single<HashMap<String, String>> giveTokens(String contractAddress, Wallet wallet, String password,
                                                      String message, GiveParams giveParams) {
        // The argument order must match the contract's give signature. giftId is passed as the
        // bytes32 value it already is, and the function declares no outputs.
        Function give = new Function("give", Arrays.asList(
                giveParams.giftId,
                new Utf8String(giveParams.message),
                new Uint256(giveParams.copies),
                new Uint256(giveParams.receiveType),
                new Utf8String(giveParams.timestamp)), Collections.emptyList());
        // FunctionEncoder gives hex of the selector and arguments, which is turned into bytes here
        // because createTransaction hexes the data again.
        return signWithTransaction(wallet, password, message, contractAddress, giveParams.total,
                Numeric.hexStringToByteArray(FunctionEncoder.encode(give)));
    }

    private Single<HashMap<String, String>> signWithTransaction(Wallet wallet, String password, String message,
                                                                String to, BigInteger value, byte[] data) {
        // The message is signed inside map, after the nonce arrives, so the unlock also runs on
        // the io scheduler. TX has null gas price and limit, for the caller to fill in after
        // estimating.
        return chainService.getNonce(wallet.address).map(nonce -> {
            HashMap<String, String> keys = signWithWallet(wallet.address, password, message);
            keys.put(TransactionFormatter.TX,
                    formatter.toJson(formatter.createTransaction(nonce, null, null, to, value, data)));
            return keys;
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public void markBackedUp(Wallet wallet) throws Exception {
        keyStore.markBackedUp(wallet.address);
    }
}
