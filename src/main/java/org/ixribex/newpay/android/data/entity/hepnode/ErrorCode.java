/*
 * Integer result codes: 1 for success, 2 for cancel, 100 to 112 for specific failures, and 1000 as
 * the catch-all.
 */
package org.ixribex.newpay.android.data.entity.hepnode;

public class ErrorCode {
    /**
     * These are plain ints rather than an enum, so nothing stops a caller from passing or
     * receiving a value outside this set.
     */
    public static final int SUCCESS = 1;
    public static final int CANCEL = 2;
    public static final int NO_NEWPAY = 100;
    public static final int NO_PROFILE = 101;
    public static final int NO_BUNDLE_SOURCE = 102;
    public static final int SIGNATURE_ERROR = 103;
    public static final int SELLER_NEWID_ERROR = 104;
    public static final int PROTOCOL_VERSION_LOW = 105;

    public static final int NO_ACTION = 106;
    public static final int APPID_ERROR = 107;
    public static final int NO_ORDER_INFO = 108;

    public static final int NEWID_ERROR = 109;
    public static final int NO_WALLET = 110;
    public static final int PROTOCOL_ERROR = 111;
    public static final int INVALID_PROTOCOL_VERSION = 112;

    public static final int UNKNOWN_ERROR = 1000;
}
