/*
 * Stand-in for the crypto SDK's own servers (IDPoint): tls1, tls2 and tlsgw of src/main/assets/config.json
 * (application.serverApiURLs, a setting pointing at this machine). The native `connect` stand-in reaches them as
 * plain TCP, so each is a plain HTTP server (JDK HttpServer) on the port its URL gives. In-memory state.
 *
 * Paths: {tls1}/api/tls1[/{serverApiName}][/{token}][/{phone}]/{service}, {tls2}/api/tls2/... the same,
 * {tlsgw}/services/initialization. The SDK puts its requisites (token, phone) into the path (httpInputOf).
 * What it does from what it gets (SdkAccounts holds the work):
 *   PUT client {CS,CC,SN,TN,h}      phone activation: checks the fields and the serial, "sends" an SMS code
 *                                   (outbox), keyed by the session handle h
 *   PUT rand/{h} {g}                g must be H(H(code)|h) of the code sent (else 400 invalid_g, 429 after 5
 *                                   tries, 400 time_is_up after 5 minutes); answers RC = H(CC|SN|H(code))
 *   GET token/{h}                   the account's token once the code matched (empty for a phone with no account)
 *   POST/GET informer/{h}           the robocall confirmation: the call "made" puts the code in the outbox
 *   GET reservation/{p}/keys-recovery, GET (account), POST consumers, PUT skzi-info, GET alert, identification/...,
 *   guides, licence-agreement, keys-non-active, notification-token, delete-key-information: see SdkAccounts.
 * H is SHA-256 (the native stand-in's digest in place of GOST R 34.11-2012).
 * Test hooks on every port: GET /__stub/outbox (SMS codes "sent"), GET /__stub/accounts.
 * Started and stopped with the SDK registration stand-in (SdkRegistrationServer.startFromAppConfig/stop).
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
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SdkServers {
    /** The one started last (the launcher's device part reads its outbox: the SMS that reaches the phone). */
    public static volatile SdkServers current;
    private final List<HttpServer> servers = new ArrayList<>();
    final SdkAccounts accounts;
    final SdkEsia esia;
    final String apiName;

    private SdkServers(Map<String, Object> app) {
        this.apiName = Json.str(app, "serverApiName");
        this.esia = new SdkEsia(Json.str(Json.map(app, "serverApiURLs"), "tls1"));
        this.accounts = new SdkAccounts(Json.str(app, "cryptoSerial"), esia);
    }

    /** Starts one server per address of config.json's serverApiURLs (tls1, tls2, tlsgw); a taken port is skipped. */
    public static SdkServers startFromAppConfig() throws IOException {
        Map<String, Object> app = Json.map(Json.parseObject(Files.readString(SdkRegistrationServer.appConfig())), "application");
        SdkServers s = new SdkServers(app);
        Map<String, Object> urls = Json.map(app, "serverApiURLs");
        Map<Integer, String> ports = new LinkedHashMap<>();
        for (String name : new String[]{"tls1", "tls2", "tlsgw"}) {
            URI u = URI.create(Json.str(urls, name));
            ports.putIfAbsent(u.getPort() < 0 ? 443 : u.getPort(), u.getHost() + " " + name);
        }
        for (Map.Entry<Integer, String> p : ports.entrySet()) {
            String host = p.getValue().split(" ")[0], name = p.getValue().split(" ")[1];
            try {
                HttpServer h = HttpServer.create(new InetSocketAddress(host, p.getKey()), 0);
                h.createContext("/", ex -> s.exchange(name, ex));
                h.start();
                s.servers.add(h);
            } catch (BindException e) {
                System.err.println("SDK servers stand-in: " + name + " " + host + ":" + p.getKey() + " is taken; not started");
            }
        }
        current = s;
        return s;
    }

    public SdkAccounts accounts() { return accounts; }

    public synchronized void stop() {
        for (HttpServer h : servers) h.stop(0);
        servers.clear();
    }

    private void exchange(String server, HttpExchange ex) {
        Http.Res res;
        String path = ex.getRequestURI().getPath();
        try {
            Http.Req r = new Http.Req();
            r.method = ex.getRequestMethod();
            r.headers = ex.getRequestHeaders();
            r.body = Http.readAll(ex.getRequestBody());
            r.path = path;
            r.rawQuery = ex.getRequestURI().getRawQuery();
            res = route(server, r);
        } catch (Http.ApiError e) {
            res = Http.Res.json(e.status, e.body);
        } catch (Exception e) {
            res = Http.Res.json(500, Json.obj("code", "500", "message", String.valueOf(e)));
        }
        System.out.println("SDK servers: " + server + " " + ex.getRequestMethod() + " " + path + " -> " + res.status);
        try {
            ex.getResponseHeaders().set("Content-Type", res.type);
            ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
            if (res.body.length > 0) try (OutputStream o = ex.getResponseBody()) { o.write(res.body); }
        } catch (IOException ignored) {
            // the client went away
        } finally {
            ex.close();
        }
    }

    private Http.Res route(String server, Http.Req r) throws Exception {
        List<String> segs = new ArrayList<>();
        for (String s : r.path.split("/")) if (!s.isEmpty()) segs.add(Http.dec(s));
        if (segs.size() == 2 && segs.get(0).equals("__stub")) {
            if (segs.get(1).equals("outbox")) return Http.Res.json(Json.obj("items", accounts.outbox()));
            if (segs.get(1).equals("accounts")) return Http.Res.json(accounts.describe());
        }
        if (segs.size() == 2 && segs.get(0).equals("esia") && server.equals("tls1")) return esia.browser(segs.get(1), r);
        if (server.equals("tlsgw")) return accounts.tlsgw(r, String.join("/", segs));
        if (segs.size() < 2 || !segs.get(0).equals("api") || !(segs.get(1).equals("tls1") || segs.get(1).equals("tls2")))
            throw Http.fail(404, "not_found", "no such endpoint: " + r.path);
        boolean withApi = segs.size() > 2 && segs.get(2).equals(apiName);
        List<String> rest = new ArrayList<>(segs.subList(withApi ? 3 : 2, segs.size()));
        String token = null, phone = null;
        if (!rest.isEmpty() && accounts.isToken(rest.get(0))) token = rest.remove(0);
        if (!rest.isEmpty() && SdkAccounts.PHONE.matcher(rest.get(0)).matches()) phone = rest.remove(0);
        return accounts.handle(segs.get(1), withApi, token, phone, rest, r);
    }
}
