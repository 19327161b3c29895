// StubBackend: the backend state behind the Home screen's /api/v2/ calls, registered on every
// StubServer by StubServer.start() (reach it with server.backendState()). It keeps announcements,
// voting rounds, NewIDs (profile, access key, staking, mining), the NewID condition, DApps and
// their use, push registrations, market prices and the newest app version. Everything starts
// empty; tests or the launcher fill it with the plain seed methods below, and requests change it
// where the endpoint implies (restore registers a NewID, push create/update/delete, dapp usage).
// Wire keys are the @SerializedName of the app's entities (data/entity/**); amounts are text.
// NewID requests (profile, asset, restore) carry newid, sign_r, sign_s and sign_message: the
// signature is web3j Sign.signMessage over the UTF-8 message (keccak-256), checked by recovery
// against the NewID's access key (profile, asset) or the request's own address (restore).
package org.ixribex.newpay.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.ixribex.newpay.stub.StubServer.Fail;
import org.ixribex.newpay.stub.StubServer.Request;
import org.web3j.crypto.Hash;
import org.web3j.crypto.Keys;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class StubBackend {

    /** A registered NewID. Change a held one only through update(...). */
    public static class NewId {
        public String newid, address, name, avatar, countryCode, cellphone, inviteCode, accessKey;
        public String voteNodeId, candidateNodeId;
        public int voteStatus, voteRank, candidateStatus, candidateRank;
        public boolean canVoteChange, canVoteAdd, canCandidateAdd;
        // staking (decimal NEW text; total = the four added) and pending tokens
        public String node = "0", vote = "0", nodePending = "0", votePending = "0", pending = "0";
        // mining: token rewards as given to addMiningReward, NF as decimal text
        public String totalReward = "0", latestReward = "0", pendingReward = "0";
        public String totalNf = "0", latestNf = "0", previousNf = "0";
    }

    /** One push registration as the app sent it. */
    public static class PushRegistration {
        public String address, pushServiceType, registrationId, walletType, applicationId, active;
        @Override public String toString() {
            return "PushRegistration{" + address + ", " + pushServiceType + ", " + registrationId + ", wallet " + walletType + "}";
        }
    }

    private final List<JsonObject> announcements = new ArrayList<>();
    private final Map<Integer, long[]> rounds = new LinkedHashMap<>(); // id -> start, end, next start, next end
    private Integer currentRound;
    private final Map<String, NewId> ids = new LinkedHashMap<>();     // by wallet address (0x lower case)
    private String contractAddress, fee;
    private String inviteRewardNf = "0", exchangeRate = "0";
    private final List<Object[]> rewards = new ArrayList<>();         // {LocalDate, BigDecimal}
    private Boolean showExchangeRate;
    private final Map<String, JsonObject> dapps = new LinkedHashMap<>(); // by dapp_id, oldest first
    private final Map<String, List<String>> used = new LinkedHashMap<>(); // newid -> dapp ids, latest first
    private final List<PushRegistration> pushes = new ArrayList<>();
    private final Map<String, Map<String, Float>> prices = new LinkedHashMap<>(); // symbol -> currency -> price
    private Integer versionCode;
    private String versionName, downloadUrl, versionNotes;

    /** Adds the endpoints to the server (called by StubServer.start()). */
    void register(StubServer s) {
        s.backend("hep/new/govern/announcement", r -> announcement());
        s.backend("hep/new/govern/vote/round/profile", this::round);
        s.backend("hep/new/user/mining/gnf/today", r -> globalNewForce());
        s.backend("hep/new/user/mining", r -> mining(find(r.field("newid"))));
        s.backend("hep/new/id/check", this::check);
        s.backend("hep/new/id/condition", r -> condition());
        s.backend("hep/new/id/asset", r -> asset(signed(r)));
        s.backend("hep/new/id/profile", r -> profile(signed(r), true));
        s.backend("hep/new/id/restore", this::restore);
        s.backend("hep/new/dapp/list", r -> page(dappList(null), r));
        s.backend("hep/new/dapp/latest", r -> page(dappList(r.field("newid")), r));
        s.backend("hep/new/dapp/usage", this::usage);
        s.backend("hep/new/user/push/create", this::pushCreate);
        s.backend("hep/new/user/push/update", this::pushUpdate);
        s.backend("hep/new/user/push/delete", this::pushDelete);
        s.backend("market/token", r -> market(r.field("symbol")));
        s.backend("upgrade", r -> upgrade(r.header("version")));
    }

    // ---- seed methods -------------------------------------------------------------------------

    /** A shown announcement; the newest one added is the one served. */
    public synchronized void addAnnouncement(String title, String url) {
        announcements.add(obj("is_show", true, "title", title, "url", url));
    }
    public synchronized void clearAnnouncements() { announcements.clear(); }

    /** Makes this round (epoch millis) the current one; the next round follows it at the same length. */
    public void setRound(int id, long startMillis, long endMillis) {
        setRound(id, startMillis, endMillis, endMillis, endMillis + (endMillis - startMillis));
    }
    public synchronized void setRound(int id, long startMillis, long endMillis, long nextStartMillis, long nextEndMillis) {
        rounds.put(id, new long[]{startMillis, endMillis, nextStartMillis, nextEndMillis});
        currentRound = id;
    }

    /** Registers (or replaces) the NewID of a wallet address (hex or NEW form); newid is its NEW form. */
    public NewId registerNewId(String address, String name) { return registerNewId(address, null, name, null, null); }
    /** newid null = NEW form of the address; accessKey (private key hex) null = a fresh random key. */
    public synchronized NewId registerNewId(String address, String newid, String name, String cellphone, String accessKey) {
        String hex = hexAddress(address);
        if (hex == null) throw new IllegalArgumentException("not an address: " + address);
        NewId id = new NewId();
        id.address = hex;
        id.newid = newid != null ? newid : newForm(hex);
        id.name = name;
        id.cellphone = cellphone;
        id.inviteCode = Numeric.toHexStringNoPrefix(Hash.sha3(id.newid.getBytes(StandardCharsets.UTF_8))).substring(0, 6).toUpperCase();
        id.accessKey = accessKey != null ? accessKey : newAccessKey();
        ids.put(hex, id);
        return id;
    }
    /** Changes a registered NewID (by newid or wallet address) under the lock, e.g. its vote fields. */
    public synchronized void update(String newidOrAddress, Consumer<NewId> change) { change.accept(find(newidOrAddress)); }
    /** The NewID registered for a newid or wallet address, or null. */
    public synchronized NewId newId(String newidOrAddress) { return lookup(newidOrAddress); }
    /** The NewID other than the given one that holds this country code and cellphone, or null. */
    public synchronized NewId holderOf(String countryCode, String cellphone, NewId except) {
        for (NewId id : ids.values()) {
            if (id != except && cellphone != null && cellphone.equals(id.cellphone) && countryCode.equals(id.countryCode)) return id;
        }
        return null;
    }

    /** Staking amounts of a NewID, decimal NEW text. */
    public synchronized void setStaking(String newid, String node, String vote, String nodePending, String votePending) {
        NewId id = find(newid);
        id.node = node; id.vote = vote; id.nodePending = nodePending; id.votePending = votePending;
    }
    public synchronized void setPendingTokens(String newid, String total) { find(newid).pending = total; }

    /** A mining reward for a NewID today: adds to its totals, becomes its latest. */
    public synchronized void addMiningReward(String newid, String tokens, String nf) {
        NewId id = find(newid);
        id.totalReward = add(id.totalReward, tokens);
        id.latestReward = tokens;
        id.previousNf = id.latestNf;
        id.latestNf = nf;
        id.totalNf = add(id.totalNf, nf);
        rewards.add(new Object[]{LocalDate.now(), new BigDecimal(tokens)});
    }
    public synchronized void setPendingReward(String newid, String amount) { find(newid).pendingReward = amount; }
    public synchronized void setExchangeRate(String rate) { exchangeRate = rate; }
    public synchronized void setInviteRewardNf(String nf) { inviteRewardNf = nf; }

    /** The NewID creation contract and fee (wei, integer text). */
    public synchronized void setNewIdCondition(String contract, String feeWei) { contractAddress = contract; fee = feeWei; }
    /** null: the exchange rate is shown when the server holds a NEW price. */
    public synchronized void setShowExchangeRate(Boolean show) { showExchangeRate = show; }

    /** A web DApp published for DWeb (type 3, status 3) at url. */
    public void addDApp(String dappId, String name, String icon, String url) {
        JsonObject d = new JsonObject();
        d.addProperty("dapp_id", dappId);
        d.addProperty("dapp_name", name);
        d.addProperty("icon", icon);
        d.addProperty("website", url);
        d.addProperty("dweb_download_url", url);
        d.addProperty("dweb_status", 3);
        JsonArray types = new JsonArray();
        types.add(3);
        d.add("dapp_type_ids", types);
        d.addProperty("dapp_type_id", 3);
        d.addProperty("number_of_users", "0");
        addDApp(d);
    }
    /** Any DApp, keyed as DAppProfile2 (dapp_id required). */
    public synchronized void addDApp(JsonObject profile) {
        if (!profile.has("dapp_id")) throw new IllegalArgumentException("dapp_id required");
        dapps.put(profile.get("dapp_id").getAsString(), profile.deepCopy());
    }

    public synchronized List<PushRegistration> pushRegistrations() { return new ArrayList<>(pushes); }

    /** Price of a token (e.g. "NEW") in CNY, the quote the Home screen shows. */
    public void setPrice(String symbol, double price) { setPrice(symbol, "CNY", price); }
    public synchronized void setPrice(String symbol, String currency, double price) {
        prices.computeIfAbsent(symbol, k -> new LinkedHashMap<>()).put(currency, (float) price);
    }

    /** The newest app version; offered to clients whose "version" header (versionCode) is lower. */
    public synchronized void setLatestVersion(int code, String name, String url, String notes) {
        versionCode = code; versionName = name; downloadUrl = url; versionNotes = notes;
    }

    // ---- endpoints ----------------------------------------------------------------------------

    private synchronized JsonObject announcement() {
        if (!announcements.isEmpty()) return announcements.get(announcements.size() - 1).deepCopy();
        return obj("is_show", false, "title", "", "url", "");
    }

    private synchronized JsonObject round(Request r) {
        int asked = integer(r, "round_id", -1);
        Integer id = asked <= 0 ? currentRound : Integer.valueOf(asked);
        long[] t = id == null ? null : rounds.get(id);
        if (t == null) throw new Fail(asked <= 0 ? "no voting round" : "round " + asked + " not found");
        return obj("round_id", id, "start_time", t[0], "end_time", t[1], "next_start_time", t[2], "next_end_time", t[3]);
    }

    private synchronized JsonObject globalNewForce() {
        BigDecimal today = BigDecimal.ZERO;
        for (Object[] reward : rewards) if (LocalDate.now().equals(reward[0])) today = today.add((BigDecimal) reward[1]);
        return obj("invite_reward_nf", inviteRewardNf, "today_reward_tokens", today.toPlainString());
    }

    private synchronized JsonObject mining(NewId id) {
        return obj("total_reward", id.totalReward, "latest_reward", id.latestReward, "pending_reward", id.pendingReward,
                "exchange_rate", exchangeRate, "total_nf", id.totalNf, "latest_nf", id.latestNf, "previous_nf", id.previousNf);
    }

    private synchronized JsonObject check(Request r) {
        String hex = hexAddress(required(r, "wallet_address"));
        if (hex == null) throw new Fail("invalid wallet_address");
        return obj("is_exist", ids.containsKey(hex),
                "is_show_exchange_rate", showExchangeRate != null ? showExchangeRate : prices.containsKey("NEW"));
    }

    private synchronized JsonObject condition() {
        if (contractAddress == null || fee == null) throw new Fail("NewID condition not set");
        return obj("contract_address", contractAddress, "fee", fee);
    }

    private synchronized JsonObject asset(NewId id) {
        return obj("staking_tokens", obj("node", id.node, "vote", id.vote, "node_pending", id.nodePending,
                        "vote_pending", id.votePending, "total", add(add(id.node, id.vote), add(id.nodePending, id.votePending))),
                "pending_tokens", obj("total", id.pending));
    }

    private synchronized JsonObject profile(NewId id, boolean withAccessKey) {
        long[] t = currentRound == null ? null : rounds.get(currentRound);
        long now = System.currentTimeMillis();
        JsonObject o = obj("newid", id.newid, "address", id.address, "name", id.name, "avatar", id.avatar,
                "country_code", id.countryCode, "cellphone", id.cellphone, "invite_code", id.inviteCode,
                "vote_node_id", id.voteNodeId, "vote_status", id.voteStatus, "vote_rank", id.voteRank,
                "can_vote_change", id.canVoteChange, "can_vote_add", id.canVoteAdd,
                "candidate_node_id", id.candidateNodeId, "candidate_status", id.candidateStatus,
                "candidate_rank", id.candidateRank, "can_candidate_add", id.canCandidateAdd,
                "is_in_counting", t != null && now >= t[1] && now < t[2]); // counting: between end and next start
        if (withAccessKey) o.addProperty("access_key", id.accessKey); // the app stores each answer whole
        return o;
    }

    /** The newid field here is the wallet address the request is signed by; unknown ones are registered. */
    private synchronized JsonObject restore(Request r) {
        String hex = hexAddress(required(r, "newid"));
        if (hex == null) throw new Fail("invalid address");
        if (!signedBy(hex, r)) throw new Fail("signature does not match the address");
        NewId id = ids.get(hex);
        if (id == null) id = registerNewId(hex, null, null, null, null);
        return profile(id, true);
    }

    /** The NewID named by the request's newid, whose access key signed the request. */
    private synchronized NewId signed(Request r) {
        NewId id = find(required(r, "newid"));
        String keyAddress = "0x" + Keys.getAddress(Sign.publicKeyFromPrivate(Numeric.toBigInt(id.accessKey)));
        if (!signedBy(keyAddress, r)) throw new Fail("invalid signature");
        return id;
    }

    /** All DApps, newest first; for a newid, the ones it used come first, most recent first. */
    private synchronized List<JsonObject> dappList(String newid) {
        List<JsonObject> out = new ArrayList<>();
        List<String> order = new ArrayList<>(newid == null ? List.of() : used.getOrDefault(newid, List.of()));
        List<String> all = new ArrayList<>(dapps.keySet());
        if (newid != null) {
            for (int i = all.size() - 1; i >= 0; i--) if (!order.contains(all.get(i))) order.add(all.get(i));
        } else {
            order = all;
        }
        for (String key : order) out.add(dapps.get(key).deepCopy());
        return out;
    }

    private static JsonObject page(List<JsonObject> all, Request r) {
        int page = integer(r, "page_id", 1), size = integer(r, "page_size", 30);
        if (page < 1 || size < 1) throw new Fail("invalid page");
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) data.add(all.get(i));
        return obj("total_page", (all.size() + size - 1) / size, "page_id", page, "page_size", size, "data", data);
    }

    private synchronized Object usage(Request r) {
        JsonObject d = dapps.get(required(r, "dapp_id"));
        if (d == null) throw new Fail("DApp not found");
        String dappId = r.field("dapp_id"), newid = required(r, "newid");
        List<String> list = used.computeIfAbsent(newid, k -> new ArrayList<>());
        if (!list.remove(dappId)) {
            long users = d.has("number_of_users") && !d.get("number_of_users").isJsonNull() ? d.get("number_of_users").getAsLong() : 0;
            d.addProperty("number_of_users", String.valueOf(users + 1));
        }
        list.add(0, dappId);
        return null;
    }

    private synchronized Object pushCreate(Request r) {
        PushRegistration p = new PushRegistration();
        p.address = hexOrAsIs(required(r, "address"));
        p.pushServiceType = r.field("push_service_type");
        p.registrationId = required(r, "registration_id");
        p.walletType = r.field("wallet_type");
        p.applicationId = r.field("application_id");
        p.active = r.field("active");
        pushes.removeIf(q -> same(q, p.address, p.pushServiceType, p.registrationId));
        pushes.add(p);
        return null;
    }

    private synchronized Object pushUpdate(Request r) {
        String address = hexOrAsIs(required(r, "address")), type = r.field("push_service_type");
        String newId = required(r, "new_registration_id");
        PushRegistration p = pushes.stream().filter(q -> same(q, address, type, r.field("old_registration_id")))
                .findFirst().orElseThrow(() -> new Fail("push registration not found"));
        pushes.removeIf(q -> q != p && same(q, address, type, newId));
        p.registrationId = newId;
        return null;
    }

    private synchronized Object pushDelete(Request r) {
        String address = hexOrAsIs(required(r, "address"));
        if (!pushes.removeIf(q -> same(q, address, r.field("push_service_type"), r.field("registration_id")))) {
            throw new Fail("push registration not found");
        }
        return null;
    }

    private synchronized JsonObject market(String symbol) {
        if (symbol == null || !prices.containsKey(symbol)) throw new Fail("no market price for " + symbol);
        JsonArray quotes = new JsonArray();
        for (Map.Entry<String, Float> e : prices.get(symbol).entrySet()) quotes.add(obj("price", e.getValue(), "symbol", e.getKey()));
        return obj("name", symbol.equals("NEW") ? "Newton" : symbol, "quote", quotes, "symbol", symbol);
    }

    private synchronized JsonObject upgrade(String clientVersion) {
        int have;
        try { have = clientVersion == null ? 0 : Integer.parseInt(clientVersion.trim()); } catch (NumberFormatException e) { have = 0; }
        if (versionCode == null || versionCode <= have) throw new Fail("already the newest version");
        return obj("version_code", versionCode, "version_name", versionName, "download_url", downloadUrl, "description", versionNotes);
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** {"k1": v1, ...}; values through Gson, nulls kept. */
    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) o.add((String) keysAndValues[i], StubServer.GSON.toJsonTree(keysAndValues[i + 1]));
        return o;
    }

    private synchronized NewId lookup(String newidOrAddress) {
        if (newidOrAddress == null) return null;
        for (NewId id : ids.values()) if (id.newid.equals(newidOrAddress)) return id;
        String hex = hexAddress(newidOrAddress);
        return hex == null ? null : ids.get(hex);
    }

    private synchronized NewId find(String newidOrAddress) {
        NewId id = lookup(newidOrAddress);
        if (id == null) throw new Fail("NewID not found");
        return id;
    }

    private static boolean same(PushRegistration p, String address, String type, String registrationId) {
        return p.address.equals(address) && java.util.Objects.equals(p.pushServiceType, type)
                && p.registrationId.equals(registrationId);
    }

    /** True when sign_r/sign_s over sign_message recover to this address (either recovery id). */
    private static boolean signedBy(String address, Request r) {
        String message = r.field("sign_message"), sr = r.field("sign_r"), ss = r.field("sign_s");
        if (message == null || sr == null || ss == null) return false;
        try {
            byte[] rb = Numeric.toBytesPadded(Numeric.toBigInt(sr), 32), sb = Numeric.toBytesPadded(Numeric.toBigInt(ss), 32);
            for (int v = 27; v <= 28; v++) {
                BigInteger key = Sign.signedMessageToKey(message.getBytes(StandardCharsets.UTF_8), new Sign.SignatureData((byte) v, rb, sb));
                if (("0x" + Keys.getAddress(key)).equalsIgnoreCase(address)) return true;
            }
        } catch (Exception badSignature) {
            return false;
        }
        return false;
    }

    private static String newAccessKey() {
        byte[] b = new byte[32];
        new SecureRandom().nextBytes(b);
        b[0] &= 0x7f; // below the curve order
        b[31] |= 1;   // not zero
        return Numeric.toHexStringWithPrefixZeroPadded(new BigInteger(1, b), 64);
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

    private static String add(String a, String b) {
        return new BigDecimal(a == null ? "0" : a).add(new BigDecimal(b == null ? "0" : b)).stripTrailingZeros().toPlainString();
    }

    private static String hexOrAsIs(String address) {
        String hex = hexAddress(address);
        return hex != null ? hex : address;
    }

    // ---- the two address forms: 0x + 40 hex digits, and NEW + Base58(20 bytes + 4 bytes keccak) ----

    private static final String BASE58 = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";

    /** Either form to 0x lower-case hex, or null when it is neither. */
    static String hexAddress(String address) {
        if (address == null) return null;
        if (address.startsWith("NEW")) {
            BigInteger value = BigInteger.ZERO;
            String text = address.substring(3);
            for (char c : text.toCharArray()) {
                int digit = BASE58.indexOf(c);
                if (digit < 0) return null;
                value = value.multiply(BigInteger.valueOf(58)).add(BigInteger.valueOf(digit));
            }
            int zeros = 0;
            while (zeros < text.length() && text.charAt(zeros) == '1') zeros++;
            byte[] body = value.signum() == 0 ? new byte[0] : Numeric.toBytesPadded(value, (value.bitLength() + 7) / 8);
            byte[] payload = new byte[zeros + body.length];
            System.arraycopy(body, 0, payload, zeros, body.length);
            if (payload.length != 24) return null;
            byte[] bytes = Arrays.copyOf(payload, 20);
            if (!Arrays.equals(Arrays.copyOf(Hash.sha3(bytes), 4), Arrays.copyOfRange(payload, 20, 24))) return null;
            return Numeric.toHexString(bytes);
        }
        String clean = Numeric.cleanHexPrefix(address);
        return clean.matches("[0-9a-fA-F]{40}") ? "0x" + clean.toLowerCase() : null;
    }

    /** 0x hex address to its NEW form. */
    public static String newForm(String hexAddress) {
        byte[] bytes = Numeric.hexStringToByteArray(hexAddress(hexAddress));
        byte[] payload = Arrays.copyOf(bytes, 24);
        System.arraycopy(Hash.sha3(bytes), 0, payload, 20, 4);
        StringBuilder out = new StringBuilder();
        for (BigInteger v = new BigInteger(1, payload); v.signum() > 0; v = v.divide(BigInteger.valueOf(58))) {
            out.insert(0, BASE58.charAt(v.mod(BigInteger.valueOf(58)).intValue()));
        }
        for (int i = 0; i < payload.length && payload[i] == 0; i++) out.insert(0, '1');
        return "NEW" + out;
    }

    /** Whether sign_r/sign_s over the request's sign_message recover to this address. */
    static boolean signed(String address, Request r) { return signedBy(address, r); }
    // ---- accessors for the other stand-in endpoint classes ------------------------------------

    /** The NewID named by the request's newid, whose access key signed it (else Fail). */
    public synchronized NewId signedNewId(Request r) { return signed(r); }
    /** The current voting round's id, or null when none is set. */
    public synchronized Integer currentRound() { return currentRound; }
    /** The DApp added under this dapp_id (a copy), or null. */
    public synchronized JsonObject dApp(String dappId) {
        JsonObject d = dapps.get(dappId);
        return d == null ? null : d.deepCopy();
    }
    // ---- accessors for StubUsers --------------------------------------------------------------

    /** The NewID whose invite code this is, or null. */
    public synchronized NewId byInviteCode(String code) {
        for (NewId id : ids.values()) if (id.inviteCode.equals(code)) return id;
        return null;
    }

    /** The NewID creation contract and fee (wei), each null until set. */
    public synchronized String[] newIdCondition() { return new String[]{contractAddress, fee}; }
}
