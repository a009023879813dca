/*
 * Stand-in for the crypto SDK's servers (see SdkServers): the ESIA sign-in of a client (the account
 * registration and confirmation). The SDK's server is an ESIA client: it opens an authorization at the ESIA
 * stand-in (the app's server stand-in, reached by its host names through the JVM's proxy, as the app does), takes
 * the fat_code that ESIA hands back after the user signs in, exchanges it for the user's token and reads the
 * user's mobile number from ESIA's contacts. The SDK's browser view gets:
 *   {tls1}/esia/start?s=SESSION&redirect_uri={tls1}/esia/done   302 to ESIA's aas/oauth2/ac (a signed request)
 *   {tls1}/esia/return?fat_code=..&state=..                        ESIA's redirect: the code is exchanged here
 *   {tls1}/esia/done?code=..&state=SESSION                          the address the SDK's view waits for
 * and then sends the code: PUT consumers/{SESSION}/identification-esia {code} -> {"phone"} (a new client), or
 * PUT consumers/{token}/{phone}/identification-esia {code} (an account's confirmation: the ESIA mobile must match).
 */
package stubs.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class SdkEsia {
    private static final String SCOPE = "openid fullname mobile contacts usr_inf";
    private static final String ESIA = "https://esia.ixberix.ru/", EPGU = "https://www.ixberix.ru/";

    /** One sign-in: the SDK's session, the signed ESIA request, then the user's oid and mobile. */
    static final class SignIn {
        String session, secret, time, esiaState, code, oid, phone;
        boolean used;
    }

    private final String base;
    private final Map<String, SignIn> bySession = new LinkedHashMap<>();

    SdkEsia(String tls1) { this.base = tls1.endsWith("/") ? tls1.substring(0, tls1.length() - 1) : tls1; }

    /** A new session and the address the SDK's browser view opens. */
    synchronized Map<String, Object> open() {
        SignIn s = new SignIn();
        s.session = UUID.randomUUID().toString().replace("-", "");
        bySession.put(s.session, s);
        return Json.obj("url", base + "/esia/start?s=" + s.session + "&redirect_uri=" + Http.enc(base + "/esia/done"), "state", s.session);
    }

    /** The browser's requests under {tls1}/esia/. */
    Http.Res browser(String step, Http.Req r) throws IOException {
        Map<String, String> q = Http.parseQuery(r.rawQuery == null ? "" : r.rawQuery, null);
        if (step.equals("start")) {
            SignIn s = session(q.get("s"));
            Map<String, Object> signed = call("POST", EPGU + "auth-provider/mobile/sign", null, Json.obj("scope", SCOPE, "clientId", "PGU"));
            s.secret = Json.str(signed, "secret");
            s.time = Json.str(signed, "time");
            s.esiaState = Json.str(signed, "stateMarker");
            return Http.Res.redirect(ESIA + "aas/oauth2/ac?client_id=PGU&scope=" + Http.enc(SCOPE) + "&response_type=fat_code&redirect_uri="
                    + Http.enc(base + "/esia/return") + "&state=" + Http.enc(s.esiaState) + "&timestamp=" + Http.enc(s.time)
                    + "&client_secret=" + Http.enc(s.secret));
        }
        if (step.equals("return")) {
            SignIn s = null;
            synchronized (this) {
                for (SignIn x : bySession.values()) if (x.esiaState != null && x.esiaState.equals(q.get("state"))) s = x;
            }
            if (s == null || q.get("fat_code") == null) throw Http.fail(400, "invalid_state", "no sign-in for this state");
            String form = "grant_type=fat_code&client_id=PGU&fat_code=" + Http.enc(q.get("fat_code")) + "&client_secret=" + Http.enc(s.secret)
                    + "&state=" + Http.enc(s.esiaState) + "&timestamp=" + Http.enc(s.time) + "&redirect_uri=" + Http.enc(base + "/esia/return")
                    + "&scope=" + Http.enc(SCOPE) + "&token_type=Bearer";
            Map<String, Object> tokens = call("POST", ESIA + "aas/oauth2/te", null, form);
            s.oid = String.valueOf(tokens.get("oid"));
            Map<String, Object> contacts = call("GET", ESIA + "rs/prns/" + s.oid + "/ctts", Json.str(tokens, "access_token"), null);
            for (Object c : Json.list(contacts, "elements")) {
                @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) c;
                if ("MBT".equals(m.get("type")) && "VERIFIED".equals(m.get("vrfStu"))) s.phone = String.valueOf(m.get("value")).replaceAll("\\D", "");
            }
            s.code = UUID.randomUUID().toString().replace("-", "");
            return Http.Res.redirect(base + "/esia/done?code=" + s.code + "&state=" + s.session);
        }
        return Http.page(200, "ESIA", "<p>done</p>");
    }

    /** PUT consumers/{session}/identification-esia {code}: the signed-in user's mobile number, once. */
    synchronized SignIn redeem(String session, Object code) {
        SignIn s = null;
        if (session != null) s = session(session);
        else for (SignIn x : bySession.values()) if (x.code != null && x.code.equals(code)) s = x;
        if (s == null) throw Http.fail(400, "invalid_code", "no ESIA sign-in gave this code");
        if (s.code == null || !s.code.equals(code) || s.used) throw Http.fail(400, "invalid_code", "the ESIA code is not this session's");
        if (s.phone == null) throw Http.fail(400, "unverified_account", "the ESIA account has no verified mobile number");
        s.used = true;
        return s;
    }

    private synchronized SignIn session(String id) {
        SignIn s = id == null ? null : bySession.get(id);
        if (s == null) throw Http.fail(404, "not_found", "no ESIA session " + id);
        return s;
    }

    /** A request to the app's server stand-in (through the JVM's proxy and trust store, as the app's own). */
    private static Map<String, Object> call(String method, String url, String bearer, Object body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        c.setInstanceFollowRedirects(false);
        if (bearer != null) c.setRequestProperty("Authorization", "Bearer " + bearer);
        if (body != null) {
            c.setDoOutput(true);
            boolean json = body instanceof Map;
            c.setRequestProperty("Content-Type", json ? "application/json" : "application/x-www-form-urlencoded");
            try (OutputStream o = c.getOutputStream()) {
                o.write((json ? Json.write(body) : (String) body).getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = c.getResponseCode();
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            String text = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (status >= 300) throw Http.fail(502, "esia_failed", method + " " + url + " -> " + status + " " + text);
            return Json.parseObject(text);
        }
    }
}
