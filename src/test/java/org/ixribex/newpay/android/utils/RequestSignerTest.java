/*
 * Checks RequestSigner. addSignedParams keeps the caller's params and adds timestamp, nonce,
 * device_id, an app_key and a sign. The sign must equal md5Hex of the sorted query string followed
 * by AppConfig.SIGN_SECRET. buildSignString orders a JSON object's keys, nested objects included,
 * and drops the signature fields and nulls. The stub server is started once, before any test in
 * the class.
 */
package org.ixribex.newpay.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.ixribex.newpay.android.App;
import org.ixribex.newpay.android.Screens;
import org.ixribex.newpay.android.AppConfig;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestSignerTest {

    @BeforeClass
    public static void startServer() {
        Screens.server();
    }

    @Test
    public void signIsMd5OfSortedParamsAndSecret() {
        Map<String, String> params = new HashMap<>();
        params.put("wallet_address", "0xabc");
        RequestSigner.addSignedParams(App.getContext(), params);

        assertEquals("0xabc", params.get("wallet_address"));
        assertTrue(params.containsKey("timestamp") && params.containsKey("nonce") && params.containsKey("device_id"));
        // sign is removed before the query string is rebuilt, because the digest is computed over
        // the params without it.
        String sign = params.remove("sign");
        assertEquals(RequestSigner.md5Hex(RequestSigner.buildQueryString(params) + AppConfig.SIGN_SECRET), sign);
        // The sorted string begins with app_key, so addSignedParams also adds an app_key, which
        // sorts ahead of device_id, nonce, timestamp and wallet_address.
        assertTrue(RequestSigner.buildQueryString(params).startsWith("app_key="));

        params.put("wallet_address", "0xabd");
        // Changing one character of one value changes the digest, so the values and not only the
        // keys are part of the signed text.
        assertNotEquals(sign, RequestSigner.md5Hex(RequestSigner.buildQueryString(params) + AppConfig.SIGN_SECRET));
    }

    @Test
    public void signStringSortsKeysAndLeavesOutSignaturesAndNulls() {
        // The nested order object is written back with its keys sorted (id before total), while
        // signature and sign_type are dropped from the top level.
        String json = "{\"name\":\"b\",\"address\":\"a\",\"signature\":\"s\",\"sign_type\":\"t\",\"avatar\":null,"
                + "\"order\":{\"total\":\"2\",\"id\":\"1\"}}";

        // A null value is left out with its separator.
        assertEquals("address=a&name=b&order={\"id\":\"1\",\"total\":\"2\"}", RequestSigner.buildSignString(json));
    }

    @Test
    public void md5HexKeepsLeadingZeros() {
        // Matching a fixed 32-digit digest checks that every byte is written as two hex digits;
        // formatHash of "abc" is expected to give 32 characters as well.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", RequestSigner.md5Hex(""));
        assertEquals(32, ResourceUtils.formatHash("abc").length());
    }
}
