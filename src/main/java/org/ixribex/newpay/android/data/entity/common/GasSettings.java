package org.ixribex.newpay.android.data.entity.common;

import java.math.BigInteger;

/**
 * Gas price and gas limit for one transaction, both in raw units; the fee is their product.
 */
public class GasSettings {

    public BigInteger gasPrice;
    public BigInteger gasLimit;

    public GasSettings(BigInteger gasPrice, BigInteger gasLimit) {
        this.gasPrice = gasPrice;
        this.gasLimit = gasLimit;
    }

    @Override
    public String toString() {
        return "GasSettings{" +
                "gasPrice=" + gasPrice +
                ", gasLimit=" + gasLimit +
                '}';
    }
}
