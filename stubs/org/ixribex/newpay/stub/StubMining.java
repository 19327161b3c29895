// StubMining: the mining state behind the mining screens' /api/v2/ calls, registered on every
// StubServer by StubServer.start() (reach it with StubMining.of(server)). Per NewID of StubBackend
// it keeps the round rewards paid (NF earned, times the NF to NEW rate of that time), the rewards
// scheduled for later, and the NF entries earned (from whom, for what, the transaction). Paying a
// round also counts in StubBackend's summary (addMiningReward); the scheduled ones make up its
// pending reward. Pages are newest first. Amounts go out in the form each caller reads: NEW as raw
// integer text (18 decimals) everywhere; NF and the rate as decimal text, except in the round
// history (the chart), which carries both raw.
package org.ixribex.newpay.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.ixribex.newpay.stub.StubServer.Fail;
import org.ixribex.newpay.stub.StubServer.Request;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubMining {

    private static final Map<StubServer, StubMining> BY_SERVER = new LinkedHashMap<>();

    private final StubBackend backend;
    private BigDecimal rate = BigDecimal.ONE; // NEW per NF
    // by newid, newest first
    private final Map<String, List<JsonObject>> paid = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> scheduled = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> forces = new LinkedHashMap<>();

    private StubMining(StubBackend backend) {
        this.backend = backend;
    }

    /** Adds the endpoints to the server (called by StubServer.start()). */
    static synchronized void register(StubServer s) {
        StubMining m = new StubMining(s.backendState());
        BY_SERVER.put(s, m);
        s.backend("hep/new/user/mining/token", m::tokens);
        s.backend("hep/new/user/mining/token/round", r -> m.page(m.list(m.paid, r), r, true));
        s.backend("hep/new/user/mining/nf", r -> m.page(m.list(m.forces, r), r, false));
    }

    public static synchronized StubMining of(StubServer s) { return BY_SERVER.get(s); }

    /** The NEW one NF is worth from now on (decimal text). */
    public synchronized void setExchangeRate(String newPerNf) {
        rate = new BigDecimal(newPerNf);
        backend.setExchangeRate(raw(rate));
    }

    /** A round's reward paid now for the NF earned: NF times the rate, in NEW. */
    public synchronized void payRound(String newid, String nf) {
        BigDecimal tokens = new BigDecimal(nf).multiply(rate);
        paid.computeIfAbsent(id(newid), k -> new ArrayList<>()).add(0, reward(tokens, new BigDecimal(nf), now()));
        backend.addMiningReward(id(newid), raw(tokens), nf);
    }

    /** A reward for the NF earned, due at the given time (epoch seconds); counts as pending. */
    public synchronized void schedule(String newid, String nf, long dueSeconds) {
        BigDecimal tokens = new BigDecimal(nf).multiply(rate);
        List<JsonObject> list = scheduled.computeIfAbsent(id(newid), k -> new ArrayList<>());
        list.add(0, reward(tokens, new BigDecimal(nf), dueSeconds));
        BigDecimal pending = BigDecimal.ZERO;
        for (JsonObject o : list) pending = pending.add(o.get("tokens").getAsBigDecimal());
        backend.setPendingReward(id(newid), pending.stripTrailingZeros().toPlainString());
    }

    /** NF earned now from someone (a NewID or address) for an action, with its transaction (may be empty). */
    public synchronized void earn(String newid, String nf, String from, String action, String txid) {
        JsonObject o = new JsonObject();
        o.addProperty("reward_nf", nf);
        o.addProperty("from", from);
        o.addProperty("action", action);
        o.addProperty("txid", txid);
        o.addProperty("created_at", now());
        forces.computeIfAbsent(id(newid), k -> new ArrayList<>()).add(0, o);
    }

    // ---- endpoints ----------------------------------------------------------------------------

    private synchronized Object tokens(Request r) {
        String category = r.field("category");
        if ("received".equals(category)) return page(list(paid, r), r, false);
        if ("pending".equals(category)) return page(list(scheduled, r), r, false);
        throw new Fail("unknown category " + category);
    }

    private synchronized List<JsonObject> list(Map<String, List<JsonObject>> by, Request r) {
        String newid = r.field("newid");
        if (newid == null || newid.isEmpty()) throw new Fail("newid required");
        return by.getOrDefault(id(newid), List.of());
    }

    /** One page of the list; round rewards carry NF and the rate raw. */
    private JsonObject page(List<JsonObject> all, Request r, boolean rawNf) {
        int page = integer(r, "page_id", 1), size = integer(r, "page_size", 30);
        if (page < 1 || size < 1) throw new Fail("invalid page");
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            JsonObject o = all.get(i).deepCopy();
            if (o.has("tokens")) {
                BigDecimal nf = o.remove("nf").getAsBigDecimal(), rate = o.remove("rate").getAsBigDecimal();
                o.addProperty("reward_tokens", raw(o.remove("tokens").getAsBigDecimal()));
                o.addProperty("reward_nf", rawNf ? raw(nf) : plain(nf));
                o.addProperty("exchange_rate", rawNf ? raw(rate) : plain(rate));
            }
            data.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("total_page", (all.size() + size - 1) / size);
        o.addProperty("page_id", page);
        o.addProperty("page_size", size);
        o.add("data", data);
        return o;
    }

    // ---- helpers ------------------------------------------------------------------------------

    private JsonObject reward(BigDecimal tokens, BigDecimal nf, long createdAt) {
        JsonObject o = new JsonObject();
        o.addProperty("tokens", tokens);
        o.addProperty("nf", nf);
        o.addProperty("rate", rate);
        o.addProperty("created_at", createdAt);
        return o;
    }

    /** The NewID's newid; a wallet address is taken too. */
    private String id(String newidOrAddress) {
        StubBackend.NewId id = backend.newId(newidOrAddress);
        if (id == null) throw new Fail("NewID not found");
        return id.newid;
    }

    private static long now() { return System.currentTimeMillis() / 1000; }

    private static String raw(BigDecimal amount) { return amount.movePointRight(18).toBigInteger().toString(); }

    private static String plain(BigDecimal amount) { return amount.stripTrailingZeros().toPlainString(); }

    private static int integer(Request r, String name, int otherwise) {
        String v = r.field(name);
        if (v == null || v.isEmpty()) return otherwise;
        try { return Integer.parseInt(v.trim()); } catch (NumberFormatException e) { throw new Fail("invalid " + name); }
    }
}
