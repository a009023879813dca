/*
 * Stand-in for the app's servers (EPGU, ESIA, gu-st.ru): the in-memory state and the reference
 * data loaded from stubs/server/data. Holds accounts (profile, documents, contacts, biometrics,
 * trips, feeds, region), sessions and tokens, devices, push tokens, sign-in state, registrations,
 * captcha, biometric sessions, the outbox of "sent" SMS/e-mails and health reports.
 * Handlers lock the store (synchronized on it) for each request.
 *
 * Settings of the stand-in (system property stubs.server.NAME, else environment variable STUBS_SERVER_NAME):
 *   files        data files used in place of others, "name=other;name=other" (paths under the data directory), e.g.
 *                disclaimers.json=disclaimers-blocking.json;translations/versions.txt=translations/versions-1.2.txt
 *   accessTtl    seconds an issued access token lasts (default 3600); past it the session has ended (401)
 *   disclaimersDelayMs  milliseconds the disclaimers answer takes (a slow network), default 0
 *   state        a file that keeps the signing key, sessions, refresh tokens and devices from one start to the next
 *                (read at start if it exists, written at stop); the start command names it beside -Dlauncher.data
 */
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Store {
    static final ZoneId MSK = ZoneId.of("Europe/Moscow");
    static final DateTimeFormatter DOTS = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    static final long ACCESS_TTL = 3600, REFRESH_WINDOW = 30L * 24 * 3600;
    /** The accessTtl setting: tokens issued for ACCESS_TTL last this long at most. */
    final long accessTtl = Long.parseLong(setting("accessTtl", String.valueOf(ACCESS_TTL)));

    final Path dataDir;
    final SecureRandom random = new SecureRandom();
    private final byte[] key = new byte[32];
    private long seq = 1000;

    // ---- reference data ----
    final Map<String, List<Map<String, Object>>> dictionaries = new LinkedHashMap<>();
    Map<String, Object> catalog, passwordRules, certs, config;
    List<Object> disclaimers, banks;
    final List<String[]> toggles = new ArrayList<>();

    // ---- state ----
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Session> sessions = new LinkedHashMap<>();
    final Map<String, Device> devices = new LinkedHashMap<>();
    final Map<String, Browser> browsers = new LinkedHashMap<>();
    final Map<String, FatCode> fatCodes = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> refreshTokens = new LinkedHashMap<>();
    final Map<String, Registration> registrations = new LinkedHashMap<>();
    final Map<String, Captcha> captchas = new LinkedHashMap<>();
    final Map<String, Long> verifyTokens = new LinkedHashMap<>();
    final Map<String, Long> captchaPasses = new LinkedHashMap<>();
    final Map<String, BioSession> bioSessions = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> pushTokens = new LinkedHashMap<>();
    final List<Map<String, Object>> outbox = new ArrayList<>();
    final List<Map<String, String>> healthReports = new ArrayList<>();
    /** Translation files sent ("en.1.1.json") and how many times each. */
    final Map<String, Integer> translationDownloads = new LinkedHashMap<>();

    static final class Account {
        String oid, login, password, lastName, firstName, middleName, birthPlace, gender, citizenship,
                citizenshipId, snils, inn, level, raCode, region, avatar;
        LocalDate birthDate;
        boolean trusted, activated = true;
        int failedLogins;
        final List<String> passwordHistory = new ArrayList<>();
        final List<Map<String, Object>> documents = new ArrayList<>();
        final List<Contact> contacts = new ArrayList<>();
        final List<Map<String, Object>> biometrics = new ArrayList<>();
        final Map<Integer, Map<String, Object>> trips = new LinkedHashMap<>();
        final List<Integer> reservedTripIds = new ArrayList<>();
        final List<Map<String, Object>> feeds = new ArrayList<>();
        long profileVersion = 1, builtProfileVersion = 0, profileReadyAt;
        String profileObjectId;
    }

    static final class Contact {
        int id, version = 1;
        String type, value, vrfStu = "NOT_VERIFIED", verifyingValue, vrfValStu;
        String code, oldCode;
        long codeExpires, oldCodeExpires, repeatTime, vrfDate;
        int attemptsLeft = 3, repeatCount = 3;
        Integer vrfDays;
    }

    static final class Session {
        String sid, oid, entToken, deviceId, kind;
        boolean revoked;
    }

    static final class Device {
        String entToken, oid, name, type;
        boolean revoked;
    }

    static final class Browser {
        String id, oid;
        final Map<String, Map<String, String>> pending = new LinkedHashMap<>();
        String recoveryOid, recoveryCode;
    }

    static final class FatCode {
        String code, req, oid, secret, state, timestamp, redirectUri, scope;
        long expires;
        boolean used;
    }

    static final class Registration {
        String id, email, activationCode, deviceId;
        Map<String, Object> data;
        long expires;
        boolean activated;
    }

    static final class Captcha {
        String session, answer, type;
        long expires;
        int attempts;
    }

    static final class BioSession {
        String id, oid;
        boolean shortFlow, selfieOk, documentOk, voiceOk;
        long submittedAt;
        String entryDate;
    }

    Store(Path dataDir) throws Exception {
        this.dataDir = dataDir;
        random.nextBytes(key);
        load();
        loadState();
    }

    // ---------------------------------------------------------------- loading

    /** A setting of the stand-in: system property stubs.server.NAME, else environment variable STUBS_SERVER_NAME. */
    static String setting(String name, String fallback) {
        String v = System.getProperty("stubs.server." + name);
        if (v == null) v = System.getenv("STUBS_SERVER_" + name.replaceAll("([a-z])([A-Z])", "$1_$2").toUpperCase());
        return v == null || v.isBlank() ? fallback : v.trim();
    }

    /** The data file to read for rel: the one the "files" setting puts in its place, else rel itself. */
    static String dataFile(String rel) {
        for (String pair : setting("files", "").split(";")) {
            String[] p = pair.split("=", 2);
            if (p.length == 2 && p[0].trim().equals(rel)) return p[1].trim();
        }
        return rel;
    }

    String readText(String rel) throws Exception {
        return Files.readString(dataDir.resolve(dataFile(rel)), StandardCharsets.UTF_8);
    }

    @SuppressWarnings("unchecked")
    private void load() throws Exception {
        for (String name : List.of("RUID_Country", "RUID_Regions_RF", "RUID_Entry_goal")) {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Object o : (List<Object>) Json.parse(readText("dictionaries/" + name + ".json"))) items.add((Map<String, Object>) o);
            dictionaries.put(name, items);
        }
        catalog = Json.parseObject(readText("catalog.json"));
        config = Json.parseObject(readText("config.json"));
        passwordRules = Json.parseObject(readText("password_rules.json"));
        certs = Json.parseObject(readText("gosdocs_certs.json"));
        disclaimers = (List<Object>) Json.parse(readText("disclaimers.json"));
        banks = (List<Object>) Json.parse(readText("banks.json"));
        for (String line : readText("toggles.txt").split("\n")) {
            String t = line.trim();
            if (t.isEmpty() || t.startsWith("#")) continue;
            toggles.add(t.split("\\s+"));
        }
        for (Object o : (List<Object>) Json.parse(readText("accounts.json"))) addSeedAccount((Map<String, Object>) o);
    }

    @SuppressWarnings("unchecked")
    private void addSeedAccount(Map<String, Object> m) {
        Account a = new Account();
        a.oid = Json.str(m, "oid");
        a.login = Json.str(m, "login");
        a.password = Json.str(m, "password");
        a.passwordHistory.add(a.password);
        a.lastName = Json.str(m, "lastName");
        a.firstName = Json.str(m, "firstName");
        a.middleName = Json.str(m, "middleName");
        a.birthDate = LocalDate.parse(Json.str(m, "birthDate"), DOTS);
        a.birthPlace = Json.str(m, "birthPlace");
        a.gender = Json.str(m, "gender");
        a.citizenship = Json.str(m, "citizenship");
        a.citizenshipId = Json.str(m, "citizenshipId");
        a.snils = Json.str(m, "snils");
        a.inn = Json.str(m, "inn");
        a.level = Json.str(m, "level");
        a.trusted = Boolean.TRUE.equals(m.get("trusted"));
        a.raCode = Json.str(m, "raCode");
        a.region = Json.str(m, "region");
        for (Object d : Json.list(m, "documents")) {
            Map<String, Object> doc = (Map<String, Object>) Json.copy(d);
            doc.put("id", String.valueOf(nextId()));
            a.documents.add(doc);
        }
        for (Object c : Json.list(m, "contacts")) {
            Map<String, Object> cm = (Map<String, Object>) c;
            Contact ct = new Contact();
            ct.id = (int) nextId();
            ct.type = Json.str(cm, "type");
            ct.value = Json.str(cm, "value");
            ct.vrfStu = Json.str(cm, "vrfStu");
            a.contacts.add(ct);
        }
        for (Object b : Json.list(m, "biometrics")) {
            Map<String, Object> bio = (Map<String, Object>) Json.copy(b);
            // Expiry is kept relative to today so the seed stays valid: "expiresInDays".
            long days = Long.parseLong(Json.str(bio, "expiresInDays"));
            bio.remove("expiresInDays");
            bio.put("exp_on", today().plusDays(days).format(DOTS));
            bio.put("crt_on", today().minusDays(30).format(DOTS));
            a.biometrics.add(bio);
        }
        for (Object t : Json.list(m, "trips")) {
            Map<String, Object> trip = (Map<String, Object>) Json.copy(t);
            // Seed trips give their dates as offsets from today.
            LocalDate in = today().plusDays(Long.parseLong(Json.str(trip, "entryInDays")));
            LocalDate out = today().plusDays(Long.parseLong(Json.str(trip, "exitInDays")));
            trip.remove("entryInDays");
            trip.remove("exitInDays");
            trip.put("expectedEntryDate", in.toString());
            trip.put("expectedExitDate", out.toString());
            if (trip.get("enteredInDays") != null) // a crossed border: the entry date, also relative to today
                trip.put("entryDate", today().plusDays(Long.parseLong(Json.str(trip, "enteredInDays"))).toString());
            trip.remove("enteredInDays");
            int id = (int) nextId();
            trip.put("etaId", id);
            a.trips.put(id, trip);
        }
        for (Object f : Json.list(m, "feeds")) {
            Map<String, Object> fm = (Map<String, Object>) f;
            Map<String, Object> feed = addFeed(a, Json.str(fm, "type"), Json.str(fm, "title"), Json.str(fm, "subTitle"),
                    Json.str(fm, "status"), Json.map(fm, "data"));
            if (fm.get("extId") != null) feed.put("extId", Json.str(fm, "extId")); // an appointment's code, as orders name it
            for (Object sn : Json.list(Json.map(feed, "data"), "snippets")) { // an appointment's day, relative to today
                Map<String, Object> snippet = (Map<String, Object>) sn;
                if (snippet.get("inDays") == null) continue;
                snippet.put("localDate", today().plusDays(Long.parseLong(Json.str(snippet, "inDays"))).atTime(10, 0).atZone(MSK).format(FEED_DATE));
                snippet.remove("inDays");
            }
        }
        accounts.put(a.oid, a);
    }

    // ---------------------------------------------------------------- helpers

    synchronized long nextId() { return ++seq; }

    String randomToken(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    String randomDigits(int n) {
        StringBuilder b = new StringBuilder();
        for (int k = 0; k < n; k++) b.append(random.nextInt(10));
        return b.toString();
    }

    static long now() { return System.currentTimeMillis(); }
    static LocalDate today() { return LocalDate.now(MSK); }

    String hmac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- tokens (JWT, HS256)

    /** Issues a JWT with the iat/exp claims the app reads (SessionData.tokenData). */
    String issueToken(Session s, long ttlSeconds) {
        long iat = Instant.now().getEpochSecond();
        String header = b64(Json.write(Json.obj("alg", "HS256", "typ", "JWT")));
        String payload = b64(Json.write(Json.obj("sub", s.oid, "sid", s.sid, "typ", s.kind, "iat", iat,
                "exp", iat + Math.min(ttlSeconds, accessTtl), "jti", randomToken(8))));
        return header + "." + payload + "." + hmac(header + "." + payload);
    }

    private static String b64(String s) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Claims of a token this server signed whose session is not revoked, or null. With
     * allowExpired, a token up to REFRESH_WINDOW past its exp still counts (session re-creation).
     */
    Map<String, Object> verify(String token, boolean allowExpired) {
        if (token == null) return null;
        String[] p = token.trim().split("\\.");
        if (p.length != 3 || !hmac(p[0] + "." + p[1]).equals(p[2])) return null;
        Map<String, Object> c;
        try {
            c = Json.parseObject(new String(Base64.getUrlDecoder().decode(p[1]), StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            return null;
        }
        long exp = ((Number) c.get("exp")).longValue(), nowS = Instant.now().getEpochSecond();
        if (nowS > exp + (allowExpired ? REFRESH_WINDOW : 0)) return null;
        Session s = sessions.get(Json.str(c, "sid"));
        if (s == null || s.revoked || !accounts.containsKey(s.oid)) return null;
        return c;
    }

    Session newSession(String oid, String kind, String entToken, String deviceId) {
        Session s = new Session();
        s.sid = randomToken(12);
        s.oid = oid;
        s.kind = kind;
        s.entToken = entToken;
        s.deviceId = deviceId;
        sessions.put(s.sid, s);
        return s;
    }

    /** Revokes every session and device of the account except the given session. */
    void revokeOthers(String oid, String keepSid) {
        String keepEnt = keepSid == null || sessions.get(keepSid) == null ? null : sessions.get(keepSid).entToken;
        for (Session s : sessions.values()) if (s.oid.equals(oid) && !s.sid.equals(keepSid) && (keepEnt == null || !keepEnt.equals(s.entToken))) s.revoked = true;
        for (Device d : devices.values()) if (oid.equals(d.oid) && !d.entToken.equals(keepEnt)) d.revoked = true;
    }

    // ---------------------------------------------------------------- request authentication

    /** ESIA calls: "Authorization: Bearer <token>". 401 when missing or invalid. */
    Account esiaUser(Http.Req r) {
        String h = r.header("Authorization");
        String tok = h != null && h.startsWith("Bearer ") ? h.substring(7) : null;
        Map<String, Object> c = verify(tok, false);
        if (c == null) throw Http.fail(401, "ESIA-007014", "access token is missing, expired or revoked");
        r.vars.put("_sid", Json.str(c, "sid"));
        return accounts.get(Json.str(c, "sub"));
    }

    /** EPGU calls: cookies u (oid) and acc_t (session token), as EpguCookieJar sends them. */
    Account epguUser(Http.Req r) {
        Account a = epguUserOrNull(r);
        if (a == null) throw Http.fail(401, "401", "session cookie acc_t is missing, expired or revoked");
        return a;
    }

    Account epguUserOrNull(Http.Req r) {
        Map<String, Object> c = verify(r.cookie("acc_t"), false);
        if (c == null) return null;
        String u = r.cookie("u");
        if (u != null && !u.isEmpty() && !u.equals(Json.str(c, "sub"))) return null;
        r.vars.put("_sid", Json.str(c, "sid"));
        return accounts.get(Json.str(c, "sub"));
    }

    /** The oid in the path must be the caller's own. */
    static void sameUser(Account a, String oid) {
        if (oid == null || !oid.equals(a.oid)) throw Http.fail(403, "ESIA-007003", "access to another person's data is denied");
    }

    Account findByLogin(String login) {
        if (login == null) return null;
        String l = login.trim().toLowerCase();
        String digits = l.replaceAll("\\D", "");
        for (Account a : accounts.values()) {
            if (!a.activated) continue;
            if (l.equals(a.login)) return a;
            if (a.snils != null && digits.length() == 11 && digits.equals(a.snils)) return a;
            for (Contact c : a.contacts) {
                if (!"VERIFIED".equals(c.vrfStu) || c.value == null) continue;
                if ("EML".equals(c.type) && l.equals(c.value.toLowerCase())) return a;
                if ("MBT".equals(c.type) && digits.length() >= 10 && c.value.replaceAll("\\D", "").endsWith(digits.substring(digits.length() - 10))) return a;
            }
        }
        return null;
    }

    Contact contact(Account a, int id) {
        for (Contact c : a.contacts) if (c.id == id) return c;
        throw Http.fail(404, "ESIA-008001", "contact " + id + " not found");
    }

    Contact contactOfType(Account a, String type) {
        for (Contact c : a.contacts) if (type.equals(c.type)) return c;
        return null;
    }

    // ---------------------------------------------------------------- outbox and feeds

    /** Records an SMS or e-mail the real servers would send; tests read it at /__stub/outbox. */
    void send(String channel, String to, String text, String code) {
        outbox.add(Json.obj("id", nextId(), "channel", channel, "to", to, "text", text, "code", code,
                "time", Instant.now().toString()));
        if (AppServer.verbose) System.out.println("[outbox] " + channel + " to " + to + ": " + text);
    }

    static final DateTimeFormatter FEED_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

    Map<String, Object> addFeed(Account a, String type, String title, String subTitle, String status, Map<String, Object> data) {
        long id = nextId();
        Map<String, Object> f = Json.obj("id", id, "extId", String.valueOf(id), "feedType", type, "ot", type,
                "title", title, "subTitle", subTitle, "status", status, "unread", true, "archive", false,
                "hasQuiz", false, "userId", Long.parseLong(a.oid), "ownerId", Long.parseLong(a.oid),
                "date", java.time.ZonedDateTime.now(MSK).format(FEED_DATE),
                "data", data == null ? Json.obj() : Json.copy(data));
        if ("ORDER".equals(type) || type.endsWith("DRAFT")) Json.map(f, "data").putIfAbsent("orderId", id);
        a.feeds.add(0, f);
        return f;
    }

    /** Any change that the digital profile shows makes the next POST rebuild it. */
    static void profileChanged(Account a) { a.profileVersion++; }

    // ---------------------------------------------------------------- kept state (setting "state")

    private static Path stateFile() {
        String f = setting("state", null);
        return f == null ? null : Path.of(f);
    }

    /** Takes the key, sessions, refresh tokens, devices and push tokens that the state file kept, if there is one. */
    private void loadState() throws java.io.IOException {
        Path f = stateFile();
        if (f == null || !Files.isRegularFile(f)) return;
        Map<String, Object> st = Json.parseObject(Files.readString(f));
        System.arraycopy(Base64.getDecoder().decode(Json.str(st, "key")), 0, key, 0, key.length);
        for (Object o : Json.list(st, "sessions")) {
            @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) o;
            Session x = new Session();
            x.sid = Json.str(m, "sid"); x.oid = Json.str(m, "oid"); x.entToken = Json.str(m, "entToken");
            x.deviceId = Json.str(m, "deviceId"); x.kind = Json.str(m, "kind"); x.revoked = Boolean.TRUE.equals(m.get("revoked"));
            sessions.put(x.sid, x);
        }
        for (Object o : Json.list(st, "devices")) {
            @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) o;
            Device d = new Device();
            d.entToken = Json.str(m, "entToken"); d.oid = Json.str(m, "oid"); d.name = Json.str(m, "name");
            d.type = Json.str(m, "type"); d.revoked = Boolean.TRUE.equals(m.get("revoked"));
            devices.put(d.entToken, d);
        }
        Map<String, Object> rt = Json.map(st, "refreshTokens");
        if (rt != null) rt.forEach((k, v) -> refreshTokens.put(k, Json.map(rt, k)));
        Map<String, Object> pt = Json.map(st, "pushTokens");
        if (pt != null) pt.forEach((k, v) -> pushTokens.put(k, Json.map(pt, k)));
    }

    /** Writes the key, sessions, refresh tokens, devices and push tokens to the state file (setting "state"), if one is named. */
    synchronized void saveState() throws java.io.IOException {
        Path f = stateFile();
        if (f == null) return;
        List<Object> ss = new ArrayList<>(), ds = new ArrayList<>();
        for (Session x : sessions.values())
            ss.add(Json.obj("sid", x.sid, "oid", x.oid, "entToken", x.entToken, "deviceId", x.deviceId, "kind", x.kind, "revoked", x.revoked));
        for (Device d : devices.values())
            ds.add(Json.obj("entToken", d.entToken, "oid", d.oid, "name", d.name, "type", d.type, "revoked", d.revoked));
        if (f.getParent() != null) Files.createDirectories(f.getParent());
        Files.writeString(f, Json.write(Json.obj("key", Base64.getEncoder().encodeToString(key), "sessions", ss,
                "devices", ds, "refreshTokens", new LinkedHashMap<>(refreshTokens), "pushTokens", new LinkedHashMap<>(pushTokens))));
    }

    /** A number from data/config.json. */
    long conf(String key) { return ((Number) config.get(key)).longValue(); }
}
