// StubCashCards: the stand-in issuer of NEW cash cards and the chain's side of sweeping one (the
// card's own cryptography is not rebuilt). issue(...) makes a card: an address, a 32-byte public
// key, a 16-byte nonce and a 32-byte seal, each at random, kept here; the address is funded on
// the chain. The chain (StubChain.setOtherSender) then takes a transaction from the card's
// address when its v, r and s carry that card's seal, nonce and public key, the way
// NewCashActivity sends them; a transaction that names a card's key with another seal or nonce is
// refused. payload() is what the card holds for the reader (see CashCard in stubs/launcher).
package org.ixribex.newpay.stub;

import org.web3j.rlp.RlpString;
import org.web3j.rlp.RlpType;
import org.web3j.utils.Numeric;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubCashCards {

    /** One issued card. */
    public static class Card {
        public final byte[] address = random(20), publicKey = random(32), nonce = random(16), seal = random(32);

        public String address() { return Numeric.toHexString(address); }

        /** The 100 bytes the card keeps: address, public key, nonce, seal. */
        public byte[] payload() {
            byte[] out = new byte[100];
            System.arraycopy(address, 0, out, 0, 20);
            System.arraycopy(publicKey, 0, out, 20, 32);
            System.arraycopy(nonce, 0, out, 52, 16);
            System.arraycopy(seal, 0, out, 68, 32);
            return out;
        }
    }

    private static final Map<StubServer, StubCashCards> BY_SERVER = new LinkedHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final StubServer server;
    private final Map<String, Card> byKey = new LinkedHashMap<>(); // public key hex -> card

    private StubCashCards(StubServer server) {
        this.server = server;
    }

    /** The issuer of this server, which from then on vouches for its cards' transactions. */
    public static synchronized StubCashCards of(StubServer s) {
        return BY_SERVER.computeIfAbsent(s, k -> {
            StubCashCards cards = new StubCashCards(k);
            k.chain().setOtherSender(cards::sender);
            return cards;
        });
    }

    /** A new card holding wei on the chain. */
    public synchronized Card issue(BigInteger wei) {
        Card card = new Card();
        byKey.put(Numeric.toHexString(card.publicKey), card);
        server.fund(card.address(), wei);
        return card;
    }

    /** The card's address when the fields carry a card's public key (s), nonce (r) and seal (v). */
    private synchronized String sender(List<RlpType> fields) {
        byte[] v = ((RlpString) fields.get(6)).getBytes();
        if (v.length != 32) return null;
        Card card = byKey.get(Numeric.toHexString(padded(fields.get(8), 32)));
        if (card == null) return null;
        if (!Arrays.equals(card.seal, v) || !Arrays.equals(card.nonce, padded(fields.get(7), 16))) {
            throw new StubChain.RpcError("invalid cash card seal");
        }
        return card.address();
    }

    private static byte[] padded(RlpType field, int length) {
        byte[] b = ((RlpString) field).getBytes();
        return b.length > length ? b : Numeric.toBytesPadded(new BigInteger(1, b), length);
    }

    private static byte[] random(int length) {
        byte[] b = new byte[length];
        RANDOM.nextBytes(b);
        return b;
    }
}
