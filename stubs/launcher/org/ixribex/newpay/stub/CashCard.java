// CashCard: a stand-in for a NEW cash card, the NFC device NewCashActivity reads (a device is not
// rebuilt). A Robolectric shadow of MifareUltralight (use it with @Config(shadows = CashCard.class)),
// connected as its base shadow says, over a card's memory of 4-byte pages: READ (0x30, page)
// answers the 16 bytes from that page on, and the cash id command the app sends (0xA4 0x00)
// answers the 4-byte cash id and the lock byte (0x4F when the card is unlocked). A command the card
// does not know (such as the empty ones the app sends for the issuer signature and the counter)
// fails as a tag's refusal does (IOException). tag(...) makes the Tag a reader hands over, with the
// card's 100-byte payload (see StubCashCards.Card.payload) kept from page 13, byte 2.
package org.ixribex.newpay.stub;

import android.nfc.Tag;
import android.nfc.tech.MifareUltralight;
import android.os.Bundle;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBasicTagTechnology;
import org.web3j.utils.Numeric;

@Implements(MifareUltralight.class)
public class CashCard extends ShadowBasicTagTechnology {

    private static final Map<String, byte[][]> CARDS = new HashMap<>(); // uid hex -> memory, cash id answer

    @RealObject
    private MifareUltralight real;

    /** A card with this 7-byte uid, cash id (4 bytes), lock state and payload, as a reader finds it. */
    public static Tag tag(byte[] uid, byte[] cashId, boolean locked, byte[] payload) {
        byte[] memory = new byte[45 * 4];
        System.arraycopy(payload, 0, memory, 13 * 4 + 2, payload.length);
        byte[] answer = Arrays.copyOf(cashId, 5);
        answer[4] = locked ? 0 : (byte) 0x4F;
        synchronized (CARDS) {
            CARDS.put(Numeric.toHexString(uid), new byte[][]{memory, answer});
        }
        Bundle nfcA = new Bundle();
        nfcA.putShort("sak", (short) 0);
        nfcA.putByteArray("atqa", new byte[]{0x44, 0x00});
        Bundle ultralight = new Bundle();
        ultralight.putBoolean(MifareUltralight.EXTRA_IS_UL_C, false);
        return Tag.createMockTag(uid, new int[]{1, 9}, new Bundle[]{nfcA, ultralight}, 0); // NfcA, MifareUltralight
    }

    @Implementation
    protected byte[] transceive(byte[] command) throws IOException {
        byte[][] card = card();
        if (command.length == 2 && command[0] == (byte) 0xA4 && command[1] == 0) return card[1].clone();
        if (command.length == 2 && command[0] == 0x30) return read(card[0], command[1] & 0xFF);
        throw new IOException("Transceive failed");
    }

    @Implementation
    protected byte[] readPages(int pageOffset) throws IOException {
        return read(card()[0], pageOffset);
    }

    private static byte[] read(byte[] memory, int page) throws IOException {
        if (page * 4 + 16 > memory.length) throw new IOException("Transceive failed");
        return Arrays.copyOfRange(memory, page * 4, page * 4 + 16);
    }

    private byte[][] card() throws IOException {
        synchronized (CARDS) {
            byte[][] card = CARDS.get(Numeric.toHexString(real.getTag().getId()));
            if (card == null) throw new IOException("Tag was lost.");
            return card;
        }
    }
}
