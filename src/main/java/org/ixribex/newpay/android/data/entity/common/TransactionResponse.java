package org.ixribex.newpay.android.data.entity.common;

/**
 * Payload type of the transaction list cache provider. No caller reads a field of it.
 */
public class TransactionResponse {
}
