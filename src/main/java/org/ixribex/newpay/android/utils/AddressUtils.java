package org.ixribex.newpay.android.utils;

import java.math.BigInteger;
import java.util.Arrays;

import org.web3j.crypto.Hash;
import org.web3j.crypto.Keys;
import org.web3j.utils.Numeric;

/**
 * Wallet addresses in their two written forms: hex ("0x" and 40 hex digits) and the NEW form
 * ("NEW" and the Base58 of the 20 address bytes followed by the first 4 bytes of their Keccak-256
 * hash as a checksum), which QR codes and NewIDs use.
 */
public class AddressUtils {

    private static final String NEW_PREFIX = "NEW";
    private static final String BASE58 = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";

    public static boolean isValidAddress(String address) {
        if (address == null) return false;
        if (address.startsWith(NEW_PREFIX)) return decodeNew(address) != null;
        return Numeric.cleanHexPrefix(address).matches("[0-9a-fA-F]{40}");
    }

    // Either form to lower-case hex with "0x"; an unreadable address is returned as given.
    public static String formatAddress(String address) {
        if (address == null) return null;
        if (address.startsWith(NEW_PREFIX)) {
            byte[] bytes = decodeNew(address);
            return bytes == null ? address : Numeric.toHexString(bytes);
        }
        return Numeric.prependHexPrefix(address.toLowerCase());
    }

    // Hex (or NEW) address to its NEW form.
    public static String toNewId(String address) {
        byte[] bytes = Numeric.hexStringToByteArray(formatAddress(address));
        byte[] payload = Arrays.copyOf(bytes, 24);
        System.arraycopy(Hash.sha3(bytes), 0, payload, 20, 4);
        return NEW_PREFIX + encodeBase58(payload);
    }

    // The hex address ("0x" and 40 digits) of a public key given in hex (64 bytes, "0x" optional).
    public static String publicKeyToAddress(String publicKey) {
        return Numeric.prependHexPrefix(Keys.getAddress(Numeric.toBigInt(publicKey)));
    }

    private static byte[] decodeNew(String address) {
        byte[] payload = decodeBase58(address.substring(NEW_PREFIX.length()));
        if (payload == null || payload.length != 24) return null;
        byte[] bytes = Arrays.copyOf(payload, 20);
        byte[] check = Arrays.copyOf(Hash.sha3(bytes), 4);
        return Arrays.equals(check, Arrays.copyOfRange(payload, 20, 24)) ? bytes : null;
    }

    private static String encodeBase58(byte[] data) {
        StringBuilder builder = new StringBuilder();
        BigInteger value = new BigInteger(1, data);
        BigInteger base = BigInteger.valueOf(58);
        while (value.signum() > 0) {
            BigInteger[] divided = value.divideAndRemainder(base);
            builder.insert(0, BASE58.charAt(divided[1].intValue()));
            value = divided[0];
        }
        for (int i = 0; i < data.length && data[i] == 0; i++) {
            builder.insert(0, BASE58.charAt(0));
        }
        return builder.toString();
    }

    private static byte[] decodeBase58(String text) {
        BigInteger value = BigInteger.ZERO;
        int zeros = 0;
        for (int i = 0; i < text.length(); i++) {
            int digit = BASE58.indexOf(text.charAt(i));
            if (digit < 0) return null;
            if (value.signum() == 0 && digit == 0) zeros++;
            value = value.multiply(BigInteger.valueOf(58)).add(BigInteger.valueOf(digit));
        }
        byte[] bytes = value.signum() == 0 ? new byte[0] : value.toByteArray();
        if (bytes.length > 0 && bytes[0] == 0) bytes = Arrays.copyOfRange(bytes, 1, bytes.length);
        byte[] result = new byte[zeros + bytes.length];
        System.arraycopy(bytes, 0, result, zeros, bytes.length);
        return result;
    }
}
