package org.ixribex.newpay.android.utils;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Whether Google's services can be used for the captcha, or the web captcha must be taken.
 */
public class GooglePlayUtils {

    // Time zones of mainland China, where Google's servers cannot be reached.
    private static final List<String> BLOCKED_TIME_ZONES = Arrays.asList(
            "Asia/Shanghai", "Asia/Chongqing", "Asia/Chungking", "Asia/Harbin", "Asia/Urumqi", "PRC");

    // True when the device looks to be in mainland China: its time zone is one of China's, or its
    // region is CN.
    public static boolean isGoogleBlocked() {
        return BLOCKED_TIME_ZONES.contains(TimeZone.getDefault().getID())
                || "CN".equalsIgnoreCase(Locale.getDefault().getCountry());
    }

    public static boolean isGooglePlayServicesAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }
}
