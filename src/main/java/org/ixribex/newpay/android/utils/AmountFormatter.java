package org.ixribex.newpay.android.utils;

import java.math.BigInteger;
import java.util.Locale;
import java.util.TimeZone;

public class AmountFormatter {

    // The language code of a language setting ("zh_CN", "zh-TW", "en_US", "EN") as the
    // notifications and pages key it ("zh", "en"); no setting means the device's language.
    public static String formatLanguage(String language) {
        String value = language == null || language.trim().isEmpty()
                ? Locale.getDefault().getLanguage() : language.trim();
        return value.split("[-_]")[0].toLowerCase(Locale.US);
    }

    // The device's time zone id, e.g. "Asia/Shanghai".
    public static String getTimezone() {
        return TimeZone.getDefault().getID();
    }

    // A raw amount (integer text, 1 NEW = 10^18) as NEW for display, e.g. "2500000000000000000"
    // -> "2.5"; at most 4 decimals, rounded down.
    public static String format(String amount) {
        return AmountUtils.formatAmount(new BigInteger(AmountUtils.toIntegerString(amount)));
    }
}
