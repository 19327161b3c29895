package org.ixribex.newpay.android.viewmodels;

import java.math.BigInteger;

import org.ixribex.newpay.android.data.entity.common.NetworkInfo;
import org.ixribex.newpay.android.data.interact.AccountEntity;

/**
 * The gas of a transaction being set by hand: a price (in gwei on screen, wei here) and a limit,
 * for the current network.
 */
public class ContactViewModel extends BaseViewModel {

    private static final BigInteger WEI_PER_GWEI = BigInteger.TEN.pow(9);

    private final AccountEntity accountEntity;

    public ContactViewModel(AccountEntity accountEntity) {
        this.accountEntity = accountEntity;
    }

    // The network the gas is for; null before one is chosen.
    public String networkName() {
        NetworkInfo network = accountEntity.getCurrentNetwork();
        return network == null ? null : network.name;
    }

    public String toGwei(BigInteger wei) {
        return wei.divide(WEI_PER_GWEI).toString();
    }

    public BigInteger fromGwei(String gwei) {
        return new BigInteger(gwei).multiply(WEI_PER_GWEI);
    }

    // The most the transaction can cost in wei: price times limit.
    public BigInteger maxFee(BigInteger gasPrice, BigInteger gasLimit) {
        return gasPrice.multiply(gasLimit);
    }
}
