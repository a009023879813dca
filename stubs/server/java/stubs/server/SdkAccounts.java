/*
 * Stand-in for the crypto SDK's servers (see SdkServers): the accounts by phone and their work, in memory.
 * Phone activation (SMS code or robocall), tokens, the account and its identification state, the agreement and
 * guides, non-active keys, push token, deletion. Every answer is made from what was sent and what is kept;
 * wrong input is refused with the SDK's error body {"code","message"}.
 */
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class SdkAccounts {
    static final Pattern PHONE = Pattern.compile("\\+?\\d{10,15}");
    private static final Pattern HEX32 = Pattern.compile("[0-9a-f]{64}");
    private static final long CODE_TTL_MS = 5 * 60_000;
    private static final int CODE_TRIES = 5;

    /** One phone activation, by its session handle h. */
    static final class Activation {
        final String h, phone, cc, cs, sn;
        String code;
        long sent;
        int tries;
        boolean confirmed, called;

        Activation(String h, String phone, String cc, String cs, String sn) {
            this.h = h; this.phone = phone; this.cc = cc; this.cs = cs; this.sn = sn;
        }
    }

    /** One account, by phone. */
    static final class Account {
        final String phone;
        String token, state = "start", pushToken, skziInfo, tlsLabel;
        byte[] tlsCert;
        final Map<Object, byte[]> childCerts = new LinkedHashMap<>();
        boolean created, deleted, agreement;
        final List<String> nonactiveKeys = new ArrayList<>();

        Account(String phone) { this.phone = phone; }
    }

    private final String serial;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Activation> activations = new LinkedHashMap<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final List<Map<String, Object>> outbox = new ArrayList<>();

    private final SdkEsia esia;
    final SdkCa ca = new SdkCa();
    /** Phones whose ESIA sign-in was confirmed (the account may be created for them). */
    private final List<String> esiaPhones = new ArrayList<>();

    SdkAccounts(String serial, SdkEsia esia) { this.serial = serial; this.esia = esia; }

    static byte[] sha256(byte[]... parts) {
        try {
            MessageDigest d = MessageDigest.getInstance("SHA-256");
            for (byte[] p : parts) d.update(p);
            return d.digest();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] b) { return HexFormat.of().formatHex(b); }

    public synchronized List<Map<String, Object>> outbox() { return new ArrayList<>(outbox); }

    /** The last code sent to a phone (what the device's SMS would show), null if none. */
    public synchronized String lastSms() {
        return outbox.isEmpty() ? null : (String) outbox.get(outbox.size() - 1).get("text");
    }

    synchronized boolean isToken(String s) {
        for (Account a : accounts.values()) if (s.equals(a.token)) return true;
        return false;
    }

    synchronized Map<String, Object> describe() {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Account a : accounts.values())
            out.put(a.phone, Json.obj("token", a.token, "created", a.created, "deleted", a.deleted, "state", a.state,
                    "agreement", a.agreement, "pushToken", a.pushToken, "nonactiveKeys", new ArrayList<>(a.nonactiveKeys)));
        return out;
    }

    private Account account(String token, String phone) {
        Account a = phone == null ? null : accounts.get(phone);
        if (a == null || a.deleted || token == null || !token.equals(a.token))
            throw Http.fail(401, "invalid_token", "no account for these requisites");
        return a;
    }

    /**
     * Unlike the SDK's real servers, which deliver the code to the phone by SMS or by call, this
     * stub only adds the message to the in-memory outbox and prints it to standard output, so a
     * test reads the code back through outbox() or lastSms().
     */
    private void send(String phone, String channel, String text) {
        outbox.add(Json.obj("to", phone, "channel", channel, "text", text, "at", System.currentTimeMillis()));
        System.out.println("SDK servers: " + channel + " to " + phone + ": " + text);
    }

    synchronized Http.Res handle(String tls, boolean withApi, String token, String phone, List<String> p, Http.Req r) {
        String m = r.method, s = String.join("/", p);
        if (!withApi) {
            // the cryptography registration (phone activation), {tls1}/api/tls1/...
            if (m.equals("PUT") && s.equals("client")) return client(r.json());
            if (p.size() == 2 && p.get(0).equals("rand") && m.equals("PUT")) return rand(p.get(1), r.json());
            if (p.size() == 2 && p.get(0).equals("token") && m.equals("GET")) return token(p.get(1));
            if (p.size() == 2 && p.get(0).equals("informer")) return informer(p.get(1), m.equals("POST"));
            throw Http.fail(404, "not_found", "no such registration endpoint: " + m + " " + s);
        }
        if (p.size() == 3 && p.get(0).equals("reservation") && p.get(2).equals("keys-recovery") && m.equals("GET")) {
            Account a = accounts.get(p.get(1));
            if (a == null || !a.created) throw Http.fail(404, "not_found", "no account for " + p.get(1));
            if (a.deleted) throw Http.fail(400, "keys_deleted", "the account's keys were deleted");
            return Http.Res.json(Json.obj("result", !a.state.equals("start"), "version", "1", "identification_state", a.state));
        }
        if (s.isEmpty() && m.equals("GET")) {
            Account a = account(token, phone);
            if (!a.created) throw Http.fail(404, "not_found", "the account is not created yet");
            return Http.Res.json(Json.obj("id", "acc-" + a.phone, "email", null, "birthed", null,
                    "is_remotely_identified", !a.state.equals("start")));
        }
        if (s.equals("consumers/identification-esia") && m.equals("GET")) return Http.Res.json(esia.open());
        if (p.size() == 3 && p.get(0).equals("consumers") && p.get(2).equals("identification-esia") && m.equals("PUT")) {
            SdkEsia.SignIn in = esia.redeem(p.get(1), r.json().get("code"));
            esiaPhones.add(in.phone);
            return Http.Res.json(Json.obj("phone", in.phone, "org", null));
        }
        if (p.size() == 4 && p.get(0).equals("consumers") && p.get(3).equals("identification-esia")) {
            Account a = account(p.get(1), p.get(2));
            if (m.equals("GET")) return Http.Res.json(esia.open());
            SdkEsia.SignIn in = esia.redeem(null, r.json().get("code"));
            if (!in.phone.equals(a.phone)) throw Http.fail(403, "esia_mismatch", "the ESIA account's mobile is not this account's phone");
            a.created = true;
            return Http.Res.json(Json.obj());
        }
        if (s.equals("consumers") && m.equals("POST")) {
            String ph = Json.str(r.json(), "phone");
            if (ph == null || !esiaPhones.contains(ph)) throw Http.fail(400, "wrong_phone", "the phone " + ph + " was not confirmed through ESIA");
            Account a = accounts.get(ph);
            if (a == null || a.deleted) accounts.put(ph, a = new Account(ph));
            a.created = true;
            return Http.Res.json(Json.obj());
        }
        Account a = account(token, phone);
        switch (m + " " + s) {
            case "PUT skzi-info": a.skziInfo = r.text(); return Http.Res.json(Json.obj());
            case "GET alert": return Http.Res.json(Json.obj());
            case "PUT notification-token": {
                Map<String, Object> b = r.json();
                Object t = b.get("token") != null ? b.get("token") : b.get("device_token");
                if (!(t instanceof String) || ((String) t).isBlank()) throw Http.fail(400, "bad_token", "no device token in " + b.keySet());
                a.pushToken = (String) t;
                return Http.Res.json(Json.obj());
            }
            case "GET keys-non-active": return Http.Res.json(Json.obj("labels", new ArrayList<>(a.nonactiveKeys)));
            case "PUT keys-non-active": {
                Object labels = r.json().get("labels");
                if (!(labels instanceof List)) throw Http.fail(400, "bad_labels", "labels must be a list");
                a.nonactiveKeys.removeAll((List<?>) labels);
                return Http.Res.json(Json.obj());
            }
            case "PUT delete-key-information": a.deleted = true; a.token = null; return Http.Res.json(Json.obj());
            case "PUT licence-agreement": a.agreement = true; return Http.Res.json(Json.obj());
            case "GET identification/state": return Http.Res.json(Json.obj("state", a.state));
            case "GET identification/cert-request-data": return Http.Res.json(requestInfo(a, "TLS"));
            case "PUT identification/pkcs10": {
                Map<String, Object> b = r.json();
                a.tlsLabel = Json.str(b, "key_pair_id");
                if (a.tlsLabel == null || a.tlsLabel.isBlank()) throw Http.fail(400, "bad_request", "key_pair_id is missing");
                a.tlsCert = ca.issue(base64(b.get("pkcs10")), a.phone, 365);
                a.state = "wait-certificate-receive";
                return Http.Res.json(Json.obj());
            }
            case "GET identification/cert":
                if (a.tlsCert == null) throw Http.fail(404, "not_found", "no TLS certificate was requested");
                return Http.Res.json(Json.obj("state", "issued", "cert", java.util.Base64.getEncoder().encodeToString(a.tlsCert), "reissue_available", false));
            case "GET identification/childs/cert-request-data": {
                Map<String, Object> info = requestInfo(a, "Qualified");
                info.put("id", 1);
                return Http.Res.json(List.of(info));
            }
            case "PUT identification/childs/pkcs10": {
                Object list = r.jsonAny();
                if (!(list instanceof List) || ((List<?>) list).isEmpty()) throw Http.fail(400, "bad_request", "a list of requests is expected");
                for (Object o : (List<?>) list) {
                    @SuppressWarnings("unchecked") Map<String, Object> item = (Map<String, Object>) o;
                    if (!Integer.valueOf(1).equals(item.get("id")) && !Long.valueOf(1).equals(item.get("id"))) throw Http.fail(400, "bad_request", "unknown request id " + item.get("id"));
                    a.childCerts.put(item.get("key_pair_id"), ca.issue(base64(item.get("pkcs10")), a.phone, 365));
                }
                a.state = "complete";
                return Http.Res.json(Json.obj());
            }
            default: throw Http.fail(404, "not_found", "no such endpoint: " + m + " " + s);
        }
    }

    /** What the certificate request must hold: the key's algorithms (GOST R 34.10-2012 256) and the subject. */
    private static Map<String, Object> requestInfo(Account a, String kind) {
        return Json.obj("open_key", Json.obj("algorithm", "1.2.643.7.1.1.1.1", "hash_algorithm", "1.2.643.7.1.1.2.2", "param_set", "1.2.643.7.1.2.1.1.1"),
                "subject", List.of(Json.obj("oid", "2.5.4.3", "type", "UTF8String", "value", a.phone),
                        Json.obj("oid", "2.5.4.11", "type", "UTF8String", "value", kind)));
    }

    private static byte[] base64(Object v) {
        if (!(v instanceof String)) throw Http.fail(400, "bad_request", "pkcs10 must be base64 text");
        try {
            return java.util.Base64.getMimeDecoder().decode((String) v);
        } catch (IllegalArgumentException e) {
            throw Http.fail(400, "bad_request", "pkcs10 is not base64");
        }
    }

    /** PUT client {CS, CC, SN, TN, h}: the requisites of a phone activation; an SMS code goes to the phone. */
    private Http.Res client(Map<String, Object> b) {
        for (String f : new String[]{"CS", "CC", "SN", "TN", "h"})
            if (!(b.get(f) instanceof String)) throw Http.fail(400, "bad_request", f + " is missing");
        String cs = (String) b.get("CS"), cc = (String) b.get("CC"), sn = (String) b.get("SN"), tn = (String) b.get("TN"), h = (String) b.get("h");
        if (!HEX32.matcher(cs).matches() || !HEX32.matcher(cc).matches() || !HEX32.matcher(h).matches())
            throw Http.fail(400, "bad_request", "CS, CC and h must be 32-byte digests in lowercase hex");
        if (!PHONE.matcher(tn).matches()) throw Http.fail(400, "wrong_phone", "not a phone number: " + tn);
        if (!sn.equals(serial)) throw Http.fail(403, "unknown_sn", "serial number " + sn + " was not issued");
        Activation a = new Activation(h, tn, cc, cs, sn);
        a.code = String.format("%06d", random.nextInt(1_000_000));
        a.sent = System.currentTimeMillis();
        activations.put(h, a);
        send(tn, "sms", a.code);
        return Http.Res.json(Json.obj());
    }

    /** PUT rand/{h} {g}: g = H(H(code) | h) proves the code; answers RC = H(CC | SN | H(code)). */
    private Http.Res rand(String h, Map<String, Object> b) {
        Activation a = activations.get(h);
        if (a == null) throw Http.fail(404, "not_found", "no activation " + h);
        if (a.tries >= CODE_TRIES) throw Http.fail(429, "too_many_attempts", "the code was tried too often");
        if (System.currentTimeMillis() - a.sent > CODE_TTL_MS) throw Http.fail(400, "time_is_up", "the code expired");
        a.tries++;
        byte[] codeHash = sha256(a.code.getBytes(StandardCharsets.UTF_8));
        String g = hex(sha256(codeHash, HexFormat.of().parseHex(h)));
        if (!g.equals(b.get("g"))) throw Http.fail(400, "invalid_g", "the code does not match");
        a.confirmed = true;
        byte[] rc = sha256(HexFormat.of().parseHex(a.cc), a.sn.getBytes(StandardCharsets.UTF_8), codeHash);
        return Http.Res.json(Json.obj("RC", hex(rc)));
    }

    /** GET token/{h}: the phone's account token once its code was proven (a new account gets one). */
    private Http.Res token(String h) {
        Activation a = activations.get(h);
        if (a == null || !a.confirmed) throw Http.fail(403, "not_confirmed", "the phone is not confirmed");
        activations.remove(h);
        Account acc = accounts.get(a.phone);
        if (acc == null || acc.deleted) accounts.put(a.phone, acc = new Account(a.phone));
        if (acc.token == null) acc.token = hex(sha256(("t" + random.nextLong() + a.phone).getBytes(StandardCharsets.UTF_8))).substring(0, 32);
        return Http.Res.json(Json.obj("token", acc.token));
    }

    /** POST informer/{h}: the robocall, whose last digits are the code; GET: the call's state. */
    private Http.Res informer(String h, boolean call) {
        Activation a = activations.get(h);
        if (a == null) throw Http.fail(404, "not_found", "no activation " + h);
        if (call) {
            a.called = true;
            send(a.phone, "call", a.code);
        }
        return Http.Res.json(Json.obj("state", a.called ? "called" : "none", "phone", a.phone));
    }

    /** tlsgw: GET services/initialization registers the client's TLS certificate. */
    synchronized Http.Res tlsgw(Http.Req r, String path) {
        if (path.equals("services/initialization") && r.method.equals("GET")) return Http.Res.json(Json.obj());
        throw Http.fail(404, "not_found", "no such endpoint: " + path);
    }
}
