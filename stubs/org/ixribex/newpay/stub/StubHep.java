// StubHep: the stand-in server's side of DApp authorization (the hep protocol), registered on
// every StubServer by StubServer.start(); reach it with StubHep.of(server). It holds DApps with
// their own signing keys and the requests they make, and serves:
//   backend hep/new/dapp/profilev2 (dapp_id), hep/new/dapp/profile (app_id, the first protocol),
//           hep/new/chain/pay, hep/new/chain/proof/{proof_hash}/confirm, hep/new/chain/contract/call
//   hep node newnet/caches/auth/{hash}, newnet/caches/pay/{hash}, proofs/{hash}
//   and each DApp's callbacks dapps/{dapp_id}/login|pay|proof (under the hep node's rest/v1/).
// A DApp signs its requests over their sign string (keys sorted, "k=v" joined with "&", without
// signature and sign_type; nested values as JSON) with secp256k1 over Keccak-256, signature r|s.
// Every wallet signature received is checked by recovery against the NewID's wallet address
// (personal-message form), payments against the chain's transactions (sender, receiver, value,
// call data), so a login, pay or proof is kept only when it is what the user signed.
package org.ixribex.newpay.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.CodedOutputStream;
import org.ixribex.newpay.stub.StubServer.Fail;
import org.ixribex.newpay.stub.StubServer.Request;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Keys;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

public class StubHep {

    /** A DApp of the server: its key, its deposit address and what its callbacks received. */
    public static class DApp {
        public final String id, packageName;
        public final ECKeyPair key;
        public final String depositAddress;
        public final List<JsonObject> logins = new ArrayList<>(), payments = new ArrayList<>(), proofs = new ArrayList<>();

