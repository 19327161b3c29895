package org.ixribex.newpay.android.data.repository;

import com.google.gson.Gson;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.HashMap;

import org.ixribex.newpay.android.utils.AddressUtils;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.Sign;
import org.web3j.rlp.RlpEncoder;
import org.web3j.rlp.RlpList;
import org.web3j.rlp.RlpString;
import org.web3j.utils.Bytes;
import org.web3j.utils.Numeric;

/**
 * Builds transactions and turns them and signatures into the strings the screens and the backend
 * read.
 */
public class TransactionFormatter {

    public static final String PUBLIC_KEY = "PUBLIC_KEY";
    public static final String SIGN_R = "SIGN_R";
    public static final String SIGN_S = "SIGN_S";
    public static final String TX = "TX";

    /**
     * The address may be in either form AddressUtils reads; null data is empty data.
     */
    public RawTransaction createTransaction(BigInteger nonce, BigInteger gasPrice, BigInteger gasLimit,
                                            String to, BigInteger value, byte[] data) {
        return RawTransaction.createTransaction(nonce, gasPrice, gasLimit, AddressUtils.formatAddress(to),
                value, Numeric.toHexString(data == null ? new byte[0] : data));
    }

    /**
     * Gson's form of RawTransaction, which the screens read back with Gson.
     */
    public String toJson(RawTransaction transaction) {
        return new Gson().toJson(transaction);
    }

    public String toHex(byte[] signedTransaction) {
        return Numeric.toHexString(signedTransaction);
    }

    /**
     * RLP of the transaction with signature parts made elsewhere, laid out as web3j lays out a
     * signed transaction.
     */
    public byte[] encodeSigned(RawTransaction transaction, byte[] v, byte[] r, byte[] s) {
        return RlpEncoder.encode(new RlpList(Arrays.asList(
                RlpString.create(transaction.getNonce()),
                RlpString.create(transaction.getGasPrice()),
                RlpString.create(transaction.getGasLimit()),
                RlpString.create(Numeric.hexStringToByteArray(transaction.getTo())),
                RlpString.create(transaction.getValue()),
                RlpString.create(Numeric.hexStringToByteArray(transaction.getData())),
                RlpString.create(v),
                RlpString.create(Bytes.trimLeadingZeroes(r)),
                RlpString.create(Bytes.trimLeadingZeroes(s)))));
    }

    /**
     * PUBLIC_KEY is the 64-byte public key, SIGN_R and SIGN_S the signature parts, all hex.
     */
    public HashMap<String, String> toKeyMap(ECKeyPair keyPair, Sign.SignatureData signature) {
        HashMap<String, String> keys = new HashMap<>();
        keys.put(PUBLIC_KEY, Numeric.toHexStringWithPrefixZeroPadded(keyPair.getPublicKey(), 128));
        keys.put(SIGN_R, Numeric.toHexString(signature.getR()));
        keys.put(SIGN_S, Numeric.toHexString(signature.getS()));
        return keys;
    }
}
