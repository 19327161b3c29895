// StubChain: the in-memory Ethereum-style chain behind the stub's JSON-RPC endpoint.
// State: balances and nonces per address, transactions and receipts by hash, blocks by hash (one
// block per accepted transaction, with its time), chain id (network id is the same) and a fixed
// gas price.
// eth_sendRawTransaction decodes the signed RLP, recovers the sender (plain or EIP-155 v),
// checks nonce and funds, moves the value, charges the gas used, and stores tx + receipt.
package org.ixribex.newpay.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.web3j.crypto.Hash;
import org.web3j.crypto.Keys;
import org.web3j.crypto.Sign;
import org.web3j.rlp.RlpDecoder;
import org.web3j.rlp.RlpEncoder;
import org.web3j.rlp.RlpList;
import org.web3j.rlp.RlpString;
import org.web3j.rlp.RlpType;
import org.web3j.utils.Numeric;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

public class StubChain {

    /** A JSON-RPC error answer (code -32000 unless given). */
    static class RpcError extends RuntimeException {
        final int code;
        RpcError(int code, String message) { super(message); this.code = code; }
        RpcError(String message) { this(-32000, message); }
    }

    private final Map<String, BigInteger> balances = new HashMap<>();
    private final Map<String, BigInteger> nonces = new HashMap<>();
    private final Map<String, JsonObject> txs = new LinkedHashMap<>();
    private final Map<String, JsonObject> receipts = new HashMap<>();
    private final Map<String, JsonObject> blocks = new HashMap<>();
    private final List<Consumer<JsonObject>> appliedListeners = new ArrayList<>();
    private final Map<String, Function<JsonObject, String>> calls = new HashMap<>();
    private long blockNumber = 0;
    private long chainId = 3;
    private BigInteger gasPrice = BigInteger.valueOf(1_000_000_000L); // 1 gwei

    // ---- Java API for tests -------------------------------------------------------------------

    public synchronized void fund(String address, BigInteger wei) { balances.merge(norm(address), wei, BigInteger::add); }
    public synchronized BigInteger balanceOf(String address) { return balances.getOrDefault(norm(address), BigInteger.ZERO); }
    public synchronized BigInteger nonceOf(String address) { return nonces.getOrDefault(norm(address), BigInteger.ZERO); }
    public synchronized long blockNumber() { return blockNumber; }
    public synchronized long chainId() { return chainId; }
    public synchronized void setChainId(long id) { chainId = id; }
    public synchronized BigInteger gasPrice() { return gasPrice; }
    public synchronized void setGasPrice(BigInteger wei) { gasPrice = wei; }
    /** Accepted transactions, oldest first (eth_getTransactionByHash objects). */
    public synchronized List<JsonObject> transactions() { return new ArrayList<>(txs.values()); }
    /** eth_call to this contract address answers handler(call object) (a 0x hex string) instead of "0x". */
    public synchronized void onCall(String to, Function<JsonObject, String> handler) { calls.put(norm(to), handler); }

    /** 21000 plus 68 per non-zero and 4 per zero data byte. */
    public static BigInteger intrinsicGas(byte[] data) {
        long gas = 21000;
        // Every non-zero data byte costs 68 gas here, unlike Ethereum since EIP-2028, which
        // charges 16, so estimates and fees for call data run higher than on a real node.
        for (byte b : data) gas += b == 0 ? 4 : 68;
        return BigInteger.valueOf(gas);
    }

    // ---- JSON-RPC -----------------------------------------------------------------------------

    /** Answers one JSON-RPC request body. */
    public String handle(String body) {
        JsonObject out = new JsonObject();
        out.addProperty("jsonrpc", "2.0");
        try {
            // A JSON array body (a JSON-RPC batch) fails here with -32602, unlike a standard node,
            // which answers each request in the batch.
            JsonObject req = new JsonParser().parse(body).getAsJsonObject();
            out.add("id", req.has("id") ? req.get("id") : JsonNull.INSTANCE);
            JsonArray params = req.has("params") && req.get("params").isJsonArray() ? req.getAsJsonArray("params") : new JsonArray();
            out.add("result", call(req.get("method").getAsString(), params));
        } catch (RpcError e) {
            error(out, e.code, e.getMessage());
        } catch (RuntimeException e) {
            error(out, -32602, "bad request: " + e);
        }
        return StubServer.GSON.toJson(out);
    }

