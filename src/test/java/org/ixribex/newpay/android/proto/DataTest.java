/*
 * Checks that a Data protobuf message survives a byte round trip through its own parser, and that
 * parsing zero bytes gives a message whose string fields read back as empty.
 */
package org.ixribex.newpay.android.proto;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DataTest {

    @Test
    public void encodedPayFunctionParsesBackToTheSameFields() throws Exception {
        Data data = Data.newBuilder().setDAppId("dapp-7").setSerialNo("order-42").build();

        Data parsed = Data.getDefaultInstance().getParserForType().parseFrom(data.toByteArray());

        assertEquals("dapp-7", parsed.getDAppId());
        assertEquals("order-42", parsed.getSerialNo());
        // Comparing the whole messages also covers any field this test never set.
        assertEquals(data, parsed);
    }

    @Test
    public void emptyMessageParsesToProto3Defaults() throws Exception {
        Data parsed = Data.getDefaultInstance().getParserForType().parseFrom(new byte[0]);

        assertEquals("", parsed.getDAppId());
        assertEquals("", parsed.getSerialNo());
    }
}