        DApp(String id, String packageName) {
            this.id = id;
            this.packageName = packageName;
            try {
                key = Keys.createEcKeyPair();
                depositAddress = "0x" + Keys.getAddress(Keys.createEcKeyPair());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static final Map<StubServer, StubHep> ALL = new WeakHashMap<>();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final List<String> UNSIGNED = Arrays.asList("signature", "sign_type", "dapp_signature", "dapp_signature_method");

    private final StubServer server;
    private final Map<String, DApp> dApps = new LinkedHashMap<>();
    private final Map<String, JsonObject> requests = new LinkedHashMap<>();  // hash -> signed request
    private final Map<String, JsonObject> confirmed = new LinkedHashMap<>(); // uuid -> answer given
    private final List<JsonObject> orders = new ArrayList<>();              // pushed orders (first protocol)

    private StubHep(StubServer server) {
        this.server = server;
    }

    static synchronized void register(StubServer s) {
        StubHep hep = new StubHep(s);
        ALL.put(s, hep);
        s.backend("hep/new/dapp/profilev2", r -> hep.dAppRecord(required(r, "dapp_id")));
        s.backend("hep/new/dapp/profile", r -> hep.firstProfile(required(r, "app_id")));
        s.backend("hep/new/chain/pay", hep::pay);
        s.backend("hep/new/chain/proof/*", hep::confirmProof);
        s.backend("hep/new/chain/contract/call", hep::pushOrder);
        s.hep("newnet/caches/auth/*", hep::request);
        s.hep("newnet/caches/pay/*", hep::request);
        s.hep("proofs/*", hep::request);
        s.hep("dapps/*", hep::callback);
    }

    public static synchronized StubHep of(StubServer server) {
        return ALL.get(server);
    }

    // ---- seeds: DApps and their requests ------------------------------------------------------

    /**
     * A DApp with a key of its own, listed by the backend (published as a DWeb app with a one-page
     * bundle) with its public key and callbacks.
     */
    public synchronized DApp addDApp(String id, String name, String packageName) {
        DApp d = new DApp(id, packageName);
        dApps.put(id, d);
        String callbacks = server.url() + "rest/v1/dapps/" + id + "/";
        JsonObject record = obj("dapp_id", id, "dapp_name", name, "package_name", packageName,
                "dapp_public_key", Numeric.toHexStringNoPrefixZeroPadded(d.key.getPublicKey(), 128),
                "deposit_contract_address", d.depositAddress,
                "auth_login_callback", callbacks + "login/", "pay_order_callback", callbacks + "pay/",
                "proof_submit_callback", callbacks + "proof/", "dweb_status", 3,
                "dweb_download_url", StubDApps.of(server).bundle(java.util.Collections.singletonMap("index.html", name)));
        JsonArray types = new JsonArray();
        types.add(3);
        record.add("dapp_type_ids", types);
        server.backendState().addDApp(record);
        return d;
    }

    /** The request as the DApp signs it: protocol, version, action and dapp_id added, then signature. */
    public JsonObject signed(DApp d, String action, JsonObject fields) {
        JsonObject o = fields.deepCopy();
        o.addProperty("protocol", "HEP");
        o.addProperty("version", "1.0");
        o.addProperty("action", action);
        o.addProperty("dapp_id", d.id);
        Sign.SignatureData sig = Sign.signMessage(signString(o).getBytes(StandardCharsets.UTF_8), d.key);
        o.addProperty("signature", Numeric.toHexStringNoPrefix(sig.getR()) + Numeric.toHexStringNoPrefix(sig.getS()));
        o.addProperty("sign_type", "secp256k1");
        return o;
    }

    /** A login request (scope "1" summary, "2" full profile) left on the hep node; returns its hash. */
    public String login(DApp d, String uuid, String scope) {
        return keep(signed(d, "hep.auth.login", obj("uuid", uuid, "scope", scope)));
    }

    /** An order to pay (total in decimal NEW) left on the hep node; returns its hash. */
    public String pay(DApp d, String uuid, String orderNumber, String totalPrice) {
        return keep(signed(d, "hep.pay.order", obj("uuid", uuid, "order_number", orderNumber, "total_price", totalPrice)));
    }

    /** A proof of these order items (name, price) left on the hep node; returns its hash. */
    public String proof(DApp d, String uuid, String... namesAndPrices) {
        JsonArray items = new JsonArray();
        for (int i = 0; i < namesAndPrices.length; i += 2) {
            items.add(obj("order_item_number", "item-" + i / 2, "order_detail", obj("name", namesAndPrices[i]),
                    "price_currency", "NEW", "price", namesAndPrices[i + 1], "order_quantity", 1));
        }
        return keep(signed(d, "hep.proof.submit", obj("uuid", uuid, "order_items", items)));
    }

    /** The answer the backend gave for the request with this uuid, or null. */
    public synchronized JsonObject confirmation(String uuid) {
        return confirmed.get(uuid);
    }

    public synchronized List<JsonObject> pushedOrders() {
        return new ArrayList<>(orders);
    }

    private synchronized String keep(JsonObject request) {
        String hash = Numeric.toHexStringNoPrefix(org.web3j.crypto.Hash.sha3(request.toString().getBytes(StandardCharsets.UTF_8)));
        requests.put(hash, request);
        return hash;
    }

    // ---- endpoints ----------------------------------------------------------------------------

    private JsonObject dAppRecord(String id) {
        JsonObject d = server.backendState().dApp(id);
        if (d == null) throw new Fail("DApp not found");
        return d;
    }

    // The first protocol's profile of the same DApp: its key as the recovered public key number.
    private synchronized JsonObject firstProfile(String appId) {
        JsonObject record = dAppRecord(appId);
        DApp d = dApps.get(appId);
        return obj("app_name", record.get("dapp_name").getAsString(), "package_name", d.packageName,
                "app_public_key", Numeric.toHexStringNoPrefix(d.key.getPublicKey()));
    }

    private synchronized Object request(Request r) {
        JsonObject o = requests.get(last(r.path));
        if (o == null) throw new Fail("request not found");
        return o;
    }

    // A paid order: the transaction on the chain went from the NewID's wallet to the DApp with
    // the order's price and the DApp id and order number as its call data.
    private synchronized Object pay(Request r) {
        JsonObject order = byUuid(required(r, "uuid"), "hep.pay.order");
        DApp d = dApps.get(order.get("dapp_id").getAsString());
        if (!d.id.equals(r.field("dapp_id")) || !order.get("order_number").getAsString().equals(r.field("order_number"))) {
            throw new Fail("not this order");
        }
        String wallet = walletOf(required(r, "newid"));
        JsonObject tx = null;
        for (JsonObject t : server.chain().transactions()) {
            if (t.get("hash").getAsString().equalsIgnoreCase(required(r, "tx"))) tx = t;
        }
        if (tx == null) throw new Fail("transaction not found");
        BigInteger price = new BigDecimal(order.get("total_price").getAsString()).movePointRight(18).toBigIntegerExact();
        if (!tx.get("from").getAsString().equalsIgnoreCase(wallet) || !tx.get("to").getAsString().equalsIgnoreCase(d.depositAddress)
                || !Numeric.toBigInt(tx.get("value").getAsString()).equals(price)
                || !tx.get("input").getAsString().equalsIgnoreCase(Numeric.toHexString(payCallData(d.id, r.field("order_number"))))) {
            throw new Fail("the transaction does not pay this order");
        }
        return answer(order, obj("uuid", r.field("uuid"), "dapp_id", d.id, "order_number", r.field("order_number"),
                "newid", r.field("newid"), "tx", tx.get("hash").getAsString(), "status", "paid"));
    }

    private synchronized Object confirmProof(Request r) {
        String[] parts = r.path.replaceAll("/+$", "").split("/");
        JsonObject proof = requests.get(parts[parts.length - 2]);
        if (proof == null || !"hep.proof.submit".equals(proof.get("action").getAsString())) throw new Fail("proof not found");
        if (!proof.get("uuid").getAsString().equals(r.field("uuid"))) throw new Fail("not this proof");
        if (!walletSigned(walletOf(required(r, "newid")), required(r, "sign_message"), required(r, "sign_r"), required(r, "sign_s"))) {
            throw new Fail("invalid signature");
        }
        return answer(proof, obj("uuid", r.field("uuid"), "dapp_id", proof.get("dapp_id").getAsString(),
                "newid", r.field("newid"), "status", "confirmed"));
    }

    // The first protocol's order: the DApp's and the buyer's signatures, each checked.
    private synchronized Object pushOrder(Request r) {
        JsonObject params = new JsonParser().parse(required(r, "params")).getAsJsonObject();
        JsonObject dApp = params.getAsJsonObject("dapp"), buyer = params.getAsJsonObject("buyer");
        DApp d = dApps.get(dApp.get("dapp_id").getAsString());
        if (d == null) throw new Fail("DApp not found");
        String dAppSigner = signer(dApp.get("dapp_sign_message").getAsString().getBytes(StandardCharsets.UTF_8),
                dApp.get("dapp_sign_r").getAsString(), dApp.get("dapp_sign_s").getAsString(), "0x" + Keys.getAddress(d.key));
        String wallet = walletOf(buyer.get("buyer_newid").getAsString());
        if (dAppSigner == null || !walletSigned(wallet, buyer.get("buyer_sign_message").getAsString(),
                buyer.get("buyer_sign_r").getAsString(), buyer.get("buyer_sign_s").getAsString())) {
            throw new Fail("invalid signature");
        }
        orders.add(params);
        return null;
    }

    // What a DApp's callback gets: a signed profile, or the backend's answer to a pay or proof.
    private synchronized Object callback(Request r) {
        String[] parts = r.path.replaceAll("/+$", "").split("/");
        DApp d = dApps.get(parts[parts.length - 2]);
        JsonObject body = r.json().getAsJsonObject();
        switch (parts[parts.length - 1]) {
            case "login":
                String signature = Numeric.cleanHexPrefix(body.get("signature").getAsString());
                if (!walletSigned(walletOf(body.get("newid").getAsString()), signString(body),
                        signature.substring(0, 64), signature.substring(64))) {
                    throw new Fail("invalid signature");
                }
                d.logins.add(body);
                break;
            case "pay":
            case "proof":
                if (!body.equals(confirmed.get(body.get("uuid").getAsString()))) throw new Fail("unknown answer");
                (parts[parts.length - 1].equals("pay") ? d.payments : d.proofs).add(body);
                break;
            default:
                throw new Fail("unknown callback");
        }
        return obj("status", "ok");
    }

    // ---- rules --------------------------------------------------------------------------------

    private JsonObject byUuid(String uuid, String action) {
        for (JsonObject o : requests.values()) {
            if (o.get("uuid").getAsString().equals(uuid) && o.get("action").getAsString().equals(action)) return o;
        }
        throw new Fail("request not found");
    }

    private JsonObject answer(JsonObject request, JsonObject answer) {
        String uuid = request.get("uuid").getAsString();
        if (confirmed.containsKey(uuid)) throw new Fail("already answered");
        confirmed.put(uuid, answer);
        return answer;
    }

    private String walletOf(String newid) {
        StubBackend.NewId id = server.backendState().newId(newid);
        if (id == null) throw new Fail("NewID not found");
        return id.address;
    }

    // The wallet signed message in the personal-message form.
    private static boolean walletSigned(String address, String message, String r, String s) {
        byte[] text = message.getBytes(StandardCharsets.UTF_8);
        byte[] prefix = ("\u0019Ethereum Signed Message:\n" + text.length).getBytes(StandardCharsets.UTF_8);
        byte[] prefixed = Arrays.copyOf(prefix, prefix.length + text.length);
        System.arraycopy(text, 0, prefixed, prefix.length, text.length);
        return signer(prefixed, r, s, address) != null;
    }

    private static String signer(byte[] message, String r, String s, String address) {
        try {
            byte[] rb = Numeric.toBytesPadded(Numeric.toBigInt(r), 32), sb = Numeric.toBytesPadded(Numeric.toBigInt(s), 32);
            for (int v = 27; v <= 28; v++) {
                String a = "0x" + Keys.getAddress(Sign.signedMessageToKey(message, new Sign.SignatureData((byte) v, rb, sb)));
                if (a.equalsIgnoreCase(address)) return a;
            }
        } catch (Exception badSignature) {
            return null;
        }
        return null;
    }

    // The pay call data: the protocol buffer message {1: DApp id, 2: order number}.
    private static byte[] payCallData(String dAppId, String orderNumber) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            out.writeString(1, dAppId);
            out.writeString(2, orderNumber);
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text a request's signature covers (numbers as JSON reads them into doubles). */
    static String signString(JsonObject o) {
        TreeMap<String, Object> map = GSON.fromJson(o, TreeMap.class);
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            if (UNSIGNED.contains(e.getKey()) || e.getValue() == null) continue;
            if (b.length() > 0) b.append('&');
            Object v = e.getValue();
            b.append(e.getKey()).append('=').append(v instanceof Map || v instanceof List ? GSON.toJson(sorted(v)) : v);
        }
        return b.toString();
    }

    private static Object sorted(Object v) {
        if (v instanceof Map) {
            TreeMap<String, Object> out = new TreeMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) out.put((String) e.getKey(), sorted(e.getValue()));
            return out;
        }
        if (v instanceof List) {
            if (((List<?>) v).isEmpty()) return null;
            List<Object> out = new ArrayList<>();
            for (Object x : (List<?>) v) out.add(sorted(x));
            return out;
        }
        return v;
    }

    private static String required(Request r, String name) {
        String v = r.field(name);
        if (v == null || v.isEmpty()) throw new Fail(name + " required");
        return v;
    }

    private static String last(String path) {
        String[] parts = path.replaceAll("/+$", "").split("/");
        return parts[parts.length - 1];
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v != null) o.addProperty((String) kv[i], v.toString());
        }
        return o;
    }
}
