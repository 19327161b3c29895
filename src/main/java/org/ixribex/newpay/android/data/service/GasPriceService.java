package org.ixribex.newpay.android.data.service;

import io.reactivex.Single;

import java.math.BigInteger;

/**
 * The gas price a node suggests (eth_gasPrice), in raw units.
 */
public interface GasPriceService {

    Single<BigInteger> getGasPrice(String rpcServerUrl);
}
