package org.ixribex.newpay.android.utils;

import android.support.annotation.StringRes;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.ixribex.newpay.android.App;

/**
 * App-wide helpers: resource strings outside an Activity, the shared Gson, random strings for
 * nonces and captchas, and small text formatting.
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
}