    private static void error(JsonObject out, int code, String message) {
        if (!out.has("id")) out.add("id", JsonNull.INSTANCE);
        out.remove("result");
        JsonObject err = new JsonObject();
        err.addProperty("code", code);
        err.addProperty("message", message);
        out.add("error", err);
    }

    private synchronized JsonElement call(String method, JsonArray p) {
        switch (method) {
            case "net_version": return str(Long.toString(chainId));
            case "eth_chainId": return qty(BigInteger.valueOf(chainId));
            case "eth_blockNumber": return qty(BigInteger.valueOf(blockNumber));
            case "eth_gasPrice": return qty(gasPrice);
            // Gives only the intrinsic gas of the call data and runs no code, unlike a real node's
            // estimate, which executes the call.
            case "eth_estimateGas": return qty(intrinsicGas(hexBytes(data(p.get(0).getAsJsonObject()))));
            // The block parameter is ignored, so this and eth_getTransactionCount always answer
            // with the current state, unlike a node, which honours the block tag or number.
            case "eth_getBalance": return qty(balanceOf(p.get(0).getAsString()));
            case "eth_getTransactionCount": return qty(nonceOf(p.get(0).getAsString()));
            case "eth_sendRawTransaction": return str(send(Numeric.hexStringToByteArray(p.get(0).getAsString())));
            case "eth_getTransactionReceipt": return orNull(receipts.get(p.get(0).getAsString().toLowerCase()));
            case "eth_getTransactionByHash": return orNull(txs.get(p.get(0).getAsString().toLowerCase()));
            case "eth_getBlockByHash": return blockByHash(p.get(0).getAsString().toLowerCase(), p.size() > 1 && p.get(1).getAsBoolean());
            case "eth_call": {
                JsonObject c = p.get(0).getAsJsonObject();
                Function<JsonObject, String> h = c.has("to") ? calls.get(norm(c.get("to").getAsString())) : null;
                // No contract code runs: an address without an onCall handler answers "0x", unlike
                // a node, which executes the contract.
                return str(h == null ? "0x" : h.apply(c));
            }
            default: throw new RpcError(-32601, "the method " + method + " does not exist/is not available");
        }
    }

