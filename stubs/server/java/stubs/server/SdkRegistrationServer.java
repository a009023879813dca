/*
 * Stand-in for the crypto SDK's registration server (SKZI registration): the server the container's
 * IntegrityController (iit/trust_crypto_sdk/integrity_controller/interactor/IntegrityValuesSendingInteractor)
 * sends the integrity values of the installed package to whenever they differ from the stored ones.
 * JDK only (com.sun.net.httpserver), in-memory state.
 *
 * Address: registrationServerUrl of the app's src/main/assets/config.json (the app reads the same file through
 * TcbConfig), found from the working directory upwards, or -Dstubs.sdkreg.config=FILE. Started and stopped with the
 * other stand-ins by AppServer.routeAppHosts()/stop(); if the port is taken (another run holds it) it says so
 * and the app reaches whatever listens there.
 *
 * What the SDK sends: PUT <registrationServerUrl>, Content-Type application/json, body
 *   {"CS": hex, "CC": hex, "SN": text, "TN": hex}
 *   CS  checksum of the package files (one digest, 32 bytes, lowercase hex)
 *   CC  device code H(TN, H(TN + device specification)) (32 bytes, lowercase hex)
 *   SN  the application's crypto serial (config.json application.cryptoSerial)
 *   TN  the token number the SDK draws once (16 random bytes, 32 lowercase hex digits) and keeps
 * What it reads back: only the status; any 2xx is accepted, anything else is InvalidHTTPAnswer(status).
 *
 * Checks (error body {"code","message"}): method PUT (405), JSON content type (415), a JSON object with exactly
 * the four text fields in their formats (400), SN among the serials issued in data/sdk_registration.json (403),
 * a TN already registered with another device code is refused (409: one token number per device).
 * Keeps, by TN: SN, CC, CS, the time of the first and last registration and how often it came; a known TN with a
 * new CS (an updated package) replaces the stored checksum and counts the update.
 * Answer: 200 {"TN": tn, "registrations": n, "updated": true|false}.
 * GET /__stub/registrations lists what is kept (test hook).
 * The stand-in of the SDK's own servers (SdkServers: tls1, tls2, tlsgw of the same config.json) starts and stops with it.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public final class SdkRegistrationServer {
    private static final Pattern HEX32 = Pattern.compile("[0-9a-f]{64}");
    private static final Pattern HEX16 = Pattern.compile("[0-9a-f]{32}");
    private static final Set<String> FIELDS = Set.of("CS", "CC", "SN", "TN");

    /** One registered token number. */
    public static final class Registration {
        public final String tn, sn, cc;
        public volatile String cs;
        public final long first;
        public volatile long last;
        public volatile int count, updates;

        Registration(String tn, String sn, String cc, String cs, long now) {
            this.tn = tn; this.sn = sn; this.cc = cc; this.cs = cs; this.first = now; this.last = now;
        }
    }

    private final HttpServer server;
    private final String path;
    private final List<String> serials;
    private final Map<String, Registration> registrations = new LinkedHashMap<>();
    private volatile boolean stopped;
    private SdkServers sdkServers;

    private SdkRegistrationServer(URI url, List<String> serials) throws IOException {
        this.path = url.getPath() == null || url.getPath().isEmpty() ? "/" : url.getPath();
        this.serials = serials;
        server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort() < 0 ? 80 : url.getPort()), 0);
        server.createContext("/", this::exchange);
        server.start();
    }

    /**
     * Starts at the registrationServerUrl of the app's config.json with the serials of data/sdk_registration.json;
     * null (and a note on stderr) when the address is taken.
     */
    public static SdkRegistrationServer startFromAppConfig() throws IOException {
        URI url = URI.create(Json.str(Json.parseObject(Files.readString(appConfig())), "registrationServerUrl"));
        Map<String, Object> data = Json.parseObject(Files.readString(AppServer.defaultDataDir().resolve("sdk_registration.json")));
        List<String> serials = new ArrayList<>();
        for (Object s : Json.list(data, "serials")) serials.add(String.valueOf(s));
        try {
            SdkRegistrationServer r = new SdkRegistrationServer(url, serials);
            r.sdkServers = SdkServers.startFromAppConfig(); // the SDK's own servers (tls1, tls2, tlsgw) start with it
            return r;
        } catch (BindException e) {
            System.err.println("SDK registration stand-in: " + url + " is taken (" + e.getMessage() + "); not started");
            return null;
        }
    }

    static Path appConfig() {
        String p = System.getProperty("stubs.sdkreg.config");
        if (p != null) return Paths.get(p);
        for (Path d = Paths.get("").toAbsolutePath(); d != null; d = d.getParent()) {
            Path c = d.resolve("src/main/assets/config.json");
            if (Files.isRegularFile(c)) return c;
        }
        throw new IllegalStateException("src/main/assets/config.json not found; pass -Dstubs.sdkreg.config");
    }

    public String address() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + path;
    }

    /** A copy of what is kept, by TN. */
    public synchronized Map<String, Registration> registrations() {
        return new LinkedHashMap<>(registrations);
    }

    public synchronized void stop() {
        if (stopped) return;
        stopped = true;
        if (sdkServers != null) sdkServers.stop();
        server.stop(0);
    }

    private void exchange(HttpExchange ex) {
        int status;
        Map<String, Object> body;
        try {
            String p = ex.getRequestURI().getPath();
            if (p.equals("/__stub/registrations") && "GET".equals(ex.getRequestMethod())) {
                status = 200;
                body = new LinkedHashMap<>();
                for (Registration r : registrations().values())
                    body.put(r.tn, Json.obj("SN", r.sn, "CC", r.cc, "CS", r.cs, "count", r.count, "updates", r.updates));
            } else if (!p.equals(path) && !(p + "/").equals(path) && !p.equals(path + "/")) {
                status = 404;
                body = Json.obj("code", "NOT_FOUND", "message", "no such endpoint: " + p);
            } else {
                Object[] answer = register(ex.getRequestMethod(), ex.getRequestHeaders().getFirst("Content-Type"),
                        ex.getRequestBody().readAllBytes());
                status = (Integer) answer[0];
                @SuppressWarnings("unchecked") Map<String, Object> b = (Map<String, Object>) answer[1];
                body = b;
            }
        } catch (Exception e) {
            status = 500;
            body = Json.obj("code", "500", "message", String.valueOf(e));
        }
        if (AppServer.verbose) System.out.println("SDK registration " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        try {
            byte[] out = Json.write(body).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream o = ex.getResponseBody()) {
                o.write(out);
            }
        } catch (IOException ignored) {
            // client went away
        } finally {
            ex.close();
        }
    }

    private static Object[] error(int status, String code, String message) {
        return new Object[]{status, Json.obj("code", code, "message", message)};
    }

    private synchronized Object[] register(String method, String contentType, byte[] raw) {
        if (!"PUT".equals(method)) return error(405, "METHOD_NOT_ALLOWED", "integrity values are registered with PUT");
        if (contentType == null || !contentType.toLowerCase().startsWith("application/json"))
            return error(415, "UNSUPPORTED_MEDIA_TYPE", "expected application/json, got " + contentType);
        Map<String, Object> v;
        try {
            v = Json.parseObject(new String(raw, StandardCharsets.UTF_8).trim());
        } catch (RuntimeException e) {
            return error(400, "BAD_REQUEST", "malformed JSON: " + e.getMessage());
        }
        if (!v.keySet().equals(FIELDS)) return error(400, "BAD_REQUEST", "expected the fields " + FIELDS + ", got " + v.keySet());
        for (String f : FIELDS)
            if (!(v.get(f) instanceof String)) return error(400, "BAD_REQUEST", f + " must be text");
        String cs = (String) v.get("CS"), cc = (String) v.get("CC"), sn = (String) v.get("SN"), tn = (String) v.get("TN");
        if (!HEX32.matcher(cs).matches()) return error(400, "BAD_CS", "CS must be a 32-byte digest in lowercase hex");
        if (!HEX32.matcher(cc).matches()) return error(400, "BAD_CC", "CC must be a 32-byte digest in lowercase hex");
        if (!HEX16.matcher(tn).matches()) return error(400, "BAD_TN", "TN must be 16 bytes in lowercase hex");
        if (!serials.contains(sn)) return error(403, "UNKNOWN_SN", "serial number " + sn + " was not issued");
        long now = System.currentTimeMillis();
        Registration r = registrations.get(tn);
        boolean updated = false;
        if (r == null) {
            r = new Registration(tn, sn, cc, cs, now);
            registrations.put(tn, r);
        } else {
            if (!r.cc.equals(cc) || !r.sn.equals(sn))
                return error(409, "TN_TAKEN", "token number " + tn + " is registered for another device or serial");
            updated = !r.cs.equals(cs);
            if (updated) {
                r.cs = cs;
                r.updates++;
            }
            r.last = now;
        }
        r.count++;
        return new Object[]{200, Json.obj("TN", tn, "registrations", r.count, "updated", updated)};
    }
}
