// StubTransfers: the stand-in backend's part in sending and receiving NEW.
// - POST /api/v2/market/dex/condition/ (symbol): the DEX's condition of a symbol, its deposit
//   address on this chain, one address per symbol kept from its first ask.
// - As a wallet backend watching the chain does, it tells the receiver of every transaction the
//   chain accepts through the notification feed: message type 1, payload {txid, value, time},
//   value in raw units and time the Unix seconds of the transaction's block.
package org.ixribex.newpay.stub;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.web3j.crypto.Hash;
import org.web3j.utils.Numeric;

public class StubTransfers {

    private final Map<String, String> depositAddresses = new LinkedHashMap<>(); // symbol -> 0x address

    /** Adds the endpoints and the chain watch to the server (called by StubServer.start()). */
    void register(StubServer s) {
        s.backend("market/dex/condition", r -> dexCondition(r.field("symbol")));
        s.chain().onApplied(tx -> notifyReceiver(s, tx));
    }

    /** The DEX's deposit address of the symbol (upper case), made on its first ask. */
    public synchronized String depositAddress(String symbol) {
        return depositAddresses.computeIfAbsent(symbol.toUpperCase(Locale.US), key -> {
            byte[] hash = Hash.sha3(("dex deposit " + key).getBytes(StandardCharsets.UTF_8));
            return Numeric.toHexString(hash, 12, 20, true);
        });
    }

    private JsonObject dexCondition(String symbol) {
        if (symbol == null || symbol.trim().isEmpty()) throw new StubServer.Fail("symbol is required");
        JsonObject condition = new JsonObject();
        condition.addProperty("symbol", symbol.toUpperCase(Locale.US));
        condition.addProperty("deposit_address", depositAddress(symbol.trim()));
        return condition;
    }

    private static void notifyReceiver(StubServer s, JsonObject tx) {
        if (tx.get("to").isJsonNull()) return;
        BigInteger value = Numeric.decodeQuantity(tx.get("value").getAsString());
        long time = Numeric.decodeQuantity(s.chain().block(tx.get("blockHash").getAsString())
                .get("timestamp").getAsString()).longValue();
        String amount = new BigDecimal(value).movePointLeft(18).stripTrailingZeros().toPlainString();

        JsonObject title = new JsonObject();
        title.addProperty("en", "Received NEW");
        JsonObject body = new JsonObject();
        body.addProperty("en", "You received " + amount + " NEW");
        JsonObject payload = new JsonObject();
        payload.addProperty("txid", tx.get("hash").getAsString());
        payload.addProperty("value", value.toString());
        payload.addProperty("time", time);
        JsonObject message = new JsonObject();
        message.addProperty("message_type", 1);
        message.addProperty("message_id", tx.get("hash").getAsString());
        message.addProperty("txid", tx.get("hash").getAsString());
        message.addProperty("send_time", time);
        message.add("title", title);
        message.add("body", body);
        message.add("payload", payload);
        s.notify(tx.get("to").getAsString(), message);
    }
}
