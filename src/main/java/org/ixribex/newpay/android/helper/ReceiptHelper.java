package org.ixribex.newpay.android.helper;

/**
 * The receipt helper that OrderModule hands to the order view model. No screen calls it yet.
 */
public class ReceiptHelper {
}
