/*
 * Builds signed request parameters and sign strings. Both parameter-signing paths sort keys, join
 * key=value pairs with "&", append a secret and take the MD5 hex of the result through
 * buildQueryString, concatWithSecret and md5Hex. buildSignString separately flattens a JSON object
 * into a sorted key=value string, rendering nested maps and lists as JSON with keys sorted at each
 * level. fileMd5 hashes a file's contents.
 */
package org.ixribex.newpay.android.utils;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

import org.ixribex.newpay.android.App;
import org.ixribex.newpay.android.AppConfig;
import org.web3j.utils.Numeric;

public class RequestSigner implements Serializable {

    private static Map<String, String> buildCommonParams(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("os", "android");
        params.put("version", PackageUtils.getPackageInfo(context).versionCode + "");
        params.put("device_id", DeviceIdUtils.getDeviceId(context));
        params.put("device_info", PackageUtils.getDeviceInfo(context));
        params.put("app_key", AppConfig.APP_KEY);
        params.put("language", context.getResources().getConfiguration().locale.getLanguage());
        params.put("timezone", AmountFormatter.getTimezone());
        params.put("channel", AppConfig.CHANNEL);
        // Timestamp and nonce change on every call, so two signatures of the same request differ.
        params.put("timestamp", ResourceUtils.getTimestamp());
        params.put("nonce", ResourceUtils.randomString());
        return params;
    }

    public static void addSignedParams(Context context, Map<String, String> params) {
        // Common keys replace any caller entries with the same name, because they are added after
        // the caller's values.
        params.putAll(buildCommonParams(context));
        String concatString = concatWithSecret(params, AppConfig.SIGN_SECRET);
        // The hash is taken before "sign" is added, so the signature never covers itself. The
        // caller's map is modified in place.
        String signature = md5Hex(concatString);
        params.put("sign", signature);
    }

    public static String concatWithSecret(Map<String, String> params, String secret) {
        String query = buildQueryString(params);
        return query + secret;
    }

    public static String buildQueryString(Map<String, String> params) {
        // Keys use natural String order, which is case-sensitive, with uppercase letters before
        // lowercase. For {b=2, a=1} the result is "a=1&b=2". A null value is written as
        // "key=null", and an empty map gives an empty string.
        String[] keys = params.keySet().toArray(new String[0]);
        Arrays.sort(keys);
        ArrayList<String> pieces = new ArrayList<>();
        for (String key : keys) {
            pieces.add(key + "=" + params.get(key));
        }
        return joinWithSeparator(pieces, "&");
    }

    public static String md5Hex(String string) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(string.getBytes("UTF8"));
            // Numeric.toHexString keeps leading zero bytes and adds a 0x prefix, so stripping the
            // prefix leaves 32 hex digits. Any failure returns null instead of throwing.
            return Numeric.toHexString(md.digest()).replace("0x", "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static HashMap<String, String> buildSignedHepParams() {
        HashMap<String, String> params = buildHepBaseParams();
        // The HEP parameters are signed with a separate secret. The two dapp_signature keys are
        // added after hashing, so they are not part of the signed string.
        String signature = md5Hex(concatWithSecret(params, AppConfig.DAPP_SECRET));
        params.put("dapp_signature", signature);
        params.put("dapp_signature_method", "HMAC-MD5");
        return params;
    }

