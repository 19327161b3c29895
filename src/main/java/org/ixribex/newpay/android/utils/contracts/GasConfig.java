package org.ixribex.newpay.android.utils.contracts;

import java.math.BigInteger;

/**
 * Fixed gas for the app's own contract calls (the red pocket give), where no estimate is asked
 * of the chain: a limit that covers the call and its data, at 1 gwei.
 */
public class GasConfig {

    public static final BigInteger GAS_LIMIT = BigInteger.valueOf(300_000L);
    public static final BigInteger GAS_PRICE = BigInteger.valueOf(1_000_000_000L);
}
