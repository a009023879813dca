/*
 * Stand-in for the app's servers (EPGU, ESIA, gu-st.ru, lk): the way the app reaches them by their own names.
 * A small HTTP proxy on the loopback interface that the JVM's proxy settings (https.proxyHost/Port,
 * http.proxyHost/Port) point at. CONNECT to one of the app's hosts (AppServer.APP_HOSTS) is answered with a
 * TLS server that shows a self-signed certificate for all of those names (made at start with the JDK's keytool;
 * the client trusts it through javax.net.ssl.trustStore), and the decrypted bytes go on to the AppServer, which
 * picks the routes by the Host header. Plain-HTTP proxy requests go on to the AppServer as they are.
 * Other hosts get 502: nothing leaves the machine. Answers go back with their header names in the usual letter case
 * (Content-Length, Set-Cookie): the JDK's HttpServer writes Content-length, and the SDK's HTTP client that the app's
 * GOST transport and its ESIA web view use (iit/trustssl/connect/http) matches header names exactly.
 * With the setting down=true (the launcher's host:server=off) the next connection ends all open ones and itself, and
 * so does each one after it: the app finds its servers stopped.
 *
 * The app's GOST transport (ru/welsatec/container/secure_socket: its SSLSocket opens a plain TCP connection to the
 * host and port besides the native GOST connection that carries the traffic, stubs/native/connect.c) also reaches
 * the app's hosts by name: with -Djdk.net.hosts.file=stubs/server/app-hosts (the app's host names on the loopback
 * address) the JVM resolves them here, and the proxy also listens on the loopback https port (443, shared with other
 * stand-ins' proxies through SO_REUSEPORT), where it accepts those plain connections and holds them until the
 * client closes them; nothing is sent over them.
 */
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.StandardSocketOptions;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Provider;
import java.util.concurrent.ExecutorService;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

final class HostProxy {
    static final String STORE_PASSWORD = "stand-in";
    private static final String KEYSTORE_PROPERTY = "stubs.server.keystore";

    private final ServerSocket listener;
    private ServerSocket plainHttps;
    private final InetSocketAddress target;
    private final SSLContext tls;
    private final ExecutorService pool;
    /** The clients' connections now open; with the setting down=true (a connection then ends them) none are served. */
    private final java.util.Set<Socket> open = java.util.concurrent.ConcurrentHashMap.newKeySet();

