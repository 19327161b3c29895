package org.ixribex.newpay.android.data.service;

/**
 * A remote wallet API that nothing calls yet, so it declares nothing.
 */
public interface WalletApiService {
}
