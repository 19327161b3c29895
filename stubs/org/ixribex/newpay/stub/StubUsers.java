// StubUsers: the stand-in server's NewID creation, cellphone and profile endpoints under /api/v2/,
// registered by StubServer.start(). It keeps the captcha tickets it issued, the verification
// codes it sent (no SMS goes out: sentCode(...) reads them, as the phone would) and the NewIDs it
// creates, which it registers in StubBackend so that Home's endpoints see them.
//   oracle/captcha/url           the captcha page's address: a data: page whose script hands back
//                                a ticket issued here (the captcha service is not rebuilt)
//   oracle/cellphone/code        an issued ticket and a valid number -> a 6-digit code is "sent"
//   oracle/cellphone/verify      the code sent -> the oracle signs "<country code>:<cellphone>"
//   hep/new/id/invite/verify     the invite code of a registered NewID
//   hep/new/id/create            multipart: the oracle's signature, an invite code, the wallet's
//                                signature of sign_message and the fee transaction (applied on
//                                StubChain) -> a new NewID with a fresh access key
//   hep/new/id/profile/base      multipart: name and avatar, signed by the NewID's access key
//   hep/new/id/profile/cellphone a new number with the oracle's signature, signed by the access key;
//                                a number another NewID holds is refused
// Signatures are web3j Sign.signMessage over the UTF-8 message, as StubBackend checks them.
// Avatars are kept as their size; the address given for one is not served.
package org.ixribex.newpay.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.ixribex.newpay.stub.StubBackend.NewId;
import org.ixribex.newpay.stub.StubServer.Fail;
import org.ixribex.newpay.stub.StubServer.Request;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Keys;
import org.web3j.crypto.Sign;
import org.web3j.rlp.RlpDecoder;
import org.web3j.rlp.RlpList;
import org.web3j.rlp.RlpString;
import org.web3j.rlp.RlpType;
import org.web3j.utils.Numeric;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class StubUsers {

    private static final Map<StubServer, StubUsers> REGISTERED = new WeakHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final ECKeyPair oracle;
    private final Set<String> tickets = new HashSet<>();
    private final Map<String, String> codes = new HashMap<>();     // "cc cellphone" -> code sent
    private final Map<String, Integer> avatars = new HashMap<>();  // newid -> avatar bytes
    private StubServer server;

    StubUsers() {
        try {
            oracle = Keys.createEcKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds the endpoints to the server (called by StubServer.start()). */
    void register(StubServer s) {
        server = s;
        synchronized (REGISTERED) {
            REGISTERED.put(s, this);
        }
        s.backend("oracle/captcha/url", r -> captchaPage());
        s.backend("oracle/cellphone/code", this::sendCode);
        s.backend("oracle/cellphone/verify", this::verifyCode);
        s.backend("hep/new/id/invite/verify", this::verifyInvite);
        s.backend("hep/new/id/create", this::create);
        s.backend("hep/new/id/profile/base", this::changeProfile);
        s.backend("hep/new/id/profile/cellphone", this::changeCellphone);
    }

    /** The state behind this server's NewID endpoints. */
    public static StubUsers of(StubServer s) {
        synchronized (REGISTERED) {
            return REGISTERED.get(s);
        }
    }

    /** The last code sent to this number and not used yet, or null. */
    public synchronized String sentCode(String countryCode, String cellphone) {
        return codes.get(countryCode + " " + cellphone);
    }

    /** The size of the NewID's last uploaded avatar, or null when it has none. */
    public synchronized Integer avatarSize(String newid) {
        return avatars.get(newid);
    }

    // ---- endpoints ----------------------------------------------------------------------------

    private synchronized JsonObject captchaPage() {
        String ticket = "t" + new BigInteger(64, random).toString(16);
        tickets.add(ticket);
        String result = "{\"ret\":0,\"ticket\":\"" + ticket + "\",\"randstr\":\"r" + random.nextInt(1_000_000) + "\"}";
        String page = "<html><body><script>window.jsBridge.getData('" + result + "')</script></body></html>";
        JsonObject o = new JsonObject();
        o.addProperty("js_url", "data:text/html," + URLEncoder.encode(page, StandardCharsets.UTF_8).replace("+", "%20"));
        return o;
    }

    private synchronized Object sendCode(Request r) {
        if (!"tencent_cloud".equals(r.field("captcha_service_type")) || !tickets.remove(String.valueOf(r.field("captcha_ticket")))) {
            throw new Fail("captcha not passed");
        }
        String cc = r.field("country_code"), phone = r.field("cellphone");
        checkNumber(cc, phone);
        codes.put(cc + " " + phone, String.format("%06d", random.nextInt(1_000_000)));
        return null;
    }

    private synchronized JsonObject verifyCode(Request r) {
        String key = r.field("country_code") + " " + r.field("cellphone");
        String code = codes.get(key);
        if (code == null || !code.equals(r.field("code"))) throw new Fail("wrong verification code");
        codes.remove(key);
        String message = r.field("country_code") + ":" + r.field("cellphone");
        Sign.SignatureData sig = Sign.signMessage(message.getBytes(StandardCharsets.UTF_8), oracle);
        JsonObject o = new JsonObject();
        o.addProperty("un_sign_message", message);
        o.addProperty("oracle_sign_r", Numeric.toHexString(sig.getR()));
        o.addProperty("oracle_sign_s", Numeric.toHexString(sig.getS()));
        return o;
    }

    private Object verifyInvite(Request r) {
        if (server.backendState().byInviteCode(r.field("code")) == null) throw new Fail("invalid invite code");
        return null;
    }

    private synchronized JsonObject create(Request r) {
        StubBackend backend = server.backendState();
        String address = StubBackend.hexAddress(r.field("address"));
        if (address == null) throw new Fail("invalid address");
        if (backend.newId(address) != null) throw new Fail("the wallet has a NewID already");
        checkOracle(r);
        if (backend.byInviteCode(r.field("invite_code")) == null) throw new Fail("invalid invite code");
        String keyAddress = "0x" + Keys.getAddress(Numeric.toBigInt(required(r, "public_key")));
        if (!keyAddress.equalsIgnoreCase(address) || !keyAddress.equalsIgnoreCase(r.field("public_key_address"))
                || !signedBy(address, r.field("sign_message"), r.field("sign_r"), r.field("sign_s"))) {
            throw new Fail("invalid signature");
        }
        String name = required(r, "name");
        payFee(address, required(r, "tx"), backend.newIdCondition());

        NewId id = backend.registerNewId(address, null, name, r.field("cellphone"), null);
        backend.update(address, n -> n.countryCode = r.field("country_code"));
        keepAvatar(id, r);
        return profile(id);
    }

    private synchronized JsonObject changeProfile(Request r) {
        NewId id = signedByAccessKey(r);
        String name = r.field("name");
        if (name != null && !name.trim().isEmpty()) server.backendState().update(id.newid, n -> n.name = name);
        keepAvatar(id, r);
        return profile(id);
    }

    private synchronized Object changeCellphone(Request r) {
        NewId id = signedByAccessKey(r);
        checkOracle(r);
        if (server.backendState().holderOf(r.field("country_code"), r.field("cellphone"), id) != null) {
            throw new Fail("cellphone already bound to another NewID");
        }
        server.backendState().update(id.newid, n -> {
            n.countryCode = r.field("country_code");
            n.cellphone = r.field("cellphone");
        });
        return null;
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static void checkNumber(String countryCode, String cellphone) {
        if (countryCode == null || !countryCode.matches("\\d{1,4}") || cellphone == null || !cellphone.matches("\\d{6,15}")) {
            throw new Fail("invalid cellphone number");
        }
    }

    /** The oracle signed the request's own country code and cellphone. */
    private void checkOracle(Request r) {
        String message = r.field("country_code") + ":" + r.field("cellphone");
        String oracleAddress = "0x" + Keys.getAddress(oracle.getPublicKey());
        if (!message.equals(r.field("un_sign_message"))
                || !signedBy(oracleAddress, message, r.field("oracle_sign_r"), r.field("oracle_sign_s"))) {
            throw new Fail("cellphone not verified");
        }
    }

    /** The fee transaction: to the NewID contract, at least the fee, applied, and from the wallet. */
    private void payFee(String address, String rawTx, String[] condition) {
        if (condition[0] == null || condition[1] == null) throw new Fail("NewID condition not set");
        List<RlpType> fields;
        try {
            fields = ((RlpList) RlpDecoder.decode(Numeric.hexStringToByteArray(rawTx)).getValues().get(0)).getValues();
        } catch (RuntimeException e) {
            throw new Fail("invalid transaction");
        }
        String to = Numeric.toHexString(((RlpString) fields.get(3)).getBytes());
        if (!condition[0].equalsIgnoreCase(to) || new BigInteger(1, ((RlpString) fields.get(4)).getBytes()).compareTo(new BigInteger(condition[1])) < 0) {
            throw new Fail("the transaction does not pay the NewID fee");
        }
        JsonObject answer = new JsonParser().parse(server.chain().handle(
                "{\"jsonrpc\":\"2.0\",\"id\":1,\"method\":\"eth_sendRawTransaction\",\"params\":[\"" + rawTx + "\"]}")).getAsJsonObject();
        if (answer.has("error")) throw new Fail(answer.getAsJsonObject("error").get("message").getAsString());
        String hash = answer.get("result").getAsString();
        for (JsonObject tx : server.chain().transactions()) {
            if (tx.get("hash").getAsString().equals(hash) && !address.equalsIgnoreCase(tx.get("from").getAsString())) {
                throw new Fail("the fee was not paid by the wallet");
            }
        }
    }

    private NewId signedByAccessKey(Request r) {
        NewId id = server.backendState().newId(required(r, "newid"));
        if (id == null) throw new Fail("NewID not found");
        String keyAddress = "0x" + Keys.getAddress(Sign.publicKeyFromPrivate(Numeric.toBigInt(id.accessKey)));
        if (!signedBy(keyAddress, r.field("sign_message"), r.field("sign_r"), r.field("sign_s"))) {
            throw new Fail("invalid signature");
        }
        return id;
    }

    private void keepAvatar(NewId id, Request r) {
        String avatar = r.field("avatar");
        if (avatar == null) return;
        avatars.put(id.newid, avatar.length());
        server.backendState().update(id.newid, n -> n.avatar = server.url() + "avatars/" + id.newid + ".jpg");
    }

    /** The profile as create and profile/base answer it, with the access key the app keeps. */
    private JsonObject profile(NewId id) {
        NewId n = server.backendState().newId(id.newid);
        JsonObject o = new JsonObject();
        o.addProperty("newid", n.newid);
        o.addProperty("address", n.address);
        o.addProperty("name", n.name);
        o.addProperty("avatar", n.avatar);
        o.addProperty("country_code", n.countryCode);
        o.addProperty("cellphone", n.cellphone);
        o.addProperty("invite_code", n.inviteCode);
        o.addProperty("access_key", n.accessKey);
        return o;
    }

    /** True when r and s over the message recover to this address (either recovery id). */
    private static boolean signedBy(String address, String message, String r, String s) {
        if (message == null || r == null || s == null) return false;
        try {
            byte[] rb = Numeric.toBytesPadded(Numeric.toBigInt(r), 32), sb = Numeric.toBytesPadded(Numeric.toBigInt(s), 32);
            for (int v = 27; v <= 28; v++) {
                BigInteger key = Sign.signedMessageToKey(message.getBytes(StandardCharsets.UTF_8), new Sign.SignatureData((byte) v, rb, sb));
                if (("0x" + Keys.getAddress(key)).equalsIgnoreCase(address)) return true;
            }
        } catch (Exception badSignature) {
            return false;
        }
        return false;
    }

    private static String required(Request r, String name) {
        String v = r.field(name);
        if (v == null || v.isEmpty()) throw new Fail(name + " required");
        return v;
    }
}
