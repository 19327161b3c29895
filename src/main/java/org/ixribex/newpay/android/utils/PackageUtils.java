/*
 * Reads this app's own package info and describes the device for the server.
 */
package org.ixribex.newpay.android.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class PackageUtils {

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is installed while it runs, so this is not expected; it
            // surfaces as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    // Maker, model and Android release of this device, as the server logs it.
    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }
}
