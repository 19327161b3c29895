/*
 * Produces an identifier for this device by trying, in turn, an ID saved through
 * AccountRepository, the Wi-Fi MAC address, the Android ID, and finally the literal "undefine". As
 * a result, getDeviceId never returns null or empty.
 */
package org.ixribex.newpay.android.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;

import org.ixribex.newpay.android.data.repository.AccountRepository;

public class DeviceIdUtils {

    private static String getStoredDeviceId(Context context) {
        return new AccountRepository(context).getDeviceId();
    }


    private static String getMacAddress2(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo winfo = wifiManager.getConnectionInfo();
        String mac = winfo.getMacAddress();
        // Android reports 02:00:00:00:00:00 when the real MAC is withheld, so that value falls
        // through to the Android ID.
        if (mac != null && !"02:00:00:00:00:00".equals(mac)) return mac;
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceId(Context context) {

        String storedDeviceId = getStoredDeviceId(context);
        // An empty saved ID counts the same as null, so a blank entry does not block the
        // fallbacks.
        if (storedDeviceId != null && !TextUtils.isEmpty(storedDeviceId)) {
            return storedDeviceId;
        }

        String deviceId = getMacAddress2(context);
        if (deviceId != null && !TextUtils.isEmpty(deviceId)) return deviceId;

        return "undefine";
    }
}
