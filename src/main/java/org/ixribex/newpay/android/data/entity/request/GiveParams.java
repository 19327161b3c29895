package org.ixribex.newpay.android.data.entity.request;

import org.web3j.abi.datatypes.generated.Bytes32;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Arguments of the red pocket contract's give call. It is not sent as JSON; the key repository
 * encodes it into the transaction. giftId is a fresh random 32-byte id drawn for every instance,
 * and later becomes the pocket id (as hex).
 */
public class GiveParams {

    public Bytes32 giftId;
    public String message;
    public int copies;
    /**
     * Distribution mode: 0 random, 1 average.
     */
    public int receiveType;
    public String timestamp;
    /**
     * Total amount in raw units.
     */
    public BigInteger total;

    public GiveParams(String message, int copies, int receiveType, String timestamp,
                      BigInteger total) {
        byte[] id = new byte[32];
        new SecureRandom().nextBytes(id);
        this.giftId = new Bytes32(id);
        this.message = message;
        this.copies = copies;
        this.receiveType = receiveType;
        this.timestamp = timestamp;
        this.total = total;
    }

    @Override
    public String toString() {
        return "GiveParams{" +
                "message='" + message + '\'' +
                ", copies=" + copies +
                ", receiveType=" + receiveType +
                ", timestamp='" + timestamp + '\'' +
                ", total=" + total +
                '}';
    }
}
