package org.ixribex.newpay.android.data.repository;

import io.reactivex.Single;

import java.math.BigInteger;
import java.util.HashMap;

import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.data.entity.request.GiveParams;
import org.ixribex.newpay.android.data.entity.response.NewIdCondition;
import org.web3j.crypto.Sign;

/**
 * Signing with the wallets' keys. A message is signed as keccak256 of its UTF-8 bytes. The key maps
 * hold TransactionFormatter's PUBLIC_KEY, SIGN_R, SIGN_S and, for a transaction still to be sent,
 * TX: the unsigned RawTransaction as JSON with the node's nonce and no gas, for the caller to
 * estimate gas and send with signTransaction.
 */
public interface TransactionRepository {

    /**
     * Signs and sends; emits the transaction hash.
     */
    Single<String> signTransaction(Wallet wallet, String to, BigInteger amount, BigInteger gasPrice,
                                   BigInteger gasLimit, byte[] data, String password);

    /**
     * Sends the transaction with signature parts made elsewhere (v, r, s, as a card gives them)
     * instead of signing it; the password is not needed. Emits the transaction hash.
     */
    Single<String> signContractCall(Wallet wallet, String to, BigInteger amount, BigInteger gasPrice,
                                    BigInteger gasLimit, byte[] data, String password,
                                    byte[] v, byte[] r, byte[] s);

    /**
     * Signs without sending; emits the signed transaction as hex, for the backend to send.
     */
    Single<String> signTokenTransfer(Wallet wallet, String to, BigInteger amount, BigInteger gasPrice,
                                     BigInteger gasLimit, byte[] data, String password);

    /**
     * Signs with the given hex private key rather than a stored wallet.
     */
    Single<Sign.SignatureData> signHash(String message, String privateKey);

    /**
     * Signs the message with the wallet's key: PUBLIC_KEY, SIGN_R, SIGN_S.
     */
    Single<HashMap<String, String>> exportKeyMap(String address, String password, String message);

    /**
     * Signs with the "\u0019Ethereum Signed Message:\n" + length prefix.
     */
    Single<Sign.SignatureData> signPersonalMessage(String data, String address, String password);

    /**
     * Signs the message as exportKeyMap does; TX pays the NewID fee (raw units) to the condition's
     * contract.
     */
    Single<HashMap<String, String>> createNewIdKeys(NewIdCondition condition, Wallet wallet,
                                                    String message, String password);

    /**
     * Signs the message as exportKeyMap does; TX calls the red pocket contract's
     * give(bytes32 giftId, string message, uint256 copies, uint256 receiveType, string timestamp)
     * paying the total.
     */
    Single<HashMap<String, String>> giveTokens(String contractAddress, Wallet wallet, String password,
                                               String message, GiveParams giveParams);

    void markBackedUp(Wallet wallet) throws Exception;
}
