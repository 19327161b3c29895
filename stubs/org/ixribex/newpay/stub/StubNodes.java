// StubNodes: the community node, vote and staking endpoints of the stand-in backend (/api/v2/
// hep/new/govern/...), registered on every StubServer by StubServer.start() (reach it with
// StubNodes.of(server)). It keeps the nodes (owner, info, history of rounds, rewards), the vote of
// each NewID and the vote records of closed rounds; stakes are the NewIDs' own staking fields in
// StubBackend (decimal NEW text), so the asset and profile answers follow every change here.
// Requests that change state are signed with the NewID's access key (sign_message, sign_r,
// sign_s, checked by StubBackend); those that lock value carry a signed raw transaction (tx)
// that is applied on StubChain and must send that value from the NewID's wallet to the node or
// vote contract. Each stake change is also kept as a staking record (action, amount, time) of the
// node, of the NewID's vote, and of its pending stakes when it leaves one, in StubStaking. Amounts on the wire: conditions, tx and ChangeLockedParams in wei, stakes in
// decimal NEW, rewards in wei, times in Unix seconds, votes as whole NEW voted for a node.
// Statuses: a node ranked 1..SEATS is elected (1), the next SEATS backup (2), the rest 3; a quit
// node's owner has candidate status 3; a vote on a quit node is stale (vote status -3). A stake
// changes once a round (can_vote_add, can_candidate_add), again after endRound.
package org.ixribex.newpay.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.ixribex.newpay.stub.StubBackend.NewId;
import org.ixribex.newpay.stub.StubServer.Fail;
import org.ixribex.newpay.stub.StubServer.Request;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class StubNodes {

    public static final String NODE_CONTRACT = "0x00000000000000000000000000000000000a0de1";
    public static final String VOTE_CONTRACT = "0x00000000000000000000000000000000000a0fe1";
    /** Node stake: at least 100 NEW, changed by at least 10; vote: at least 10, changed by at least 1. */
    public static final BigInteger NODE_MINIMUM = wei("100"), NODE_CHANGE_MINIMUM = wei("10");
    public static final BigInteger VOTE_MINIMUM = wei("10"), VOTE_CHANGE_MINIMUM = wei("1");
    public static final String VOTE_NF_RATE = "0.5";
    public static final int SEATS = 3;

    private static final Map<StubServer, StubNodes> ALL = Collections.synchronizedMap(new WeakHashMap<>());

    /** One community node; its stake is its owner's node stake. */
    public static class Node {
        public String nodeId, owner, url, summary, country;
        public long createdAt;
        public boolean quit;
        public int totalRounds, electedRounds, backupRounds, candidateRounds;
        public BigInteger totalReward = BigInteger.ZERO;
        final List<JsonObject> history = new ArrayList<>(); // newest round first
    }

    private final StubBackend ids;
    private final StubChain chain;
    private final Map<String, Node> nodes = new LinkedHashMap<>();            // by node id, oldest first
    private final Map<String, String> votes = new LinkedHashMap<>();          // newid -> node id voted for
    private final Map<String, BigInteger> voteRewards = new LinkedHashMap<>(); // newid -> wei
    private final Map<String, List<JsonObject>> voteRecords = new LinkedHashMap<>(); // newid -> newest first
    private final StubServer server; // its StubStaking keeps the staking records

    private StubNodes(StubServer s) {
        server = s;
        ids = s.backendState();
        chain = s.chain();
    }

    /** Adds the endpoints to the server (called by StubServer.start()). */
    static void register(StubServer s) {
        StubNodes n = new StubNodes(s);
        ALL.put(s, n);
        String node = "hep/new/govern/node/", vote = "hep/new/govern/vote/";
        s.backend(node + "condition", r -> condition(NODE_CONTRACT, NODE_MINIMUM, NODE_CHANGE_MINIMUM));
        s.backend(node + "check", r -> n.check(r));
        s.backend(node + "create", r -> n.create(r));
        s.backend(node + "quit", r -> n.quit(r));
        s.backend(node + "profile", r -> n.profile(n.node(r.field("node_id"))));
        s.backend(node + "profile/update", r -> n.update(r));
        s.backend(node + "list", r -> n.list(r));
        s.backend(node + "rank/history", r -> n.history(r));
        s.backend(node + "staking/add", r -> n.add(r, true));
        s.backend(node + "staking/reduce", r -> n.reduce(r, true));
        s.backend(vote + "condition", r -> n.voteCondition());
        s.backend(vote + "vote", r -> n.vote(r));
        s.backend(vote + "change", r -> n.change(r));
        s.backend(vote + "quit", r -> n.quitVote(r));
        s.backend(vote + "user/profile", r -> n.userVotes(r));
        s.backend(vote + "user/staking/add", r -> n.add(r, false));
        s.backend(vote + "user/staking/reduce", r -> n.reduce(r, false));
    }

    /** The node state of this server. */
    public static StubNodes of(StubServer s) { return ALL.get(s); }

    // ---- seed methods and state ---------------------------------------------------------------

    /** A node of a registered NewID (newid or wallet address) holding this stake (decimal NEW). */
    public synchronized Node addNode(String nodeId, String owner, String country, String stakeNew) {
        NewId id = ids.newId(owner);
        if (id == null) throw new IllegalArgumentException("no NewID " + owner);
        Node n = newNode(nodeId, id.newid, "http://example.org/" + nodeId, "Node " + nodeId, country);
        ids.update(id.newid, i -> { i.node = stakeNew; i.candidateNodeId = nodeId; i.candidateStatus = 1; i.canCandidateAdd = true; });
        record("node", nodeId, "Apply", wei(stakeNew));
        rerank();
        return n;
    }

    /** A vote of a registered NewID (newid or wallet address) for a node, with this stake (decimal NEW). */
    public synchronized void addVote(String voter, String nodeId, String stakeNew) {
        String newid = ids.newId(voter).newid;
        votes.put(newid, node(nodeId).nodeId);
        ids.update(newid, i -> { i.vote = stakeNew; i.voteStatus = 1; i.canVoteChange = true; i.canVoteAdd = true; });
        record("vote", newid, "Vote " + nodeId, wei(stakeNew));
        rerank();
    }

    /** The node stops as its owner's quit request does. */
    public synchronized void quitNode(String nodeId) {
        Node n = node(nodeId);
        n.quit = true;
        BigInteger stake = wei(ids.newId(n.owner).node);
        record("node", nodeId, "Quit", stake);
        record("pending", n.owner, "Quit node " + nodeId, stake);
        ids.update(n.owner, i -> { i.nodePending = add(i.nodePending, wei(i.node)); i.node = "0"; i.candidateStatus = 3; i.candidateRank = 0;
            i.canCandidateAdd = false; });
        for (Map.Entry<String, String> v : votes.entrySet()) {
            if (v.getValue().equals(n.nodeId)) ids.update(v.getKey(), i -> { i.voteNodeId = null; i.voteStatus = -3; i.voteRank = 0; });
        }
        rerank();
    }

    /**
     * Ends a round: every node that has not quit gets its rank, status and votes recorded; each
     * elected node earns rewardWei, which its voters also share by their stakes.
     */
    public synchronized void endRound(int roundId, String rewardWei) {
        BigInteger reward = new BigInteger(rewardWei);
        long now = System.currentTimeMillis() / 1000;
        List<Node> ranked = ranked();
        for (int i = 0; i < ranked.size(); i++) {
            Node n = ranked.get(i);
            ids.update(n.owner, id -> id.canCandidateAdd = true);
            int status = status(i + 1);
            BigInteger earned = status == 1 ? reward : BigInteger.ZERO;
            n.totalRounds++;
            if (status == 1) n.electedRounds++; else if (status == 2) n.backupRounds++; else n.candidateRounds++;
            n.totalReward = n.totalReward.add(earned);
            n.history.add(0, obj("round_id", roundId, "status", status, "votes", votesOf(n), "rank", i + 1,
                    "reward_tokens", earned.toString(), "staking_tokens", stake(n)));
            BigInteger voted = wei(String.valueOf(votedFor(n)));
            for (Map.Entry<String, String> v : votes.entrySet()) {
                if (!v.getValue().equals(n.nodeId)) continue;
                ids.update(v.getKey(), id -> id.canVoteAdd = true);
                String stake = ids.newId(v.getKey()).vote;
                BigInteger share = voted.signum() == 0 ? BigInteger.ZERO : earned.multiply(wei(stake)).divide(voted);
                voteRewards.merge(v.getKey(), share, BigInteger::add);
                voteRecords.computeIfAbsent(v.getKey(), k -> new ArrayList<>()).add(0, obj("round_id", String.valueOf(roundId),
                        "created_at", String.valueOf(now), "staking_tokens", stake, "reward_tokens", share.toString(),
                        "node_id", n.nodeId, "status", status));
            }
        }
    }

    public synchronized Node node(String nodeId) {
        Node n = nodeId == null ? null : nodes.get(nodeId);
        if (n == null) throw new Fail("node not found");
        return n;
    }

    /** The node a NewID (newid or wallet address) votes for, or null. */
    public synchronized String voteOf(String voter) { return votes.get(ids.newId(voter).newid); }

    /** The current rank of a node that has not quit (1 = most votes), or 0. */
    public synchronized int rank(String nodeId) { return ranked().indexOf(node(nodeId)) + 1; }

    // ---- node endpoints -----------------------------------------------------------------------

    private static JsonObject condition(String contract, BigInteger minimum, BigInteger changeMinimum) {
        return obj("contract_address", contract, "minimum_tokens", minimum.toString(), "change_minimum_tokens", changeMinimum.toString());
    }

    private synchronized JsonObject check(Request r) {
        ids.signedNewId(r);
        return obj("is_exist", nodes.containsKey(required(r, "node_id")));
    }

    /** Creates a node, or takes back the NewID's own quit node of that id with a new stake. */
    private synchronized Object create(Request r) {
        NewId id = ids.signedNewId(r);
        String nodeId = required(r, "node_id");
        if (nodeId.length() < 6 || !nodeId.matches("\\S+")) throw new Fail("invalid node_id");
        Node mine = own(id);
        if (mine != null && !mine.quit) throw new Fail("the NewID already has a node");
        Node taken = nodes.get(nodeId);
        if (taken != null && !(taken.quit && taken.owner.equals(id.newid))) throw new Fail("node_id exists");
        if (mine != null && !mine.nodeId.equals(nodeId)) throw new Fail("the NewID has node " + mine.nodeId);
        String summary = required(r, "summary"), country = required(r, "country");
        BigInteger value = pay(id, r, NODE_CONTRACT, null);
        if (value.compareTo(NODE_MINIMUM) < 0) throw new Fail("below the minimum stake");
        Node n = taken != null ? taken : newNode(nodeId, id.newid, r.field("url"), summary, country);
        n.quit = false;
        n.url = r.field("url");
        n.summary = summary;
        n.country = country;
        ids.update(id.newid, i -> { i.node = add(i.node, value); i.candidateNodeId = nodeId; i.candidateStatus = 1; i.canCandidateAdd = true; });
        record("node", nodeId, "Apply", value);
        rerank();
        return null;
    }

    /** The node stops; its stake waits as pending and its votes go stale. */
    private synchronized Object quit(Request r) {
        NewId id = ids.signedNewId(r);
        Node n = node(required(r, "node_id"));
        if (!n.owner.equals(id.newid) || n.quit) throw new Fail("not a node of this NewID");
        quitNode(n.nodeId);
        return null;
    }

    private synchronized Object update(Request r) {
        NewId id = ids.signedNewId(r);
        Node n = node(required(r, "node_id"));
        if (!n.owner.equals(id.newid)) throw new Fail("not a node of this NewID");
        n.url = r.field("url");
        n.summary = required(r, "summary");
        n.country = required(r, "country");
        return null;
    }

    private synchronized JsonObject profile(Node n) {
        int rank = n.quit ? 0 : ranked().indexOf(n) + 1;
        return obj("node_id", n.nodeId, "newid", n.owner, "url", n.url, "summary", n.summary, "country", n.country,
                "status", n.quit ? 0 : status(rank), "rank", rank, "contract_address", NODE_CONTRACT, "votes", votesOf(n),
                "staking_tokens", stake(n), "total_reward_tokens", n.totalReward.toString(), "created_at", n.createdAt,
                "total_rounds", n.totalRounds, "elected_rounds", n.electedRounds, "backup_rounds", n.backupRounds,
                "candidate_rounds", n.candidateRounds);
    }

    /** Nodes that have not quit, by rank. */
    private synchronized JsonObject list(Request r) {
        List<JsonObject> all = new ArrayList<>();
        for (Node n : ranked()) all.add(profile(n));
        return page(all, r, "datas");
    }

    private synchronized JsonObject history(Request r) {
        return page(node(required(r, "node_id")).history, r, "data");
    }

    /** Adds to the NewID's node or vote stake: the tx sends the amount to the contract. */
    private synchronized Object add(Request r, boolean toNode) {
        NewId id = ids.signedNewId(r);
        changeable(id, toNode);
        BigInteger amount = amount(r, toNode ? NODE_CHANGE_MINIMUM : VOTE_CHANGE_MINIMUM);
        pay(id, r, toNode ? NODE_CONTRACT : VOTE_CONTRACT, amount);
        ids.update(id.newid, i -> {
            if (toNode) { i.node = add(i.node, amount); i.canCandidateAdd = false; }
            else { i.vote = add(i.vote, amount); i.canVoteAdd = false; }
        });
        record(toNode ? "node" : "vote", toNode ? own(id).nodeId : id.newid, "Add", amount);
        rerank();
        return null;
    }

    /** Moves part of the stake to pending; what stays must keep the minimum. */
    private synchronized Object reduce(Request r, boolean ofNode) {
        NewId id = ids.signedNewId(r);
        changeable(id, ofNode);
        BigInteger amount = amount(r, ofNode ? NODE_CHANGE_MINIMUM : VOTE_CHANGE_MINIMUM);
        BigInteger left = wei(ofNode ? id.node : id.vote).subtract(amount);
        if (left.compareTo(ofNode ? NODE_MINIMUM : VOTE_MINIMUM) < 0) throw new Fail("the stake left is below the minimum");
        ids.update(id.newid, i -> {
            if (ofNode) { i.node = fromWei(left); i.nodePending = add(i.nodePending, amount); i.canCandidateAdd = false; }
            else { i.vote = fromWei(left); i.votePending = add(i.votePending, amount); i.canVoteAdd = false; }
        });
        record(ofNode ? "node" : "vote", ofNode ? own(id).nodeId : id.newid, "Reduce", amount);
        record("pending", id.newid, ofNode ? "Reduce node" : "Reduce vote", amount);
        rerank();
        return null;
    }

    // ---- vote endpoints -----------------------------------------------------------------------

    private synchronized JsonObject voteCondition() {
        JsonObject o = condition(VOTE_CONTRACT, VOTE_MINIMUM, VOTE_CHANGE_MINIMUM);
        Integer round = ids.currentRound();
        o.addProperty("round_id", round == null ? 0 : round);
        o.addProperty("vote_nf_rate", VOTE_NF_RATE);
        return o;
    }

    private synchronized Object vote(Request r) {
        NewId id = ids.signedNewId(r);
        Node n = active(r);
        if (votes.containsKey(id.newid)) throw new Fail("the NewID has voted; change the vote");
        BigInteger value = pay(id, r, VOTE_CONTRACT, null);
        if (value.compareTo(VOTE_MINIMUM) < 0) throw new Fail("below the minimum vote");
        votes.put(id.newid, n.nodeId);
        ids.update(id.newid, i -> { i.vote = add(i.vote, value); i.voteStatus = 1; i.canVoteChange = true; i.canVoteAdd = true; });
        record("vote", id.newid, "Vote " + n.nodeId, value);
        rerank();
        return null;
    }

    /** The stake voted moves to another node. */
    private synchronized Object change(Request r) {
        NewId id = ids.signedNewId(r);
        Node n = active(r);
        String old = votes.get(id.newid);
        if (old == null) throw new Fail("no vote to change");
        if (old.equals(n.nodeId)) throw new Fail("the vote is on that node already");
        votes.put(id.newid, n.nodeId);
        ids.update(id.newid, i -> i.voteStatus = 1);
        record("vote", id.newid, "Vote " + n.nodeId, wei(id.vote));
        rerank();
        return null;
    }

    /** The vote ends; its stake waits as pending. */
    private synchronized Object quitVote(Request r) {
        NewId id = ids.signedNewId(r);
        if (votes.remove(id.newid) == null) throw new Fail("no vote");
        record("vote", id.newid, "Quit", wei(id.vote));
        record("pending", id.newid, "Quit vote", wei(id.vote));
        ids.update(id.newid, i -> { i.votePending = add(i.votePending, wei(i.vote)); i.vote = "0";
            i.voteNodeId = null; i.voteStatus = 0; i.voteRank = 0; i.canVoteChange = false; i.canVoteAdd = false; });
        return null;
    }

    private synchronized JsonObject userVotes(Request r) {
        String newid = required(r, "newid");
        JsonObject o = page(voteRecords.getOrDefault(newid, List.of()), r, "data");
        o.addProperty("total_reward", voteRewards.getOrDefault(newid, BigInteger.ZERO).toString());
        return o;
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** A staking record (kind node, vote or pending) in StubStaking, which serves the lists. */
    private void record(String kind, String key, String action, BigInteger amount) {
        StubStaking.of(server).record(kind + ":" + key, action, fromWei(amount), System.currentTimeMillis() / 1000);
    }

    private Node newNode(String nodeId, String owner, String url, String summary, String country) {
        if (nodes.containsKey(nodeId)) throw new IllegalArgumentException("node exists: " + nodeId);
        Node n = new Node();
        n.nodeId = nodeId;
        n.owner = owner;
        n.url = url;
        n.summary = summary;
        n.country = country;
        n.createdAt = System.currentTimeMillis() / 1000;
        nodes.put(nodeId, n);
        return n;
    }

    private Node own(NewId id) {
        for (Node n : nodes.values()) if (n.owner.equals(id.newid)) return n;
        return null;
    }

    /** A stake changes once a round, on a node that has not quit or a vote. */
    private void changeable(NewId id, boolean node) {
        if (node ? own(id) == null || own(id).quit : !votes.containsKey(id.newid)) throw new Fail(node ? "no node" : "no vote");
        if (!(node ? id.canCandidateAdd : id.canVoteAdd)) throw new Fail("the stake was changed this round");
    }

    private Node active(Request r) {
        Node n = node(required(r, "node_id"));
        if (n.quit) throw new Fail("the node has quit");
        return n;
    }

    /** Applies the request's tx; it must come from the NewID's wallet to the contract (with this value, when given). */
    private BigInteger pay(NewId id, Request r, String contract, BigInteger amount) {
        JsonObject tx;
        try {
            tx = chain.sendRawTransaction(required(r, "tx"));
        } catch (Fail f) {
            throw f;
        } catch (RuntimeException e) {
            throw new Fail("tx refused: " + e.getMessage());
        }
        if (!tx.get("from").getAsString().equalsIgnoreCase(id.address)) throw new Fail("tx is not from the NewID's wallet");
        if (tx.get("to").isJsonNull() || !tx.get("to").getAsString().equalsIgnoreCase(contract)) throw new Fail("tx is not to the contract");
        BigInteger value = new BigInteger(tx.get("value").getAsString().substring(2), 16);
        if (amount != null && !value.equals(amount)) throw new Fail("tx value is not the amount");
        return value;
    }

    private static BigInteger amount(Request r, BigInteger changeMinimum) {
        BigInteger amount;
        try { amount = new BigInteger(required(r, "amount")); } catch (NumberFormatException e) { throw new Fail("invalid amount"); }
        if (amount.compareTo(changeMinimum) < 0) throw new Fail("below the minimum change");
        return amount;
    }

    private List<Node> ranked() {
        List<Node> active = new ArrayList<>();
        for (Node n : nodes.values()) if (!n.quit) active.add(n);
        active.sort((a, b) -> Long.compare(votedFor(b), votedFor(a))); // stable: older first among equals
        return active;
    }

    /** Writes each node's current rank to its owner's and voters' profiles. */
    private void rerank() {
        List<Node> ranked = ranked();
        for (int i = 0; i < ranked.size(); i++) {
            int rank = i + 1;
            Node n = ranked.get(i);
            ids.update(n.owner, id -> id.candidateRank = rank);
            for (Map.Entry<String, String> v : votes.entrySet()) {
                if (v.getValue().equals(n.nodeId)) ids.update(v.getKey(), id -> { id.voteNodeId = n.nodeId; id.voteRank = rank; });
            }
        }
    }

    private long votedFor(Node n) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map.Entry<String, String> v : votes.entrySet()) {
            if (v.getValue().equals(n.nodeId)) sum = sum.add(new BigDecimal(ids.newId(v.getKey()).vote));
        }
        return sum.longValue();
    }

    private int votesOf(Node n) { return (int) votedFor(n); }

    private String stake(Node n) { return n.quit ? "0" : ids.newId(n.owner).node; }

    private static int status(int rank) { return rank <= SEATS ? 1 : rank <= 2 * SEATS ? 2 : 3; }

    private static JsonObject page(List<JsonObject> all, Request r, String key) {
        int page = integer(r, "page_id", 1), size = integer(r, "page_size", 30);
        if (page < 1 || size < 1) throw new Fail("invalid page");
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) data.add(all.get(i));
        JsonObject o = obj("page_id", page, "total_page", Math.max(1, (all.size() + size - 1) / size));
        o.add(key, data);
        return o;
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

    private static int integer(Request r, String name, int otherwise) {
        String v = r.field(name);
        try { return v == null || v.isEmpty() ? otherwise : Integer.parseInt(v.trim()); } catch (NumberFormatException e) { throw new Fail("invalid " + name); }
    }

    static BigInteger wei(String decimalNew) {
        return new BigDecimal(decimalNew == null ? "0" : decimalNew).movePointRight(18).toBigIntegerExact();
    }

    static String fromWei(BigInteger wei) {
        return new BigDecimal(wei).movePointLeft(18).stripTrailingZeros().toPlainString();
    }

    private static String add(String decimalNew, BigInteger wei) { return fromWei(wei(decimalNew).add(wei)); }
}