    /** Validates and applies one signed raw transaction; returns its hash. */
    private String send(byte[] raw) {
        List<RlpType> f;
        try {
            f = ((RlpList) RlpDecoder.decode(raw).getValues().get(0)).getValues();
        } catch (RuntimeException e) {
            throw new RpcError("rlp: invalid transaction");
        }
        // Only legacy nine-field transactions are accepted; typed transactions (EIP-2718,
        // EIP-1559) are refused here, unlike current Ethereum nodes.
        if (f.size() != 9) throw new RpcError("rlp: expected 9 fields, got " + f.size());
        BigInteger nonce = num(f.get(0)), txGasPrice = num(f.get(1)), gasLimit = num(f.get(2));
        byte[] to = bytes(f.get(3));
        BigInteger value = num(f.get(4));
        byte[] data = bytes(f.get(5));
        BigInteger v = num(f.get(6));
        String sealedBy = otherSender == null ? null : otherSender.apply(f);

        // the signed message: the six fields, plus (chainId, empty, empty) under EIP-155
        List<RlpType> unsigned = new ArrayList<>(f.subList(0, 6));
        int recId;
        if (sealedBy == null && v.longValue() >= 35) {
            long txChain = (v.longValue() - 35) / 2;
            recId = (int) (v.longValue() - 35 - 2 * txChain);
            if (txChain != chainId) throw new RpcError("invalid chain id " + txChain + ", expected " + chainId);
            unsigned.add(RlpString.create(BigInteger.valueOf(txChain)));
            unsigned.add(RlpString.create(new byte[0]));
            unsigned.add(RlpString.create(new byte[0]));
        } else {
            recId = v.intValue() - 27;
        }
        if (sealedBy == null && (recId < 0 || recId > 3)) throw new RpcError("invalid signature v " + v);
        String from = sealedBy;
        if (from == null) try {
            Sign.SignatureData sig = new Sign.SignatureData((byte) (27 + recId),
                    Numeric.toBytesPadded(num(f.get(7)), 32), Numeric.toBytesPadded(num(f.get(8)), 32));
            from = "0x" + Numeric.cleanHexPrefix(Keys.getAddress(Sign.signedMessageToKey(RlpEncoder.encode(new RlpList(unsigned)), sig)));
        } catch (Exception e) {
            throw new RpcError("invalid sender: " + e.getMessage());
        }

        BigInteger gasUsed = intrinsicGas(data);
        if (!nonce.equals(nonceOf(from))) {
            throw new RpcError((nonce.compareTo(nonceOf(from)) < 0 ? "nonce too low" : "nonce too high")
                    + ": got " + nonce + ", expected " + nonceOf(from));
        }
        if (gasLimit.compareTo(gasUsed) < 0) throw new RpcError("intrinsic gas too low");
        if (balanceOf(from).compareTo(value.add(gasLimit.multiply(txGasPrice))) < 0) {
            throw new RpcError("insufficient funds for gas * price + value");
        }

        String hash = Numeric.toHexString(Hash.sha3(raw));
        // An empty recipient creates no contract here: the value is taken from the sender but
        // credited to no one, and the receipt's contractAddress stays null.
        String toAddr = to.length == 0 ? null : Numeric.toHexString(to);
        BigInteger fee = gasUsed.multiply(txGasPrice);
        balances.put(from, balanceOf(from).subtract(value).subtract(fee));
        if (toAddr != null) fund(toAddr, value);
        nonces.put(from, nonce.add(BigInteger.ONE));
        blockNumber++;
        String block = qty(BigInteger.valueOf(blockNumber)).getAsString();
        String blockHash = Numeric.toHexString(Hash.sha3(Numeric.toBytesPadded(BigInteger.valueOf(blockNumber), 32)));

        JsonObject tx = new JsonObject();
        tx.addProperty("hash", hash);
        tx.addProperty("nonce", qty(nonce).getAsString());
        tx.addProperty("blockHash", blockHash);
        tx.addProperty("blockNumber", block);
        tx.addProperty("transactionIndex", "0x0");
        tx.addProperty("from", from);
        tx.addProperty("to", toAddr);
        tx.addProperty("value", qty(value).getAsString());
        tx.addProperty("gasPrice", qty(txGasPrice).getAsString());
        tx.addProperty("gas", qty(gasLimit).getAsString());
        tx.addProperty("input", Numeric.toHexString(data));
        tx.addProperty("v", qty(v).getAsString());
        tx.addProperty("r", Numeric.toHexString(bytes(f.get(7))));
        tx.addProperty("s", Numeric.toHexString(bytes(f.get(8))));
        txs.put(hash, tx);

        JsonObject receipt = new JsonObject();
        receipt.addProperty("transactionHash", hash);
        receipt.addProperty("transactionIndex", "0x0");
        receipt.addProperty("blockHash", blockHash);
        receipt.addProperty("blockNumber", block);
        receipt.addProperty("from", from);
        receipt.addProperty("to", toAddr);
        receipt.addProperty("cumulativeGasUsed", qty(gasUsed).getAsString());
        receipt.addProperty("gasUsed", qty(gasUsed).getAsString());
        receipt.add("contractAddress", JsonNull.INSTANCE);
        receipt.add("logs", new JsonArray());
        receipt.addProperty("logsBloom", "0x" + "0".repeat(512));
        // Every accepted transaction gets its own block, index 0, status 1 and no logs, because no
        // code runs; a real receipt can fail or carry events.
        receipt.addProperty("status", "0x1");
        receipts.put(hash, receipt);

        JsonObject blockObject = new JsonObject();
        blockObject.addProperty("number", block);
        blockObject.addProperty("hash", blockHash);
        blockObject.addProperty("parentHash", Numeric.toHexString(Hash.sha3(Numeric.toBytesPadded(BigInteger.valueOf(blockNumber - 1), 32))));
        blockObject.addProperty("timestamp", qty(BigInteger.valueOf(System.currentTimeMillis() / 1000)).getAsString());
        blockObject.addProperty("gasUsed", qty(gasUsed).getAsString());
        blockObject.addProperty("gasLimit", qty(gasLimit).getAsString());
        JsonArray blockTxs = new JsonArray();
        blockTxs.add(hash);
        blockObject.add("transactions", blockTxs);
        blocks.put(blockHash, blockObject);
        for (Consumer<JsonObject> listener : appliedListeners) listener.accept(tx);
        return hash;
    }

