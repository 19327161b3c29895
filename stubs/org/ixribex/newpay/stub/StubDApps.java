// StubDApps: the stand-in server's DApp bundles, the zipped web apps the app downloads and unpacks
// (a DWeb DApp's dweb_download_url, a local DApp's download URL). Registered on every StubServer
// by StubServer.start(); reach it with StubDApps.of(server). bundle(files) zips the files it is
// given and serves the zip at http://127.0.0.1:<own port>/bundles/<n>/www.zip, on a port of its
// own since these are plain files, not backend answers; the DApps themselves are StubBackend's.
// file(name, bytes) serves any other download the same way (the app's update APK).
package org.ixribex.newpay.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StubDApps {

    private static final Map<StubServer, StubDApps> ALL = new WeakHashMap<>();

    private final HttpServer files;
    private final Map<String, byte[]> bundles = new ConcurrentHashMap<>(); // path -> zip

    private StubDApps() throws IOException {
        files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/", this::serve);
        files.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-files");
            t.setDaemon(true);
            return t;
        }));
        files.start();
    }

    static synchronized void register(StubServer server) {
        try {
            ALL.put(server, new StubDApps());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized StubDApps of(StubServer server) {
        return ALL.get(server);
    }

    /** Zips the files (path in the zip -> text) and returns the URL the zip is served at. */
    public synchronized String bundle(Map<String, String> entries) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, String> e : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(e.getKey()));
                zip.write(e.getValue().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String path = "/bundles/" + bundles.size() + "/www.zip";
        bundles.put(path, bytes.toByteArray());
        return "http://127.0.0.1:" + files.getAddress().getPort() + path;
    }

    /** Serves the bytes as a file of this name (the app's update APK) and returns its URL. */
    public synchronized String file(String name, byte[] content) {
        String path = "/files/" + bundles.size() + "/" + name;
        bundles.put(path, content);
        return "http://127.0.0.1:" + files.getAddress().getPort() + path;
    }

    /** The MD5 (hex) of the zip served at url, as a DApp's record gives it. */
    public String md5(String url) {
        try {
            byte[] zip = bundles.get(url.substring(url.indexOf("/bundles/")));
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(zip)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] zip = bundles.get(ex.getRequestURI().getPath());
        if (zip == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", "application/zip");
            ex.sendResponseHeaders(200, zip.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(zip);
            }
        }
        ex.close();
    }
}