    private static HashMap<String, String> buildHepBaseParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("dapp_key", AppConfig.DAPP_KEY);
        params.put("dapp_id", AppConfig.DAPP_ID);
        params.put("protocol", "HEP");
        params.put("version", "1.0");
        params.put("ts", ResourceUtils.getTimestamp());
        params.put("nonce", ResourceUtils.randomString());
        params.put("os", "android");
        // The language comes from the application instance rather than a passed Context, so the
        // app object must already exist.
        params.put("language", App.getInstance().getResources().getConfiguration().locale.getLanguage());
        return params;
    }

    private static String joinWithSeparator(ArrayList<String> items, String separator) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            builder.append(items.get(i));
            if (i < items.size() - 1) { // If this bool is false, this means that this is the last iteration
                builder.append(separator);
            }
        }

        return builder.toString();
    }

    /**
     * Reads the file in 8192-byte chunks, so large files are hashed without being loaded whole.
     */
    static String fileMd5(File file) {
        MessageDigest messageDigest;
        try {
            int BUFFER = 8192;
            messageDigest = MessageDigest.getInstance("MD5");
            try (FileInputStream fis = new FileInputStream(file)) {
                byte[] dataBytes = new byte[BUFFER];
                int nread;
                while ((nread = fis.read(dataBytes)) != -1) {
                    messageDigest.update(dataBytes, 0, nread);
                }
            }
            byte[] mdbytes = messageDigest.digest();

            // Signum 1 reads the digest as a positive number, but toString(16) drops leading
            // zeros, so the hex is passed to ResourceUtils.formatHash. Read or algorithm errors
            // return null.
            BigInteger bigInt = new BigInteger(1, mdbytes);
            return ResourceUtils.formatHash(bigInt.toString(16));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    // Copies the list, replacing nested maps with key-sorted copies and normalizing nested lists; returns null for an empty list
    private static ArrayList normalizeList(ArrayList inputList) {
        ArrayList<Object> normalizedList = new ArrayList<>();
        if (inputList.size() == 0) {
            return null;
        }

        for (int i = 0; i < inputList.size(); i++) {
            Object child = inputList.get(i);
            if (child instanceof Map) {
                normalizedList.add(sortMapRecursively((Map) child));
            } else if (child instanceof ArrayList) {
                normalizedList.add(normalizeList((ArrayList) child));
            } else {
                normalizedList.add(child);
            }
        }

        return normalizedList;
    }

    /**
     * Replaces nested maps and lists inside target with their sorted or normalized forms, writing
     * them back into target itself. It then serializes target to JSON and parses it back as a
     * TreeMap, whose keys iterate in ascending order.
     */
    private static TreeMap<String, Object> sortMapRecursively(Map<String, Object> target) {
        Gson gson = ResourceUtils.getGson();
        Comparator<String> comparator = (s, t1) -> compareKeys(s, t1);
        TreeMap<String, Object> sortedMap = new TreeMap(comparator);
        for (Entry<String, Object> entry : target.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Map) {
                TreeMap<String, Object> sortedChild = sortMapRecursively((Map<String, Object>) value);
                target.put(entry.getKey(), sortedChild);
            } else if (value instanceof ArrayList) {
                ArrayList<Object> normalized = normalizeList((ArrayList) value);
                target.put(entry.getKey(), normalized);
            }

        }
        return gson.fromJson(gson.toJson(target), sortedMap.getClass());
    }

    private static int compareKeys(final String o1, final String o2) {
        return o1.compareTo(o2);
    }

    public static String buildSignString(String jsonString) {
        Gson gson = ResourceUtils.getGson();
        // The result is a TreeMap, so top-level keys come out in ascending order.
        TreeMap<String, Object> treeMap = gson.fromJson(jsonString, new TreeMap<String, Object>((o1, o2) -> compareKeyOrder(o1, o2)).getClass());

        // Keys holding a signature or its method are skipped, as are null values, so the string is
        // the same whether or not the payload has already been signed.
        ArrayList<String> excludeKeys = new ArrayList<>();
        excludeKeys.add("dapp_signature");
        excludeKeys.add("signature");
        excludeKeys.add("sign_type");
        excludeKeys.add("dapp_signature_method");

        StringBuilder signString = new StringBuilder();
        String key;
        int itemCount = 0;
        for (Entry<String, Object> stringObjectEntry : treeMap.entrySet()) {
            key = stringObjectEntry.getKey();

            Object value = stringObjectEntry.getValue();
            if (excludeKeys.contains(key) || value == null) {
                continue;
            }

            // The separator is written only after a kept entry, so skipped keys never leave a
            // leading or doubled "&".
            if (itemCount != 0) {
                signString.append("&");
            }

            if (value instanceof Map) {
                // For example, {"b":"y","a":{"d":"2","c":"3"},"signature":"s"} yields the a entry
                // holding the inner map as JSON with c before d, then &b=y. The signature entry is
                // dropped.
                signString.append(String.format("%s=%s", key, gson.toJson(sortMapRecursively((Map) value))));
            } else if (value instanceof ArrayList) {
                // An empty list normalizes to null, which Gson writes as null, so the entry
                // appears as key=null.
                signString.append(String.format("%s=%s", key, gson.toJson(normalizeList((ArrayList) value))));
            } else if (value == null) {
                continue;
            } else {
                signString.append(String.format("%s=%s", key, value));
            }
            itemCount++;
        }

        return signString.toString();
    }

    private static int compareKeyOrder(final String o1, final String o2) {
        return o1.compareTo(o2);
    }

}
