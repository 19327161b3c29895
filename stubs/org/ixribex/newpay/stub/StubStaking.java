// StubStaking: the stand-in backend's staking records, the history the locked-amount screens page
// through (registered by StubServer.start(); reach it with StubStaking.of(server)):
//   POST /api/v2/hep/new/govern/node/staking/list/       (page_id, page_size, node_id)
//   POST /api/v2/hep/new/govern/vote/user/staking/list/  (page_id, page_size, newid)
//   POST /api/v2/hep/new/govern/vote/user/staking/pending/ (newid, page_id, page_size)
// Each answers {"page_id", "page_size", "total_page", "data": [{action, amount, created_at}]},
// newest first. A stake changed through stake(...) moves the NewID's amounts in StubBackend (the
// asset info) and writes the record: an add to the node's or the vote's history, a reduce there
// too and, as the reduced amount stays locked until its release, a pending record whose time is
// that release (RELEASE_SECONDS later). Amounts are decimal NEW text, times Unix seconds.
package org.ixribex.newpay.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.ixribex.newpay.stub.StubServer.Fail;
import org.ixribex.newpay.stub.StubServer.Request;

public class StubStaking {

    /** How long a reduced stake stays pending. */
    public static final long RELEASE_SECONDS = 3 * 24 * 3600;

    private static final Map<StubServer, StubStaking> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    private StubServer server;
    private final Map<String, List<JsonObject>> records = new LinkedHashMap<>(); // "node:id", "vote:newid", "pending:newid"

    /** The staking state of a started server. */
    public static StubStaking of(StubServer server) {
        return BY_SERVER.get(server);
    }

    /** Adds the endpoints to the server (called by StubServer.start()). */
    void register(StubServer s) {
        server = s;
        BY_SERVER.put(s, this);
        s.backend("hep/new/govern/node/staking/list", r -> page("node:" + required(r, "node_id"), r));
        s.backend("hep/new/govern/vote/user/staking/list", r -> page("vote:" + newid(r), r));
        s.backend("hep/new/govern/vote/user/staking/pending", r -> page("pending:" + newid(r), r));
    }

    /**
     * Changes a NewID's stake as a node ("node", under its candidate node id) or as a voter
     * ("vote"): a positive amount adds to it, a negative one reduces it into pending.
     */
    public synchronized void stake(String newid, String kind, String amount) {
        if (!kind.equals("node") && !kind.equals("vote")) throw new IllegalArgumentException("node or vote: " + kind);
        BigDecimal change = new BigDecimal(amount);
        String[] key = new String[2]; // the history's key, the NewID's own newid
        server.backendState().update(newid, id -> {
            boolean node = kind.equals("node");
            if (node && id.candidateNodeId == null) throw new IllegalStateException("not a node candidate: " + newid);
            BigDecimal staked = new BigDecimal(node ? id.node : id.vote).add(change);
            if (staked.signum() < 0) throw new IllegalStateException("reduces more than is staked");
            if (node) id.node = plain(staked); else id.vote = plain(staked);
            if (change.signum() < 0) {
                if (node) id.nodePending = plain(new BigDecimal(id.nodePending).subtract(change));
                else id.votePending = plain(new BigDecimal(id.votePending).subtract(change));
            }
            key[0] = node ? "node:" + id.candidateNodeId : "vote:" + id.newid;
            key[1] = id.newid;
        });
        long now = System.currentTimeMillis() / 1000;
        String size = plain(change.abs());
        record(key[0], change.signum() < 0 ? "reduce" : "add", size, now);
        if (change.signum() < 0) record("pending:" + key[1], kind + " release", size, now + RELEASE_SECONDS);
    }

    synchronized void record(String key, String action, String amount, long time) {
        JsonObject o = new JsonObject();
        o.addProperty("action", action);
        o.addProperty("amount", amount);
        o.addProperty("created_at", time);
        records.computeIfAbsent(key, k -> new ArrayList<>()).add(0, o);
    }

    private synchronized JsonObject page(String key, Request r) {
        int page = integer(r, "page_id", 1), size = integer(r, "page_size", 50);
        if (page < 1 || size < 1) throw new Fail("invalid page");
        List<JsonObject> all = records.getOrDefault(key, List.of());
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) data.add(all.get(i).deepCopy());
        JsonObject o = new JsonObject();
        o.addProperty("page_id", page);
        o.addProperty("page_size", size);
        o.addProperty("total_page", (all.size() + size - 1) / size);
        o.add("data", data);
        return o;
    }

    /** The request's newid, which must be a registered NewID. */
    private String newid(Request r) {
        StubBackend.NewId id = server.backendState().newId(required(r, "newid"));
        if (id == null) throw new Fail("NewID not found");
        return id.newid;
    }

    private static String required(Request r, String name) {
        String v = r.field(name);
        if (v == null || v.isEmpty()) throw new Fail(name + " required");
        return v;
    }

    private static int integer(Request r, String name, int otherwise) {
        String v = r.field(name);
        if (v == null || v.isEmpty()) return otherwise;
        try { return Integer.parseInt(v.trim()); } catch (NumberFormatException e) { throw new Fail("invalid " + name); }
    }

    private static String plain(BigDecimal value) {
        return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
    }
}
