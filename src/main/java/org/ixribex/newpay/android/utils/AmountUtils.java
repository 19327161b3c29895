package org.ixribex.newpay.android.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

/**
 * NEW amounts in their two written forms: raw units ("wei", an integer; 1 NEW = 10^18 raw) and
 * decimal NEW text ("1.5"). Text that is empty, null or not a number counts as zero.
 */
public class AmountUtils {

    private static final int NEW_DECIMALS = 18;
    // Digits after the point shown on screen.
    private static final int DISPLAY_DECIMALS = 4;

    // Decimal NEW text to raw integer text: "1.5" -> "1500000000000000000".
    public static String toWei(String amount) {
        return toWei(amount, NEW_DECIMALS).toString();
    }

    // Decimal text to raw units of a token with the given decimals; digits beyond them are dropped.
    public static BigInteger toWei(String amount, int decimals) {
        return parse(amount).movePointRight(decimals).setScale(0, RoundingMode.DOWN).toBigInteger();
    }

    // Raw units to plain decimal NEW text without trailing zeros: 1500000000000000000 -> "1.5".
    public static String fromWei(BigInteger wei) {
        if (wei == null) return "0";
        return plain(new BigDecimal(wei).movePointLeft(NEW_DECIMALS));
    }

    // Any numeric text ("12", "12.0", "1.2e+3") to integer text; the fraction is dropped.
    public static String toIntegerString(String value) {
        return parse(value).setScale(0, RoundingMode.DOWN).toBigInteger().toString();
    }

    // Raw units as NEW for display: at most 4 decimals, rounded down, no grouping.
    public static String formatAmount(BigInteger wei) {
        if (wei == null) return "0";
        return display(new BigDecimal(wei).movePointLeft(NEW_DECIMALS));
    }

    // Decimal text for display, with the same rule as formatAmount(BigInteger).
    public static String formatAmount(String amount) {
        return display(parse(amount));
    }

    private static String display(BigDecimal value) {
        return plain(value.setScale(DISPLAY_DECIMALS, RoundingMode.DOWN));
    }

    private static String plain(BigDecimal value) {
        if (value.signum() == 0) return "0";
        return value.stripTrailingZeros().toPlainString();
    }

    private static BigDecimal parse(String value) {
        if (TextUtils.isEmpty(value)) return BigDecimal.ZERO;
        try {
            return new BigDecimal(value.trim().replace(",", ""));
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    // Amount text as plain NEW decimal text: "1.50" -> "1.5", "2.5E+1" -> "25", "" or null -> "0".
    public static String toNewAmount(String amount) {
        return plain(parse(amount));
    }
}
