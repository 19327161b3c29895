package org.ixribex.newpay.android.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.ixribex.newpay.android.App;
import org.ixribex.newpay.android.R;

/**
 * App-wide helpers: resource strings outside an Activity, the shared Gson, random strings for
 * nonces and captchas, small text formatting and the texts picked by a status code.
 */
public class ResourceUtils {

    private static final String ALPHANUMERIC = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom random = new SecureRandom();

    // No HTML escaping, so signed JSON keeps '=' and '&' as they are.
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    public static String getString(@StringRes int resId) {
        return App.getContext().getString(resId);
    }

    public static Gson getGson() {
        return gson;
    }

    // 16 random letters and digits.
    public static String randomString() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            builder.append(ALPHANUMERIC.charAt(random.nextInt(ALPHANUMERIC.length())));
        }
        return builder.toString();
    }

    // Unix time in seconds.
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    // part of total as a percentage with two decimals; "0.00%" when total is 0.
    public static String percent(int part, int total) {
        double value = total == 0 ? 0 : part * 100.0 / total;
        return String.format(Locale.US, "%.2f%%", value);
    }

    // The words of a typed mnemonic, in order; any run of spaces, tabs or line breaks parts them.
    public static ArrayList<String> splitMnemonic(String mnemonic) {
        String trimmed = mnemonic == null ? "" : mnemonic.trim();
        if (trimmed.isEmpty()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(trimmed.split("\\s+")));
    }

    // A 128-bit hash in hex, left-padded with zeros to 32 digits.
    public static String formatHash(String hex) {
        StringBuilder builder = new StringBuilder(hex);
        while (builder.length() < 32) {
            builder.insert(0, '0');
        }
        return builder.toString();
    }

    // Puts the text on the clipboard and says so.
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) return;
        clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.app_name), text));
        Toast.makeText(context, R.string.text_copied, Toast.LENGTH_SHORT).show();
    }

    // A span of seconds in words: "45 s", "3 min 20 s", "2 h 5 min".
    public static String formatDuration(int seconds) {
        if (seconds < 60) {
            return App.getContext().getString(R.string.duration_seconds, Math.max(0, seconds));
        }
        if (seconds < 3600) {
            return App.getContext().getString(R.string.duration_minutes, seconds / 60, seconds % 60);
        }
        return App.getContext().getString(R.string.duration_hours, seconds / 3600, seconds % 3600 / 60);
    }

    // The name shown for an address in a list: "Me" for the current wallet's own address, else
    // empty (the list then shows the address).
    public static String getAddressName(String currentAddress, String address) {
        if (TextUtils.isEmpty(currentAddress) || TextUtils.isEmpty(address)) return "";
        String current = AddressUtils.formatAddress(currentAddress);
        return current.equalsIgnoreCase(AddressUtils.formatAddress(address)) ? getString(R.string.text_me) : "";
    }

    // Title of the change-locked screen: 1 add to a vote, 2 reduce a vote, 3 add to a node,
    // 4 reduce a node; -1 (no title) for anything else.
    @StringRes
    public static int getChangeLockedTitle(int type) {
        switch (type) {
            case 1:
                return R.string.title_add_vote_locked;
            case 2:
                return R.string.title_reduce_vote_locked;
            case 3:
                return R.string.title_add_node_locked;
            case 4:
                return R.string.title_reduce_node_locked;
            default:
                return -1;
        }
    }

    // The invitation shared with friends, with the invite code when there is one.
    public static String getInviteShareText(String inviteCode) {
        if (TextUtils.isEmpty(inviteCode)) {
            return getString(R.string.invite_share_text);
        }
        return App.getContext().getString(R.string.invite_share_text_with_code, inviteCode);
    }

    // Red pocket status: 1 still being taken, 2 all taken, anything else expired.
    public static String getPocketStatus(int status) {
        switch (status) {
            case 1:
                return getString(R.string.pocket_status_ongoing);
            case 2:
                return getString(R.string.pocket_status_finished);
            default:
                return getString(R.string.pocket_status_expired);
        }
    }

    // A node's result in a round: 1 elected, 2 backup, anything else not elected.
    public static String getStatusText(int status) {
        switch (status) {
            case 1:
                return getString(R.string.node_status_elected);
            case 2:
                return getString(R.string.node_status_backup);
            default:
                return getString(R.string.node_status_not_elected);
        }
    }

    // A typed web address as a URL: "example.org" becomes "http://example.org".
    public static String getUrl(String address) {
        String trimmed = address == null ? "" : address.trim();
        if (trimmed.matches("(?i)^[a-z][a-z0-9+.-]*://.*")) {
            return trimmed;
        }
        return "http://" + trimmed;
    }

    // Added to the web views' user agent so pages know they run inside the app.
    public static String getUserAgentSuffix() {
        return " NewPay/" + PackageUtils.getPackageInfo(App.getContext()).versionName;
    }
}