    /** eth_getBlockByHash: the block with its transactions' hashes, or with their objects when full. */
    private JsonElement blockByHash(String hash, boolean full) {
        JsonObject block = blocks.get(hash);
        if (block == null || !full) return orNull(block);
        JsonObject copy = block.deepCopy();
        JsonArray objects = new JsonArray();
        for (JsonElement txHash : block.getAsJsonArray("transactions")) objects.add(txs.get(txHash.getAsString()));
        copy.add("transactions", objects);
        return copy;
    }

    // ---- helpers ------------------------------------------------------------------------------

    // An address with or without its 0x (NewCashActivity reads a card's address without it).
    private static String norm(String address) { return Numeric.prependHexPrefix(address.toLowerCase()); }
    private static JsonElement str(String s) { return new com.google.gson.JsonPrimitive(s); }
    private static JsonElement qty(BigInteger n) { return str(Numeric.encodeQuantity(n)); }
    private static JsonElement orNull(JsonObject o) { return o == null ? JsonNull.INSTANCE : o; }
    private static byte[] bytes(RlpType t) { return ((RlpString) t).getBytes(); }
    private static BigInteger num(RlpType t) { return new BigInteger(1, bytes(t)); }
    private static String data(JsonObject c) {
        JsonElement d = c.has("data") ? c.get("data") : c.get("input");
        return d == null || d.isJsonNull() ? "0x" : d.getAsString();
    }
    private static byte[] hexBytes(String hex) { return Numeric.hexStringToByteArray(hex); }

    // ---- accessors for the stand-in backend ---------------------------------------------------

    /** Calls the listener with each transaction the chain accepts (its eth_getTransactionByHash object). */
    public synchronized void onApplied(Consumer<JsonObject> listener) { appliedListeners.add(listener); }
    /** The block of this hash (eth_getBlockByHash object without full transactions), or null. */
    public synchronized JsonObject block(String hash) { return blocks.get(hash.toLowerCase()); }
    /** Moves wei from one account to another without a transaction, as a contract pays out. */
    public synchronized void transfer(String from, String to, BigInteger wei) {
        if (balanceOf(from).compareTo(wei) < 0) throw new RpcError("insufficient funds");
        balances.put(norm(from), balanceOf(from).subtract(wei));
        fund(to, wei);
    }
    /** Applies a signed raw transaction (hex) as eth_sendRawTransaction does; returns it as eth_getTransactionByHash shows it. */
    public synchronized JsonObject sendRawTransaction(String hex) { return txs.get(send(hexBytes(hex))); }
    // Senders of transactions signed otherwise than by a key (StubCashCards: a cash card's seal).
    private Function<List<RlpType>, String> otherSender;

    /** sender(the 9 RLP fields) names the sender of a transaction it vouches for, else null (a key signed it). */
    public synchronized void setOtherSender(Function<List<RlpType>, String> sender) { otherSender = sender; }
}
