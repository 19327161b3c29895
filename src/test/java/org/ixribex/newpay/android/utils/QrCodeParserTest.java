package org.ixribex.newpay.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.ixribex.newpay.android.data.entity.common.ScanResultInfo;
import org.ixribex.newpay.android.data.entity.hepnode.Hep;
import org.junit.Test;

public class QrCodeParserTest {

    private static final String ADDRESS = "0x5aaeb6053f3e94c9b9a09f33669435e7ef1beaed";

    @Test
    public void paymentUriGivesSchemeAddressAndAmount() {
        ScanResultInfo info = QrCodeParser.parseScanResult("newton:" + ADDRESS + "?amount=1.5");

        assertEquals("newton", info.scheme);
        assertEquals(ADDRESS, info.address);
        assertEquals("1.5", info.amount);

        // further parameters after the amount are not part of it
        assertEquals("1.5", QrCodeParser.parseScanResult("newton:" + ADDRESS + "?amount=1.5&label=shop").amount);
    }

    @Test
    public void bareNewAddressIsAcceptedAndInvalidAddressesAreRefused() {
        // The NEW form is built from the fixed 0x address, and formatAddress below must turn it
        // back, so the conversion is checked in both directions.
        String newAddress = AddressUtils.toNewId(ADDRESS);
        assertTrue(newAddress.startsWith("NEW"));

        ScanResultInfo info = QrCodeParser.parseScanResult(newAddress);
        assertEquals(newAddress, info.address);
        assertEquals(ADDRESS, AddressUtils.formatAddress(info.address));

        // one changed character breaks the checksum
        String broken = newAddress.substring(0, newAddress.length() - 1) + (newAddress.endsWith("a") ? "b" : "a");
        assertNull(QrCodeParser.parseScanResult(broken));
        // A 0x address of only four hex digits is refused, and the whole scan gives null even
        // though the scheme and amount are well formed.
        assertNull(QrCodeParser.parseScanResult("newton:0x1234?amount=1"));
        assertNull(QrCodeParser.parseScanResult("hello"));
    }

    @Test
    public void hepUriGivesDappAndAction() {
        Hep hep = QrCodeParser.parseHepUri("hep://dapp-9/?action=hep.pay.order&pay_hash=abc123");

        assertEquals("dapp-9", hep.dappId);
        assertEquals(Hep.Action.PAY, hep.action);
        // The action text hep.pay.order maps to Hep.Action.PAY, and the value of pay_hash is what
        // ends up in params.
        assertEquals("abc123", hep.params);
        // a pair without "=" is passed over
        assertEquals(Hep.Action.OPEN, QrCodeParser.parseHepUri("hep://dapp-9/?action=hep.open&flag").action);
        // A link with no "/?" query part carries no action and gives null, as does a link with
        // another scheme.
        assertNull(QrCodeParser.parseHepUri("hep://dapp-9"));
        assertNull(QrCodeParser.parseHepUri("https://example.org"));
    }
}
