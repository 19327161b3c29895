package org.ixribex.newpay.android.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;

/**
 * Android apps of the ecosystem: opens one that is installed, otherwise sends the user to its
 * download, and hands a downloaded APK to the package installer.
 */
public class ApkInstallUtils {

    // The FileProvider authority of the app (the one AvatarPopup shares photos through).
    private static final String FILE_AUTHORITY = "org.ixribex.newpay.android";

    // Launches the package if it is installed; otherwise opens its download URL in the browser.
    public static void openOrDownload(Context context, String packageName, String downloadUrl) {
        Intent launch = TextUtils.isEmpty(packageName) ? null
                : context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
            return;
        }
        if (TextUtils.isEmpty(downloadUrl)) return;
        Intent download = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
        download.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(download);
        } catch (ActivityNotFoundException e) {
            LogUtils.d("ApkInstallUtils", "No app can open " + downloadUrl);
        }
    }

    // Starts the system installer on the APK file. On Android O and later, while the app may not
    // install packages yet, the unknown-sources settings open instead, for request 2001.
    public static void install(Activity activity, File apk) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.getPackageManager().canRequestPackageInstalls()) {
            activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES), 2001);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, FILE_AUTHORITY, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
