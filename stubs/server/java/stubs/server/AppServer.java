/*
 * Stand-in for the app's servers (EPGU, ESIA, gu-st.ru, lk): the server, its start/stop API and the
 * dispatch of requests to the handlers. JDK only (com.sun.net.httpserver), binds the loopback interface.
 *
 * The app keeps its own URLs (data/prefs/impl/NetworkPrefsImpl: https://www.ixberix.ru/, https://esia.ixberix.ru/,
 * https://gu-st.ru/, https://lk.ixberix.ru/); the host's settings route them here. routeAppHosts() starts the
 * server and HostProxy and sets the JVM's settings that OkHttp (every Retrofit client of the app) follows:
 *
 *   https.proxyHost / https.proxyPort, http.proxyHost / http.proxyPort   the proxy (loopback, a free port)
 *   javax.net.ssl.trustStore (+ trustStorePassword, trustStoreType)      a trust store with only the proxy's
 *                                                                         certificate for the app's host names
 *
 * The settings stay after stop(), so the app then finds its servers unreachable (as offline).
 * Under Robolectric, Conscrypt is the first security provider: OkHttp takes ConscryptPlatform, whose
 * TrustManagerFactory (PKIX) fills its store from the JDK's PKIX factory, which reads javax.net.ssl.trustStore.
 *
 * Host (Host header) -> routes:
 *   www.ixberix.ru    EPGU (api/..., auth-provider/..., md-health, profile/user/cnfCtt, service pages)
 *   esia.ixberix.ru   ESIA (esia-rs/..., aas/oauth2/..., login..., captcha/..., rs/prns/..., registration/...)
 *   gu-st.ru          gu-st.ru content (files under data/gust/, translations from data/translations/)
 *   lk.ixberix.ru     lk.ixberix.ru web pages (for WebViews)
 * Reached directly (http://LOOPBACK:PORT/, start(port)), the path prefix tells the hosts apart instead:
 *   /esia/<p>, /gust/<p>, /lk/<p>, /<p> (EPGU). Several ESIA paths in the app start with "/" (captcha,
 *   /rs/prns/{oid}/ctts, /esia-rs/.../up, /registration/api/...), so Retrofit resolves them from the host root;
 *   the three hosts' paths do not overlap, so one route table answers them both under /esia/ and at the root.
 * On any host, /__stub/... are test hooks: GET /__stub/outbox[?to=] (codes and links "sent" by SMS/e-mail),
 *   GET /__stub/health (health reports), GET /__stub/push (push tokens),
 *   GET /__stub/captcha?session= (the answer a person would read off the picture),
 *   GET /__stub/registrations (the self-registrations kept, pending or activated)
 *
 * Run: java -cp <classes> stubs.server.AppServer <port> [dataDir]   (port 0 = any free port)
 * Data directory: the argument, else -Dstubs.server.data, else stubs/server/data found from the
 * working directory upwards.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import stubs.server.Http.Req;
import stubs.server.Http.Res;

public final class AppServer {
    static volatile boolean verbose = Boolean.getBoolean("stubs.server.log");

    /** The app's host names and the part of the route table each answers from. */
    static final Map<String, String> APP_HOSTS = Map.of(
            "www.ixberix.ru", "epgu", "esia.ixberix.ru", "esia", "gu-st.ru", "gust", "lk.ixberix.ru", "lk");

    private final HttpServer server;
    private final ExecutorService pool;
    private final Store store;
    private final Http.Router router = new Http.Router();
    private final ContentHandlers content;
    private HostProxy proxy;
    private SdkRegistrationServer sdkRegistration;
    private boolean stopped;

    private AppServer(int port, Path dataDir) throws Exception {
        System.setProperty("java.awt.headless", "true");
        store = new Store(dataDir);
        AuthHandlers.routes(router, store);
        ProfileHandlers.routes(router, store);
        CaptchaHandlers.routes(router, store);
        RegistrationHandlers.routes(router, store);
        ElapHandlers.routes(router, store);
        BiometricsHandlers.routes(router, store);
        LkHandlers.routes(router, store);
        CalendarHandlers.routes(router, store);
        content = ContentHandlers.routes(router, store);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::exchange);
        server.start();
    }

    /** Starts the server on the port (0 = a free port) with the default data directory. */
    public static AppServer start(int port) throws Exception {
        return new AppServer(port, defaultDataDir());
    }

    public static AppServer start(int port, Path dataDir) throws Exception {
        return new AppServer(port, dataDir);
    }

    /**
     * Starts a server (free port, default data directory) with its proxy and points this JVM's proxy and
     * trust-store settings at them, so the app's own https URLs reach this server.
     */
    public static AppServer routeAppHosts() throws Exception {
        AppServer s = start(0);
        s.proxy = new HostProxy(s.server.getAddress(), s.pool);
        for (String scheme : new String[]{"https", "http"}) {
            System.setProperty(scheme + ".proxyHost", s.proxy.host());
            System.setProperty(scheme + ".proxyPort", String.valueOf(s.proxy.port()));
        }
        System.setProperty("javax.net.ssl.trustStore", HostProxy.trustStore().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", HostProxy.STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        s.sdkRegistration = SdkRegistrationServer.startFromAppConfig();
        return s;
    }

    public int port() { return server.getAddress().getPort(); }

    /** The SDK registration stand-in started with routeAppHosts (null if its address was taken). */
    public SdkRegistrationServer sdkRegistration() { return sdkRegistration; }

    /** The proxy's address as host:port (null unless started by routeAppHosts). */
    public String proxyAddress() { return proxy == null ? null : proxy.host() + ":" + proxy.port(); }

    public synchronized void stop() {
        if (stopped) return;
        stopped = true;
        try {
            store.saveState();
        } catch (java.io.IOException e) {
            System.out.println("server stand-in: state not kept (" + e + ")");
        }
        if (proxy != null) proxy.stop();
        if (sdkRegistration != null) sdkRegistration.stop();
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        verbose = true;
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        AppServer s = args.length > 1 ? start(port, Paths.get(args[1])) : start(port);
        System.out.println("server listening on http://" + s.server.getAddress().getAddress().getHostAddress() + ":" + s.port() + "/");
        Thread.currentThread().join();
    }

    static Path defaultDataDir() {
        String p = System.getProperty("stubs.server.data");
        if (p != null) return Paths.get(p);
        for (Path d = Paths.get("").toAbsolutePath(); d != null; d = d.getParent()) {
            Path c = d.resolve("stubs/server/data");
            if (Files.isDirectory(c)) return c;
        }
        throw new IllegalStateException("stubs/server/data not found; pass it as argument or -Dstubs.server.data");
    }

    // ------------------------------------------------------------ dispatch

    private void exchange(HttpExchange ex) {
        Res res;
        Req r = new Req();
        try {
            r.method = ex.getRequestMethod();
            r.headers = ex.getRequestHeaders();
            r.host = ex.getRequestHeaders().getFirst("Host");
            r.remote = ex.getRemoteAddress().getAddress().getHostAddress();
            r.rawQuery = ex.getRequestURI().getRawQuery();
            r.query.putAll(Http.parseQuery(r.rawQuery, r.queryAll));
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            if (cookie != null) for (String c : cookie.split(";")) {
                int e = c.indexOf('=');
                if (e > 0) r.cookies.putIfAbsent(c.substring(0, e).trim(), c.substring(e + 1).trim());
            }
            r.body = Http.readAll(ex.getRequestBody());
            String raw = ex.getRequestURI().getRawPath();
            String hostName = r.host == null ? "" : r.host.replaceFirst(":\\d+$", "").toLowerCase();
            r.appHost = APP_HOSTS.containsKey(hostName);
            r.area = r.appHost ? APP_HOSTS.get(hostName) : "epgu";
            for (String area : r.appHost ? new String[]{"__stub"} : new String[]{"esia", "gust", "lk", "__stub"})
                if (raw.startsWith("/" + area + "/") || raw.equals("/" + area)) {
                    r.area = area;
                    raw = raw.substring(area.length() + 1);
                }
            r.path = raw.startsWith("/") ? raw.substring(1) : raw;
            synchronized (store) {
                res = route(r);
            }
        } catch (Http.ApiError e) {
            res = Res.json(e.status, e.body);
        } catch (Exception e) {
            e.printStackTrace();
            res = Res.json(500, Json.obj("code", "500", "message", String.valueOf(e)));
        }
        if (verbose) System.out.println(r.method + " " + (r.appHost ? r.host + " " : "") + "/" + (r.area.equals("epgu") ? "" : r.area + "/") + r.path
                + (r.rawQuery == null ? "" : "?" + r.rawQuery) + " -> " + res.status);
        try {
            for (String[] h : res.headers) ex.getResponseHeaders().add(h[0], h[1]);
            if (res.body.length > 0 || res.status != 302) ex.getResponseHeaders().set("Content-Type", res.type);
            boolean noBody = res.body.length == 0 || "HEAD".equals(r.method);
            ex.sendResponseHeaders(res.status, noBody ? -1 : res.body.length);
            if (!noBody) try (OutputStream out = ex.getResponseBody()) {
                out.write(res.body);
            }
        } catch (Exception ignored) {
            // client went away
        } finally {
            ex.close();
        }
    }

    private Res route(Req r) throws Exception {
        switch (r.area) {
            case "gust":
                return content.gust(r);
            case "lk":
                return content.webPage(r);
            case "__stub":
                return hooks(r);
            default:
                if (r.area.equals("esia") && r.path.isEmpty()) return Res.redirect(r.esiaBase() + "login");
                Http.Handler h = router.find(r);
                if (h != null) return h.handle(r);
                String accept = r.header("Accept");
                if ("GET".equals(r.method) && accept != null && accept.contains("text/html")) return content.webPage(r);
                throw Http.fail(404, "404", "no such endpoint: " + r.method + " /" + r.path);
        }
    }

    private Res hooks(Req r) {
        switch (r.path) {
            case "outbox": {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> m : store.outbox)
                    if (r.q("to") == null || r.q("to").equalsIgnoreCase(Json.str(m, "to"))) out.add(m);
                return Res.json(out);
            }
            case "health":
                return Res.json(store.healthReports);
            case "push":
                return Res.json(store.pushTokens);
            case "captcha": {
                Store.Captcha c = r.q("session") == null ? null : store.captchas.get(r.q("session"));
                if (c == null) throw Http.fail(404, "404", "no such captcha session");
                return Res.json(Json.obj("answer", c.answer));
            }
            case "registrations": {
                List<Object> out = new ArrayList<>();
                for (Store.Registration x : store.registrations.values())
                    out.add(Json.obj("id", x.id, "email", x.email, "activated", x.activated, "data", x.data));
                return Res.json(out);
            }
            default:
                throw Http.fail(404, "404", "unknown hook " + r.path);
        }
    }
}
