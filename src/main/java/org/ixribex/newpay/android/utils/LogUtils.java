/*
 * Writes debug lines to Logcat, under NewPay unless a tag is given; a null message prints as
 * "null".
 */
package org.ixribex.newpay.android.utils;

import android.util.Log;

/**
 * Debug logging under one tag.
 */
public class LogUtils {

    private static final String TAG = "NewPay";

    public static void d(String message) {
        d(TAG, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
