// StubSocket: the socket.io notification feed of the stub (socket.io v2 / Engine.IO v3 wire format,
// served by netty-socketio 1.7.x on its own free port of 127.0.0.1).
// A client emits "subscribe" with {"addresses":["0x..."]} (as a JSON string or object); the feed
// records each client's addresses and notify(address, message) emits "message" to those clients.
package org.ixribex.newpay.stub;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class StubSocket {

    private final SocketIOServer server;
    private final int port;
    private final Map<UUID, Set<String>> subscriptions = new HashMap<>();
    private final ObjectMapper jackson = new ObjectMapper();

    public StubSocket() {
        port = freePort();
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        server = new SocketIOServer(config);
        server.addEventListener("subscribe", Object.class, (client, data, ack) -> subscribe(client, data));
        server.addDisconnectListener(client -> {
            synchronized (this) { subscriptions.remove(client.getSessionId()); }
        });
        server.start();
    }

    public String url() { return "http://127.0.0.1:" + port; }

    public void stop() { server.stop(); }

    /** Addresses (lower case) that some connected client subscribed to. */
    public synchronized Set<String> subscribed() {
        Set<String> all = new HashSet<>();
        subscriptions.values().forEach(all::addAll);
        return all;
    }

    public synchronized boolean awaitSubscribed(String address, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!subscribed().contains(address.toLowerCase())) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) return false;
            try {
                wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    /** Emits "message" with this object to each client subscribed to the address; returns how many. */
    public int notify(String address, JsonObject message) {
        JsonNode payload;
        try {
            payload = jackson.readTree(StubServer.GSON.toJson(message)); // netty-socketio writes with Jackson
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        int sent = 0;
        for (SocketIOClient client : server.getAllClients()) {
            Set<String> addresses;
            synchronized (this) { addresses = subscriptions.get(client.getSessionId()); }
            if (addresses != null && addresses.contains(address.toLowerCase())) {
                client.sendEvent("message", payload);
                sent++;
            }
        }
        return sent;
    }

    // The argument may arrive as a JSON string, an object (a Map) or a list of addresses.
    private synchronized void subscribe(SocketIOClient client, Object data) {
        JsonElement arg = data instanceof String ? new JsonParser().parse((String) data) : StubServer.GSON.toJsonTree(data);
        JsonArray list = new JsonArray();
        if (arg.isJsonArray()) {
            list = arg.getAsJsonArray();
        } else if (arg.isJsonObject() && arg.getAsJsonObject().has("addresses")) {
            list = arg.getAsJsonObject().getAsJsonArray("addresses");
        } else if (arg.isJsonObject() && arg.getAsJsonObject().has("address")) {
            list.add(arg.getAsJsonObject().get("address"));
        }
        Set<String> set = subscriptions.computeIfAbsent(client.getSessionId(), id -> new HashSet<>());
        for (JsonElement a : list) set.add(a.getAsString().toLowerCase());
        notifyAll();
    }

    private static int freePort() {
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            return s.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
