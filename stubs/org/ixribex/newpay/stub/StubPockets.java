// StubPockets: the red pocket endpoints of the stand-in backend (/api/v2/dapp/redpocket/...),
// registered by StubServer.start(); tests reach the state with StubPockets.of(server).
// rule: the pocket contract, per-share limits (wei), copies and fee (wei), and the rule page.
// send: checks sign_r/sign_s over sign_message against giver_address, the giver's NewID, and the
// signed tx: to the contract, value = pocket total + fee, data = give(bytes32 pocket_id, string,
// uint256 copies, uint256 receive type, string); then applies the tx on StubChain (the contract
// now holds the total) and splits the pocket into its shares: equal ones (the last takes the
// rest) or random ones (each at least min_amount, at most twice the mean of what is left).
// redeem: checks the contract and the pocket code (pocket type 2), one share per address, then
// pays the next share from the contract to receipt_address on the chain.
// profile (detail), received/given records: pages of what the pockets hold. Addresses are keyed
// in 0x hex form; the records requests name them in their NEW form. Amounts on the wire are
// decimal NEW text, times Unix seconds.
package org.ixribex.newpay.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.ixribex.newpay.stub.StubServer.Fail;
import org.ixribex.newpay.stub.StubServer.Request;
import org.web3j.abi.FunctionEncoder;
import org.web3j.abi.FunctionReturnDecoder;
import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.Type;
import org.web3j.abi.datatypes.Utf8String;
import org.web3j.abi.datatypes.generated.Bytes32;
import org.web3j.abi.datatypes.generated.Uint256;
import org.web3j.rlp.RlpDecoder;
import org.web3j.rlp.RlpList;
import org.web3j.rlp.RlpString;
import org.web3j.rlp.RlpType;
import org.web3j.utils.Numeric;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class StubPockets {

    /** One pocket as the server keeps it; amounts in wei. */
    public static class Pocket {
        public String id, giver, giverName, giverAvatar, message, code, contract;
        public int type, receiveType; // type 1 open, 2 with a code; receive type 0 random, 1 equal
        public BigInteger total;
        public long createdAt, finishedAt;
        public final List<BigInteger> shares = new ArrayList<>();   // not yet taken, in order
        public final List<Object[]> taken = new ArrayList<>();      // {address, time, amount}
        public int copies() { return shares.size() + taken.size(); }
    }

    private static final Map<StubServer, StubPockets> ALL = Collections.synchronizedMap(new WeakHashMap<>());
    private static final BigInteger NEW = BigInteger.TEN.pow(18);
    private static final String GIVE = FunctionEncoder.encode(new Function("give", Arrays.asList(
            new Bytes32(new byte[32]), new Utf8String(""), new Uint256(0), new Uint256(0), new Utf8String("")),
            Collections.emptyList())).substring(0, 10);

    private final StubServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Pocket> pockets = new LinkedHashMap<>(); // by id, oldest first
    private String contract = "0x00000000000000000000000000000000000000bb", ruleUrl;
    private BigInteger minAmount = NEW.divide(BigInteger.valueOf(100)), maxAmount = NEW.multiply(BigInteger.valueOf(100));
    private BigInteger fee = NEW.divide(BigInteger.valueOf(100));
    private int minCopies = 1, maxCopies = 100;

    private StubPockets(StubServer server) {
        this.server = server;
        ruleUrl = server.url() + "pocket/rules/";
    }

    /** Adds the endpoints to the server (called by StubServer.start()). */
    static void register(StubServer s) {
        StubPockets p = new StubPockets(s);
        ALL.put(s, p);
        s.backend("dapp/redpocket/rule", r -> p.rule());
        s.backend("dapp/redpocket/send", p::send);
        s.backend("dapp/redpocket/redeem", p::redeem);
        s.backend("dapp/redpocket/profile", p::profile);
        s.backend("dapp/redpocket/received/records", r -> p.records(r, "receipt_address", true));
        s.backend("dapp/redpocket/given/records", r -> p.records(r, "giver_address", false));
    }

    /** The red pocket state of a started server. */
    public static StubPockets of(StubServer server) { return ALL.get(server); }

    // ---- seed and read methods ----------------------------------------------------------------

    /** Limits per share and the fee in wei; copies from min to max. */
    public synchronized void setRule(BigInteger minWei, BigInteger maxWei, int minCopies, int maxCopies, BigInteger feeWei) {
        minAmount = minWei; maxAmount = maxWei; this.minCopies = minCopies; this.maxCopies = maxCopies; fee = feeWei;
    }
    public synchronized String contract() { return contract; }
    public synchronized BigInteger fee() { return fee; }
    public synchronized String ruleUrl() { return ruleUrl; }

    /** A pocket given by a funded wallet (hex address): total + fee move to the contract. Returns its id. */
    public synchronized String give(String giver, String name, BigInteger total, int copies, int receiveType,
                                    String message, String code) {
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        String id = Numeric.toHexString(bytes);
        server.chain().transfer(giver, contract, total.add(fee));
        return create(id, StubBackend.hexAddress(giver), name, null, total, copies, receiveType, message, code).id;
    }

    /** The share the address takes, as the redeem endpoint pays it. */
    public synchronized BigInteger take(String pocketId, String address, String code) {
        return take(find(pocketId), StubBackend.hexAddress(address), code);
    }

    public synchronized Pocket pocket(String id) { return pockets.get(id); }

    /** The pockets the address (hex or NEW form) gave, oldest first. */
    public synchronized List<Pocket> givenBy(String address) {
        List<Pocket> out = new ArrayList<>();
        for (Pocket p : pockets.values()) if (p.giver.equals(StubBackend.hexAddress(address))) out.add(p);
        return out;
    }

    // ---- endpoints ----------------------------------------------------------------------------

    private synchronized JsonObject rule() {
        return obj("contract_address", contract, "min_amount", minAmount.toString(), "max_amount", maxAmount.toString(),
                "min_copies", String.valueOf(minCopies), "max_copies", String.valueOf(maxCopies),
                "rule_url", ruleUrl, "fee", fee.toString());
    }

    private synchronized JsonObject send(Request r) {
        String giver = StubBackend.hexAddress(required(r, "giver_address"));
        if (giver == null) throw new Fail("invalid giver_address");
        if (!StubBackend.signed(giver, r)) throw new Fail("invalid signature");
        StubBackend.NewId id = server.backendState().newId(required(r, "newid"));
        if (id == null || !id.address.equals(giver)) throw new Fail("NewID not found");
        if (!contract.equalsIgnoreCase(required(r, "contract_address"))) throw new Fail("unknown contract");
        String pocketId = required(r, "pocket_id").toLowerCase();
        if (pockets.containsKey(pocketId)) throw new Fail("pocket exists");

        // the signed give call: nonce, gas price, gas limit, to, value, data, v, r, s
        String tx = required(r, "tx");
        List<RlpType> f = ((RlpList) RlpDecoder.decode(Numeric.hexStringToByteArray(tx)).getValues().get(0)).getValues();
        if (!contract.equalsIgnoreCase(Numeric.toHexString(((RlpString) f.get(3)).getBytes()))) throw new Fail("tx is not to the contract");
        BigInteger value = new BigInteger(1, ((RlpString) f.get(4)).getBytes());
        String data = Numeric.toHexString(((RlpString) f.get(5)).getBytes());
        if (!data.startsWith(GIVE)) throw new Fail("tx does not call give");
        List<Type> args = FunctionReturnDecoder.decode(data.substring(10), Arrays.<TypeReference<Type>>asList(
                ref(new TypeReference<Bytes32>() {}), ref(new TypeReference<Utf8String>() {}),
                ref(new TypeReference<Uint256>() {}), ref(new TypeReference<Uint256>() {}), ref(new TypeReference<Utf8String>() {})));
        int copies = integer(r, "pocket_total_copies"), receiveType = integer(r, "pocket_receive_type");
        if (!Numeric.toHexString(((Bytes32) args.get(0)).getValue()).equals(pocketId)
                || ((Uint256) args.get(2)).getValue().intValue() != copies
                || ((Uint256) args.get(3)).getValue().intValue() != receiveType) {
            throw new Fail("tx does not match the pocket");
        }
        BigInteger total = value.subtract(fee);
        check(total, copies, receiveType);

        JsonObject sent = new JsonParser().parse(server.chain().handle(obj("jsonrpc", "2.0", "id", 1,
                "method", "eth_sendRawTransaction", "params", Collections.singletonList(tx)).toString())).getAsJsonObject();
        if (sent.has("error")) throw new Fail(sent.getAsJsonObject("error").get("message").getAsString());
        JsonObject applied = new JsonParser().parse(server.chain().handle(obj("jsonrpc", "2.0", "id", 2,
                "method", "eth_getTransactionByHash", "params", Collections.singletonList(sent.get("result").getAsString())).toString()))
                .getAsJsonObject().getAsJsonObject("result");
        if (!giver.equals(applied.get("from").getAsString())) throw new Fail("tx not signed by the giver");
        int type = integer(r, "pocket_type");
        create(pocketId, giver, r.field("giver_name"), r.field("giver_avatar"), total, copies, receiveType,
                r.field("pocket_message"), type == 2 ? r.field("pocket_code") : null);
        return obj("pocket_id", pocketId);
    }

    private synchronized JsonObject redeem(Request r) {
        Pocket p = find(required(r, "pocket_id"));
        if (!p.contract.equalsIgnoreCase(r.field("contract_address"))) throw new Fail("unknown contract");
        String address = StubBackend.hexAddress(required(r, "receipt_address"));
        if (address == null) throw new Fail("invalid receipt_address");
        take(p, address, r.field("pocket_code"));
        return detail(p, address, 1, 50);
    }

    private synchronized JsonObject profile(Request r) {
        return detail(find(required(r, "pocket_id")), StubBackend.hexAddress(r.field("receipt_address")),
                integer(r, "page_id", 1), integer(r, "page_size", 50));
    }

    private synchronized JsonObject records(Request r, String field, boolean received) {
        String address = StubBackend.hexAddress(required(r, field));
        if (address == null) throw new Fail("invalid " + field);
        int page = integer(r, "page_id", 1), size = integer(r, "page_size", 50);
        List<JsonObject> all = new ArrayList<>();
        BigInteger sum = BigInteger.ZERO;
        for (Pocket p : pockets.values()) {
            Object[] mine = null;
            for (Object[] t : p.taken) if (t[0].equals(address)) mine = t;
            if (received ? mine == null : !p.giver.equals(address)) continue;
            JsonObject o = summary(p);
            if (received) {
                o.addProperty("pocket_redeemed_amount", decimal((BigInteger) mine[2]));
                o.addProperty("created_at", (Long) mine[1]);
            }
            sum = sum.add(received ? (BigInteger) mine[2] : p.total);
            all.add(0, o); // newest first
        }
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(all.size(), page * size); i++) data.add(all.get(i));
        return obj("page_size", size, "total_page", (all.size() + size - 1) / size, "total_amount", decimal(sum), "total_copies", all.size(), "data", data);
    }

    // ---- pockets ------------------------------------------------------------------------------

    private void check(BigInteger total, int copies, int receiveType) {
        if (copies < minCopies || copies > maxCopies) throw new Fail("copies out of range");
        if (receiveType != 0 && receiveType != 1) throw new Fail("invalid pocket_receive_type");
        BigInteger n = BigInteger.valueOf(copies);
        if (total.compareTo(minAmount.multiply(n)) < 0 || total.compareTo(maxAmount.multiply(n)) > 0) {
            throw new Fail("amount out of range");
        }
    }

    private Pocket create(String id, String giver, String name, String avatar, BigInteger total, int copies,
                          int receiveType, String message, String code) {
        check(total, copies, receiveType);
        Pocket p = new Pocket();
        p.id = id; p.giver = giver; p.giverName = name; p.giverAvatar = avatar; p.message = message;
        p.code = code; p.type = code == null || code.isEmpty() ? 1 : 2; p.receiveType = receiveType;
        p.contract = contract; p.total = total; p.createdAt = System.currentTimeMillis() / 1000;
        BigInteger left = total;
        for (int k = copies; k > 0; k--) {
            BigInteger share = left.divide(BigInteger.valueOf(k));
            if (receiveType == 0 && k > 1) {
                BigInteger cap = left.subtract(minAmount.multiply(BigInteger.valueOf(k - 1)));
                BigInteger max = share.shiftLeft(1).min(cap);
                BigInteger span = max.subtract(minAmount);
                share = minAmount.add(span.signum() <= 0 ? BigInteger.ZERO
                        : new BigInteger(span.bitLength() + 16, random).mod(span.add(BigInteger.ONE)));
            } else if (k == 1) {
                share = left;
            }
            p.shares.add(share);
            left = left.subtract(share);
        }
        pockets.put(id, p);
        return p;
    }

    private BigInteger take(Pocket p, String address, String code) {
        if (p.type == 2 && !p.code.equals(code)) throw new Fail("wrong pocket code");
        for (Object[] t : p.taken) if (t[0].equals(address)) throw new Fail("pocket already taken");
        if (p.shares.isEmpty()) throw new Fail("all shares taken");
        BigInteger share = p.shares.remove(0);
        server.chain().transfer(p.contract, address, share);
        long now = System.currentTimeMillis() / 1000;
        p.taken.add(new Object[]{address, now, share});
        if (p.shares.isEmpty()) p.finishedAt = now;
        return share;
    }

    private Pocket find(String id) {
        Pocket p = id == null ? null : pockets.get(id.toLowerCase());
        if (p == null) throw new Fail("pocket not found");
        return p;
    }

    private static BigInteger takenSum(Pocket p) {
        BigInteger sum = BigInteger.ZERO;
        for (Object[] t : p.taken) sum = sum.add((BigInteger) t[2]);
        return sum;
    }

    private JsonObject summary(Pocket p) {
        return obj("pocket_id", p.id, "pocket_type", p.type, "pocket_status", p.shares.isEmpty() ? 2 : 1,
                "pocket_receive_type", p.receiveType, "giver_address", p.giver, "giver_name", p.giverName,
                "giver_avatar", p.giverAvatar, "pocket_redeemed_amount", decimal(takenSum(p)),
                "pocket_total_amount", decimal(p.total), "pocket_redeemed_copies", p.taken.size(),
                "pocket_total_copies", p.copies(), "created_at", p.createdAt);
    }

    /** The pocket and a page of its takers; my_pocket_redeemed_amount is the share of address. */
    private JsonObject detail(Pocket p, String address, int page, int size) {
        if (page < 1 || size < 1) throw new Fail("invalid page");
        JsonObject o = summary(p);
        BigInteger mine = BigInteger.ZERO, luckiest = BigInteger.ZERO;
        for (Object[] t : p.taken) {
            if (t[0].equals(address)) mine = (BigInteger) t[2];
            luckiest = luckiest.max((BigInteger) t[2]);
        }
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(p.taken.size(), page * size); i++) {
            Object[] t = p.taken.get(i);
            data.add(obj("receipt_address", t[0], "pocket_redeemed_time", t[1], "pocket_redeemed_amount",
                    decimal((BigInteger) t[2]), "is_lucky", p.receiveType == 0 && p.shares.isEmpty() && t[2].equals(luckiest)));
        }
        o.addProperty("page_id", page);
        o.addProperty("total_page", Math.max(1, (p.taken.size() + size - 1) / size));
        o.addProperty("run_out_time", p.shares.isEmpty() ? (int) (p.finishedAt - p.createdAt) : 0);
        o.addProperty("my_pocket_redeemed_amount", decimal(mine));
        o.addProperty("contract_address", p.contract);
        o.addProperty("pocket_message", p.message);
        o.add("data", data);
        return o;
    }

    // ---- helpers ------------------------------------------------------------------------------

    @SuppressWarnings("unchecked")
    private static TypeReference<Type> ref(TypeReference<?> t) { return (TypeReference<Type>) t; }

    private static String decimal(BigInteger wei) {
        return new BigDecimal(wei).movePointLeft(18).stripTrailingZeros().toPlainString();
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) o.add((String) keysAndValues[i], StubServer.GSON.toJsonTree(keysAndValues[i + 1]));
        return o;
    }

    private static String required(Request r, String name) {
        String v = r.field(name);
        if (v == null || v.isEmpty()) throw new Fail(name + " required");
        return v;
    }

    private static int integer(Request r, String name) { return integer(r, name, Integer.MIN_VALUE); }

    private static int integer(Request r, String name, int otherwise) {
        String v = r.field(name);
        if (v == null || v.isEmpty()) {
            if (otherwise == Integer.MIN_VALUE) throw new Fail(name + " required");
            return otherwise;
        }
        try { return Integer.parseInt(v.trim()); } catch (NumberFormatException e) { throw new Fail("invalid " + name); }
    }
}
