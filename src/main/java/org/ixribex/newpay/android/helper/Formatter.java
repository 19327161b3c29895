package org.ixribex.newpay.android.helper;

/**
 * The formatter that PaymentModule and ReportModule hand to the payment and report view models.
 * No screen calls it yet.
 */
public class Formatter {
}
