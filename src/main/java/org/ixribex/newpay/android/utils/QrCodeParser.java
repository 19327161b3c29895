/*
 * Turns scanned QR text into a ScanResultInfo or a Hep. It returns null for anything it cannot
 * split as expected or whose address AddressUtils rejects. Payment text is cut at "?" into a
 * "scheme:address" head and an optional query. Hep links are cut at "/?" into an id and a
 * parameter string.
 */
package org.ixribex.newpay.android.utils;

import org.ixribex.newpay.android.data.entity.common.ScanResultInfo;
import org.ixribex.newpay.android.data.entity.hepnode.Hep;

public class QrCodeParser {
    public static String NEW_PREFIX = "NEW";
    private static String bitcoinScheme = "bitcoin";

    public static ScanResultInfo parseScanResult(String scanResult) {

        String[] scanResults = scanResult.split("\\?");

        String[] parts = scanResults[0].split(":");
        if (scanResults.length > 1) {
            String amount = scanResults[1];
            // Only the first query pair is read, and its key is ignored, so
            // "bitcoin:1Ab?amount=0.5&label=x" yields scheme bitcoin, address 1Ab and value 0.5.
            // The -1 limit keeps "amount=" as a two-element pair with an empty value.
            String[] pair = amount.split("&")[0].split("=", -1);
            if (parts.length < 2 || pair.length < 2) {
                return null;
            }
            String scheme = parts[0];
            String address = parts[1];
            String value = pair[1];

            if (AddressUtils.isValidAddress(address)) {
                return new ScanResultInfo(scheme, address, value);
            } else {
                return null;
            }
        } else if (parts.length > 1) {
            String scheme = parts[0];
            String address = parts[1];
            if (AddressUtils.isValidAddress(address)) {
                return new ScanResultInfo(scheme, address);
            } else {
                return null;
            }
        } else {
            // With no colon, parts[0] is the whole text, so text starting with NEW is checked as
            // an address on its own and tagged with the scheme newton.
            if (scanResult.startsWith(NEW_PREFIX)) {
                String address = parts[0];
                if (AddressUtils.isValidAddress(address)) {
                    return new ScanResultInfo("newton", address);
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    

    public static Hep parseHepUri(String scanResult) {
        if (scanResult.startsWith("hep://")) {
            String[] uri = scanResult.replace("hep://", "").split("/\\?");
            if (uri.length < 2) {
                return null;
            }
            String uid = uri[0];
            String params = uri[1];
            return new Hep(uid, params);
        }

        return null;
    }
}
