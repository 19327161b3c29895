package org.ixribex.newpay.android.data.entity.common;

/**
 * Payload type of the transaction lookup cache provider. No caller reads a field of it.
 */
public class NewQueryResponse {
}
