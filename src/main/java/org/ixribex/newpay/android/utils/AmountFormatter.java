package org.ixribex.newpay.android.utils;

import java.util.TimeZone;

public class AmountFormatter {

    // The device's time zone id, e.g. "Asia/Shanghai".
    public static String getTimezone() {
        return TimeZone.getDefault().getID();
    }
}