    HostProxy(InetSocketAddress target, ExecutorService pool) throws Exception {
        this.target = target;
        this.pool = pool;
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore())) {
            ks.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, STORE_PASSWORD.toCharArray());
        tls = serverTls();
        tls.init(kmf.getKeyManagers(), null, null);
        listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::acceptLoop, "stub-host-proxy");
        t.setDaemon(true);
        t.start();
        try {
            plainHttps = new ServerSocket();
            plainHttps.setOption(StandardSocketOptions.SO_REUSEPORT, true);
            plainHttps.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 50);
            Thread h = new Thread(this::holdLoop, "stub-host-proxy-443");
            h.setDaemon(true);
            h.start();
        } catch (IOException | UnsupportedOperationException e) {
            System.out.println("stub host proxy: port 443 not taken (" + e + "); the app's GOST transport will not connect");
        }
    }

    /** Plain connections to the https port: held open, unread, until the client closes them. */
    private void holdLoop() {
        while (!plainHttps.isClosed()) {
            try {
                Socket s = plainHttps.accept();
                pool.execute(() -> {
                    try (Socket c = s) {
                        c.getInputStream().transferTo(OutputStream.nullOutputStream());
                    } catch (IOException ignored) {
                        // closed
                    }
                });
            } catch (IOException | RuntimeException e) {
                return;
            }
        }
    }

    /**
     * Conscrypt's TLS where it is on the class path (as with Robolectric), else the JDK's. Once Robolectric has made
     * Conscrypt the first security provider, the JDK's TLS can no longer start (its EC parameter look-ups then reach
     * Conscrypt, which rejects some of the JDK's curves), even if the proxy was made before that.
     */
    private static SSLContext serverTls() throws Exception {
        try {
            Class<?> c = Class.forName("org.conscrypt.Conscrypt");
            if ((Boolean) c.getMethod("isAvailable").invoke(null))
                return SSLContext.getInstance("TLS", (Provider) c.getMethod("newProvider").invoke(null));
        } catch (ClassNotFoundException e) {
            // not on the class path
        }
        return SSLContext.getInstance("TLS");
    }

    String host() { return listener.getInetAddress().getHostAddress(); }

    int port() { return listener.getLocalPort(); }

    void stop() {
        try {
            listener.close();
            if (plainHttps != null) plainHttps.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    /** The key store (PKCS12) with the key and certificate for the app's host names; made once per JVM. */
    static Path keyStore() throws Exception {
        String known = System.getProperty(KEYSTORE_PROPERTY);
        if (known != null && Files.isRegularFile(Paths.get(known))) return Paths.get(known);
        Path dir = Files.createTempDirectory("stub-app-hosts");
        Path ks = dir.resolve("app-hosts.p12");
        StringBuilder san = new StringBuilder("SAN=");
        for (String h : AppServer.APP_HOSTS.keySet()) san.append(san.length() > 4 ? "," : "").append("dns:").append(h);
        Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "app-hosts", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                "-dname", "CN=www.ixberix.ru, O=stand-in", "-ext", san.toString(),
                "-storetype", "PKCS12", "-keystore", ks.toString(), "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD)
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IllegalStateException("keytool failed: " + out);
        ks.toFile().deleteOnExit();
        dir.toFile().deleteOnExit();
        System.setProperty(KEYSTORE_PROPERTY, ks.toString());
        return ks;
    }

    /** A trust store (PKCS12) holding only the certificate of {@link #keyStore()}. */
    static Path trustStore() throws Exception {
        Path ks = keyStore();
        Path ts = ks.resolveSibling("app-hosts-trust.p12");
        if (Files.isRegularFile(ts)) return ts;
        KeyStore k = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(ks)) {
            k.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyStore t = KeyStore.getInstance("PKCS12");
        t.load(null, null);
        t.setCertificateEntry("app-hosts", k.getCertificate("app-hosts"));
        try (OutputStream out = Files.newOutputStream(ts)) {
            t.store(out, STORE_PASSWORD.toCharArray());
        }
        ts.toFile().deleteOnExit();
        return ts;
    }

    private void acceptLoop() {
        while (!listener.isClosed()) {
            try {
                Socket s = listener.accept();
                if ("true".equals(Store.setting("down", "false"))) { // the server stopped: every connection ends
                    for (Socket o : open) try { o.close(); } catch (IOException ignored) { /* gone */ }
                    s.close();
                    continue;
                }
                open.add(s);
                pool.execute(() -> { serve(s); open.remove(s); });
            } catch (IOException e) {
                return;
            } catch (RuntimeException e) {
                return; // pool shut down
            }
        }
    }

    private void serve(Socket client) {
        try {
            byte[] head = readHead(client.getInputStream());
            String first = new String(head, StandardCharsets.ISO_8859_1).split("\r\n", 2)[0];
            String[] parts = first.split(" ");
            if (parts.length < 3) {
                client.close();
                return;
            }
            if (parts[0].equalsIgnoreCase("CONNECT")) {
                String host = parts[1].contains(":") ? parts[1].substring(0, parts[1].lastIndexOf(':')) : parts[1];
                OutputStream out = client.getOutputStream();
                if (!AppServer.APP_HOSTS.containsKey(host.toLowerCase())) {
                    out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    client.close();
                    return;
                }
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(client, host, client.getPort(), true);
                ssl.setUseClientMode(false);
                ssl.setSoTimeout(60_000); // a tunnel the client never uses (the GOST transport makes its own) ends
                ssl.startHandshake();
                ssl.setSoTimeout(0);
                pipe(ssl, null);
            } else {
                pipe(client, head);
            }
        } catch (IOException e) {
            try {
                client.close();
            } catch (IOException ignored) {
                // gone
            }
        }
    }

    /** Joins the client to the AppServer: client to server on a pool thread, server to client here. */
    private void pipe(Socket client, byte[] head) throws IOException {
        Socket up = new Socket();
        try {
            up.connect(target);
            OutputStream upOut = up.getOutputStream();
            if (head != null) upOut.write(head);
            pool.execute(() -> {
                try {
                    client.getInputStream().transferTo(upOut);
                } catch (IOException ignored) {
                    // either side closed
                } finally {
                    try {
                        up.shutdownOutput();
                    } catch (IOException ignored) {
                        // closed
                    }
                }
            });
            answers(up.getInputStream(), client.getOutputStream());
        } catch (IOException ignored) {
            // either side closed
        } finally {
            up.close();
            client.close();
        }
    }

    /** Copies the server's answers (head, then a body of its Content-Length) with header names in the usual case. */
    private static void answers(InputStream in, OutputStream out) throws IOException {
        while (true) {
            byte[] head = readHead(in);
            if (head.length == 0) return;
            String[] lines = new String(head, StandardCharsets.ISO_8859_1).split("\r\n", -1);
            StringBuilder b = new StringBuilder(lines[0]).append("\r\n");
            long length = 0;
            for (int k = 1; k < lines.length; k++) {
                int colon = lines[k].indexOf(':');
                if (colon <= 0) continue;
                String name = canonical(lines[k].substring(0, colon));
                if (name.equals("Content-Length")) length = Long.parseLong(lines[k].substring(colon + 1).trim());
                b.append(name).append(lines[k].substring(colon)).append("\r\n");
            }
            out.write(b.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
            byte[] buf = new byte[8192];
            while (length > 0) {
                int n = in.read(buf, 0, (int) Math.min(buf.length, length));
                if (n < 0) return;
                out.write(buf, 0, n);
                length -= n;
            }
            out.flush();
        }
    }

    private static String canonical(String name) {
        StringBuilder b = new StringBuilder();
        for (String part : name.trim().split("-", -1)) {
            if (b.length() > 0) b.append('-');
            if (!part.isEmpty()) b.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1).toLowerCase());
        }
        return b.toString();
    }

    /** The request line and headers, read byte by byte so nothing after them is taken from the stream. */
    private static byte[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int state = 0;
        while (state < 4) {
            int c = in.read();
            if (c < 0) break;
            b.write(c);
            state = (c == '\r' && (state == 0 || state == 2)) || (c == '\n' && (state == 1 || state == 3)) ? state + 1 : c == '\r' ? 1 : 0;
            if (b.size() > 65536) throw new IOException("request head too long");
        }
        return b.toByteArray();
    }
}
