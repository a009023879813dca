/*
 * Stand-in for the app's servers (EPGU, ESIA, gu-st.ru): sign-in.
 * EPGU auth-provider: sign (client secret for the ESIA request), saveToken (v1 body with ESIA
 * tokens; GOST v2 body with the fat_code), v2/createSession (new session from the stored token).
 * ESIA: aas/oauth2/ac (checks the signed request, sends the browser to the login page or, when
 * the browser is signed in, to aas/oauth2/fat), the login page (form: login, password),
 * aas/oauth2/fat (issues the fat_code and redirects to redirect_uri?fat_code=..&state=..),
 * the hand-off after a right password: the login page (login?redirect_uri=<hand-off>) sends the browser to
 * <EPGU root>?response_type=&fat_code=..&state=.. (no path, an empty response_type: the address both of the
 * app's sign-in web views wait for, AuthorizationViewModel.parseUrlFromWebView by its empty path and
 * response_type, the welsatec EsiaAuthView by the login page's redirect_uri); a GET of it (the app's own
 * request) is answered with 302 to the request's redirect_uri?fat_code=..&state=..,
 * aas/oauth2/te (code or refresh token -> tokens), profile/user, settings/account, logout,
 * login/registration?activationCode= (create password), login/recovery/, trm/ping, trm/push.
 */
package stubs.server;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import stubs.server.Http.Req;
import stubs.server.Http.Res;
import stubs.server.Store.Account;
import stubs.server.Store.Browser;
import stubs.server.Store.Device;
import stubs.server.Store.FatCode;
import stubs.server.Store.Session;

final class AuthHandlers {
    /**
     * Shared by sign, which formats the current time with it, and authorize, which parses it back;
     * Z writes a numeric offset, so the parsed time compares correctly with now in Store.MSK.
     */
    static final DateTimeFormatter ESIA_TIME = DateTimeFormatter.ofPattern("yyyy.MM.dd HH:mm:ss Z");
    private final Store s;

    private AuthHandlers(Store s) { this.s = s; }

    /**
     * Paths carry no leading slash because the dispatcher strips it from Req.path. Both saveToken
     * versions go to one handler, which tells them apart by a fat_code key. The "*" routes branch
     * on GET themselves, and the "" GET route is the hand-off at the EPGU root.
     */
    static void routes(Http.Router r, Store s) {
        AuthHandlers h = new AuthHandlers(s);
        r.on("POST", "auth-provider/mobile/sign", h::sign)
         .on("POST", "auth-provider/mobile/saveToken", h::saveToken)
         .on("POST", "auth-provider/mobile/v2/saveToken", h::saveToken)
         .on("POST", "auth-provider/mobile/v2/createSession", h::createSession)
         .on("GET", "aas/oauth2/ac", h::authorize)
         .on("GET", "aas/oauth2/fat", h::fatCode)
         .on("GET", "", h::handOff)
         .on("POST", "aas/oauth2/te", h::tokenExchange)
         .on("GET", "login", h::loginPage)
         .on("POST", "login", h::loginSubmit)
         .on("GET", "profile/user", h::profilePage)
         .on("GET", "settings/account", h::profilePage)
         .on("GET", "logout", h::logout)
         .on("*", "login/registration", h::createPassword)
         .on("*", "login/recovery", h::recovery)
         .on("GET", "esia-rs/api/public/v1/trm/ping", h::ping)
         .on("POST", "esia-rs/api/public/v1/trm/push", h::push);
    }

    // ------------------------------------------------------------ EPGU auth-provider

    private static String secretBase(String scope, String time, String clientId, String state) {
        // sign and authorize both hash this exact string, so its field order and separators must
        // stay the same in both. Example: scope "openid usr_inf", time T, client "PGU", state
        // "abc" give "sign|openid usr_inf|T|PGU|abc".
        return "sign|" + scope + "|" + time + "|" + clientId + "|" + state;
    }

    /** Body {scope, clientId|client_id}: returns {secret, time, stateMarker} for the ESIA request. */
    private Res sign(Req r) {
        Map<String, Object> b = r.json();
        String scope = Json.str(b, "scope");
        // clientId wins when the body has both spellings.
        String client = Json.str(b, "clientId") != null ? Json.str(b, "clientId") : Json.str(b, "client_id");
        if (Checks.blank(scope) || !scope.contains("usr_inf")) throw Http.fail(400, "AUTH-0001", "scope is required and must include usr_inf");
        if (!"PGU".equals(client)) throw Http.fail(400, "AUTH-0002", "unknown client " + client);
        // authorize later rejects this timestamp once it is more than 60 minutes from its own now.
        String time = ZonedDateTime.now(Store.MSK).format(ESIA_TIME);
        // A fresh state per call, so each secret covers a different state value.
        String state = UUID.randomUUID().toString();
        return Res.json(Json.obj("secret", s.hmac(secretBase(scope, time, client, state)), "time", time, "stateMarker", state));
    }

    /** v1: {id,userId,name,expires,accessToken,type,refreshToken,entToken}; v2 (GOST): {fat_code,...}. */
    private Res saveToken(Req r) {
        Map<String, Object> b = r.json();
        // v2 body: values are turned into strings so exchangeCode can compare them with the
        // FatCode's string fields; a JSON number arrives there as its toString form.
        if (b.containsKey("fat_code")) {
            Map<String, String> p = new LinkedHashMap<>();
            b.forEach((k, v) -> p.put(k, v == null ? null : v.toString()));
            // exchangeCode consumes the code and makes an ESIA session; an EPGU session for the
            // same oid and entToken is then made on top of it.
            Session es = exchangeCode(p);
            Session ss = s.newSession(es.oid, "epgu", es.entToken, Json.str(b, "id"));
            return Res.json(Json.obj("accessToken", s.issueToken(ss, Store.ACCESS_TTL), "oid", es.oid, "sessionId", ss.sid));
        }
        // v1 body: the ESIA access token must verify and its sub must equal userId.
        String userId = Json.str(b, "userId");
        Map<String, Object> c = s.verify(Json.str(b, "accessToken"), false);
        if (c == null || !Json.str(c, "sub").equals(userId)) throw Http.fail(401, "401", "ESIA access token is invalid or belongs to another user");
        String refresh = Json.str(b, "refreshToken");
        // The refresh token is optional, and an unknown one passes; only a known token stored for
        // another oid is refused.
        Map<String, Object> rt = refresh == null ? null : s.refreshTokens.get(refresh);
        if (rt != null && !userId.equals(Json.str(rt, "oid"))) throw Http.fail(401, "401", "refresh token belongs to another user");
        String ent = Json.str(b, "entToken");
        // Does nothing when entToken is blank, so the session then has no device to be revoked
        // through.
        registerDevice(ent, userId, Json.str(b, "name"), Json.str(b, "type"));
        Session ss = s.newSession(userId, "epgu", ent, Json.str(b, "id"));
        return Res.json(Json.obj("sessionId", ss.sid, "accessToken", s.issueToken(ss, Store.ACCESS_TTL)));
    }

    /** {userId, accessToken, id, name, type}: a stored token (even expired, within 30 days) gives a new session; 401 if revoked. */
    private Res createSession(Req r) {
        Map<String, Object> b = r.json();
        String userId = Json.str(b, "userId");
        if (Checks.blank(userId) || Checks.blank(Json.str(b, "accessToken"))) throw Http.fail(400, "AUTH-0003", "userId and accessToken are required");
        // The sid inside the verified token names the earlier session, which supplies the entToken
        // of the device.
        Map<String, Object> c = s.verify(Json.str(b, "accessToken"), true);
        if (c == null || !userId.equals(Json.str(c, "sub"))) throw Http.fail(401, "401", "session is revoked or the token is not valid");
        Session old = s.sessions.get(Json.str(c, "sid"));
        Device d = old.entToken == null ? null : s.devices.get(old.entToken);
        // A revoked device blocks a new session even when the stored token verifies.
        if (d != null && d.revoked) throw Http.fail(401, "401", "device access has been revoked");
        // The new session keeps the old entToken, so a later revocation of that device still
        // reaches it.
        Session ss = s.newSession(userId, "epgu", old.entToken, Json.str(b, "id"));
        return Res.json(Json.obj("sessionId", ss.sid, "accessToken", s.issueToken(ss, Store.ACCESS_TTL)));
    }

    /**
     * A new Device replaces the entry when the entToken is new or its oid differs, so a previous
     * owner's name and type never carry over. For the same oid the entry is reused and revoked is
     * cleared, so signing in again reattaches a revoked device. A null name or type keeps the
     * earlier value.
     */
    private void registerDevice(String ent, String oid, String name, String type) {
        if (Checks.blank(ent)) return;
        Device d = s.devices.get(ent);
        if (d == null || !oid.equals(d.oid)) {
            d = new Device();
            d.entToken = ent;
            s.devices.put(ent, d);
        }
        d.oid = oid;
        d.revoked = false;
        if (name != null) d.name = name;
        if (type != null) d.type = type;
    }

    // ------------------------------------------------------------ ESIA OAuth

    private Browser browser(Req r, Res res) {
        // A missing or unknown esia_sid cookie gives a new Browser; its cookie lands on res only
        // when res is given, and callers that build another response afterwards copy res.headers
        // so the cookie is not lost.
        Browser b = r.cookie("esia_sid") == null ? null : s.browsers.get(r.cookie("esia_sid"));
        if (b == null) {
            b = new Browser();
            b.id = s.randomToken(16);
            s.browsers.put(b.id, b);
            if (res != null) res.cookie("esia_sid", b.id, false);
        }
        return b;
    }

    /**
     * Every one must be non-blank; they are kept with the pending request so issue can copy
     * client_secret, state, timestamp, redirect_uri and scope into the FatCode.
     */
    private static final String[] AC_PARAMS = {"client_id", "scope", "response_type", "redirect_uri", "state", "timestamp", "client_secret"};

    /** The request the app signed: every parameter present, response_type fat_code, secret matching, timestamp under an hour old. */
    private Res authorize(Req r) {
        for (String p : AC_PARAMS) if (Checks.blank(r.q(p))) throw Http.fail(400, "ESIA-007002", "parameter " + p + " is missing");
        if (!"fat_code".equals(r.q("response_type"))) throw Http.fail(400, "ESIA-007003", "response_type must be fat_code");
        // Recomputes the secret from the query's scope, timestamp, client_id and state, so
        // changing any of them after sign breaks the match.
        if (!s.hmac(secretBase(r.q("scope"), r.q("timestamp"), r.q("client_id"), r.q("state"))).equals(r.q("client_secret")))
            throw Http.fail(400, "ESIA-007004", "client_secret does not match the request");
        try {
            ZonedDateTime t = ZonedDateTime.parse(r.q("timestamp"), ESIA_TIME);
            // The check is two-sided through Math.abs: a timestamp 59 minutes off either way
            // passes, 61 minutes fails.
            if (Math.abs(ChronoUnit.MINUTES.between(t, ZonedDateTime.now(Store.MSK))) > 60) throw Http.fail(400, "ESIA-007005", "timestamp is too old");
        } catch (java.time.format.DateTimeParseException e) {
            throw Http.fail(400, "ESIA-007005", "timestamp must be yyyy.MM.dd HH:mm:ss Z");
        }
        // The response exists before browser() runs so that a newly made cookie goes out with this
        // redirect.
        Res res = Res.empty(302);
        Browser b = browser(r, res);
        String req = s.randomToken(9);
        Map<String, String> params = new LinkedHashMap<>(r.query);
        // The request lapses at Store.now() + 10 * 60_000; both issue and loginSubmit compare
        // against this value.
        params.put("_expires", String.valueOf(Store.now() + 10 * 60_000));
        b.pending.put(req, params);
        // "_last" shares the pending map and points at the newest request, because the login form
        // posts no req; a later ac call from the same browser takes over.
        b.pending.put("_last", Map.of("req", req));
        // The oid must still name an account; otherwise the browser goes to the login page with
        // the hand-off base as redirect_uri.
        boolean signedIn = b.oid != null && s.accounts.containsKey(b.oid);
        return res.header("Location", signedIn ? fatUrl(r, req) : r.esiaBase() + "login?redirect_uri=" + Http.enc(handOffBase(r)));
    }

    /** The EPGU root without a path: http(s)://HOST, no slash. */
    private static String handOffBase(Req r) {
        // The hand-off route lives on the EPGU side, so with app host names the EPGU host is used
        // whichever host received the request. The trailing slash is then cut: a root ending in
        // "/" loses that one character.
        String epgu = r.appHost ? "https://www.ixberix.ru/" : r.root();
        return epgu.substring(0, epgu.length() - 1);
    }

    private static String fatUrl(Req r, String req) {
        return r.esiaBase() + "aas/oauth2/fat?response_type=fat_code&req=" + req;
    }

    /** Signed-in browser + pending request -> one-time fat_code (5 min), redirect to redirect_uri. */
    private Res fatCode(Req r) {
        Browser b = r.cookie("esia_sid") == null ? null : s.browsers.get(r.cookie("esia_sid"));
        // The pending request stays under "_last", so signing in on that login page still
        // continues it.
        if (b == null || b.oid == null) return Res.redirect(r.esiaBase() + "login");
        // A missing req becomes "", which issue rejects as not found.
        FatCode f = issue(b, r.q("req") == null ? "" : r.q("req"));
        // Keeps any query already on redirect_uri; only state is URL-encoded here.
        String sep = f.redirectUri.contains("?") ? "&" : "?";
        return Res.redirect(f.redirectUri + sep + "fat_code=" + f.code + "&state=" + Http.enc(f.state));
    }

    /** The hand-off address: a known, unused fat_code with its state goes on to the request's redirect_uri. */
    private Res handOff(Req r) {
        // GET / without fat_code is a plain 404: an HTML page when the client accepts HTML, a JSON
        // error otherwise.
        if (r.q("fat_code") == null) {
            String accept = r.header("Accept");
            if (accept != null && accept.contains("text/html")) return Http.page(404, "Страница не найдена", "<p>/</p>");
            throw Http.fail(404, "404", "no such endpoint: GET /");
        }
        FatCode f = s.fatCodes.get(r.q("fat_code"));
        // The code is checked but not marked used, so it stays valid for the token exchange that
        // follows this redirect.
        if (f == null || f.used || f.expires < Store.now() || !f.state.equals(r.q("state")))
            throw Http.fail(400, "ESIA-007007", "fat_code is unknown, used or expired");
        String sep = f.redirectUri.contains("?") ? "&" : "?";
        return Res.redirect(f.redirectUri + sep + "fat_code=" + f.code + "&state=" + Http.enc(f.state));
    }

    /** One-time fat_code (5 min) for the browser's pending request [req]; an earlier unused code for it lapses. */
    private FatCode issue(Browser b, String req) {
        Map<String, String> p = b.pending.get(req);
        // The same expiry test as loginSubmit's; a request older than its _expires gives
        // ESIA-007006.
        if (p == null || Long.parseLong(p.get("_expires")) < Store.now()) throw Http.fail(400, "ESIA-007006", "authorization request not found or expired");
        // Only unused codes of this request are dropped, so at most one live code exists per
        // request while used ones stay as a record that exchangeCode refuses.
        s.fatCodes.values().removeIf(f -> !f.used && req.equals(f.req));
        FatCode f = new FatCode();
        f.code = s.randomToken(24);
        f.oid = b.oid;
        f.secret = p.get("client_secret");
        f.state = p.get("state");
        f.timestamp = p.get("timestamp");
        f.redirectUri = p.get("redirect_uri");
        f.req = req;
        f.scope = p.get("scope");
        // The code lives five minutes from issue, separate from the request's ten.
        f.expires = Store.now() + 5 * 60_000;
        s.fatCodes.put(f.code, f);
        return f;
    }

    /** Parameters from the form body, or (as the app's current code sends them) from headers. */
    private Res tokenExchange(Req r) {
        // Form values win; a header fills only a key the form lacks.
        Map<String, String> p = new LinkedHashMap<>(r.form());
        for (String k : List.of("grant_type", "fat_code", "client_id", "client_secret", "state", "timestamp", "redirect_uri",
                "scope", "token_type", "instanceId", "terminal_name", "terminal_type", "refresh_token"))
            if (!p.containsKey(k) && r.header(k) != null) p.put(k, r.header(k));
        String grant = p.get("grant_type");
        Session es;
        String refresh;
        // The refresh token must map to an unrevoked ESIA session; the same token is returned
        // again rather than a new one.
        if ("refresh_token".equals(grant)) {
            Map<String, Object> rt = s.refreshTokens.get(p.get("refresh_token"));
            es = rt == null ? null : s.sessions.get(Json.str(rt, "sid"));
            if (es == null || es.revoked) throw Http.fail(400, "ESIA-007009", "refresh token is unknown or revoked");
            refresh = p.get("refresh_token");
        } else if ("fat_code".equals(grant)) {
            if (Checks.blank(p.get("client_id"))) throw Http.fail(400, "ESIA-007002", "parameter client_id is missing");
            es = exchangeCode(p);
            // A fat_code grant gets a new refresh token mapped to the new session's oid and sid,
            // which the refresh branch and v1 saveToken read.
            refresh = s.randomToken(24);
            s.refreshTokens.put(refresh, Json.obj("oid", es.oid, "sid", es.sid));
        } else {
            throw Http.fail(400, "ESIA-007008", "grant_type must be fat_code or refresh_token");
        }
        // expires_in is the same Store.ACCESS_TTL passed to issueToken, and state is echoed from
        // the request.
        return Res.json(Json.obj("access_token", s.issueToken(es, Store.ACCESS_TTL), "refresh_token", refresh,
                "expires_in", Store.ACCESS_TTL, "token_type", "Bearer", "state", p.get("state"), "oid", es.oid));
    }

    /** Checks a fat_code against the request it was issued for; makes an ESIA session and registers the device. */
    private Session exchangeCode(Map<String, String> p) {
        // A missing fat_code is looked up as "", which finds nothing.
        FatCode f = s.fatCodes.get(p.get("fat_code") == null ? "" : p.get("fat_code"));
        if (f == null || f.used || f.expires < Store.now()) throw Http.fail(400, "ESIA-007007", "fat_code is unknown, used or expired");
        String[][] same = {{"client_secret", f.secret}, {"state", f.state}, {"timestamp", f.timestamp}, {"redirect_uri", f.redirectUri}};
        // The four values must equal those of the original ac request exactly; a missing one fails
        // because equals(null) is false. scope and client_id are not compared here.
        for (String[] kv : same) if (!kv[1].equals(p.get(kv[0]))) throw Http.fail(400, "ESIA-007010", kv[0] + " differs from the authorization request");
        // Marked used before the device and session are made, so a second exchange of the same
        // code fails with ESIA-007007.
        f.used = true;
        String ent = p.get("instanceId");
        registerDevice(ent, f.oid, p.get("terminal_name"), p.get("terminal_type"));
        Account a = s.accounts.get(f.oid);
        a.failedLogins = 0;
        return s.newSession(f.oid, "esia", ent, p.get("id"));
    }

    // ------------------------------------------------------------ ESIA pages

    private static String form(String action, String error, String fields, String button) {
        // Only the error text is escaped; action and fields go in as built HTML. An empty action
        // posts back to the same address, which recovery relies on. The fixed ids give each page
        // stable elements.
        return (error == null ? "" : "<p id=\"error\" style=\"color:#c00\">" + Http.esc(error) + "</p>")
                + "<form id=\"form\" method=\"post\" action=\"" + action + "\">" + fields
                + "<button id=\"submit\" type=\"submit\">" + button + "</button></form>";
    }

    private static String input(String name, String type, String label) {
        return "<p><label>" + label + "<br><input id=\"" + name + "\" name=\"" + name + "\" type=\"" + type + "\"></label></p>";
    }

    private Res loginForm(Req r, int status, String error, Res res) {
        Res page = Http.page(status, "Вход", form("login", error, input("login", "text", "Телефон, почта или СНИЛС")
                + input("password", "password", "Пароль"), "Войти")
                + "<p><a href=\"" + r.esiaBase() + "login/recovery/\">Восстановить пароль</a></p>");
        // Carries the esia_sid cookie set by browser() onto the form page.
        if (res != null) page.headers.addAll(res.headers);
        return page;
    }

    private Res loginPage(Req r) {
        // An empty response used only to collect the cookie header for the form.
        Res cookies = Res.empty(200);
        browser(r, cookies);
        return loginForm(r, 200, null, cookies);
    }

    private Res loginSubmit(Req r) {
        Res res = Res.empty(302);
        Browser b = browser(r, res);
        Map<String, String> f = r.form();
        Account a = s.findByLogin(f.get("login"));
        // A wrong password answers 200 with the form again, not a redirect; failedLogins rises
        // only when the login names an account.
        if (a == null || !a.password.equals(f.get("password"))) {
            if (a != null) a.failedLogins++;
            return loginForm(r, 200, "Неверный логин или пароль", res);
        }
        a.failedLogins = 0;
        // The browser is signed in before the pending check, so it stays signed in even when no
        // request continues.
        b.oid = a.oid;
        Map<String, String> last = b.pending.get("_last");
        String req = last == null ? null : last.get("req");
        Map<String, String> p = req == null ? null : b.pending.get(req);
        boolean pending = p != null && Long.parseLong(p.get("_expires")) >= Store.now();
        // No live pending request: the browser goes to the profile page instead.
        if (!pending) return res.header("Location", r.esiaBase() + "profile/user");
        FatCode code = issue(b, req);
        // The fat_code is issued here rather than through aas/oauth2/fat, so the page after login
        // is the hand-off address itself.
        return res.header("Location", handOffBase(r) + "?response_type=&fat_code=" + code.code + "&state=" + Http.enc(code.state));
    }

    private Res profilePage(Req r) {
        Browser b = r.cookie("esia_sid") == null ? null : s.browsers.get(r.cookie("esia_sid"));
        Account a = b == null || b.oid == null ? null : s.accounts.get(b.oid);
        // Needs a signed-in browser whose oid still names an account; the name is escaped, the oid
        // is written as is.
        if (a == null) return Res.redirect(r.esiaBase() + "login");
        return Http.page(200, "Личный кабинет", "<p id=\"user\">" + Http.esc(a.lastName + " " + a.firstName) + "</p><p id=\"oid\">"
                + a.oid + "</p><p><a href=\"" + r.esiaBase() + "logout\">Выйти</a></p>");
    }

    private Res logout(Req r) {
        Browser b = r.cookie("esia_sid") == null ? null : s.browsers.get(r.cookie("esia_sid"));
        // Only the sign-in is cleared; the cookie and pending requests remain.
        if (b != null) b.oid = null;
        return Res.redirect(r.esiaBase() + "login");
    }

    /** The e-mailed activation link: set a password, which turns the registration into an account. */
    private Res createPassword(Req r) {
        String code = r.q("activationCode");
        Store.Registration reg = null;
        // A linear scan where the last matching registration wins; a null code matches none and
        // gets the 404 page.
        for (Store.Registration x : s.registrations.values()) if (x.activationCode.equals(code)) reg = x;
        if (reg == null || reg.activated || reg.expires < Store.now())
            return Http.page(404, "Ссылка недействительна", "<p id=\"error\">Ссылка для активации не найдена или устарела.</p>");
        String action = "registration?activationCode=" + Http.enc(code);
        String fields = input("password", "password", "Пароль") + input("password2", "password", "Повторите пароль");
        // GET shows the form; every other method counts as a submission.
        if (r.method.equals("GET")) return Http.page(200, "Создание пароля", form(action, null, fields, "Сохранить"));
        Map<String, String> f = r.form();
        String pwd = f.get("password");
        List<String> problems = Checks.passwordProblems(s.passwordRules, "ru", pwd);
        // The mismatch message is put first in the list of problems.
        if (pwd == null || !pwd.equals(f.get("password2"))) problems.add(0, "Пароли не совпадают");
        if (!problems.isEmpty()) return Http.page(200, "Создание пароля", form(action, String.join("; ", problems), fields, "Сохранить"));
        Account a = RegistrationHandlers.activate(s, reg, pwd);
        Res res = Res.redirect(r.esiaBase() + "profile/user");
        // The new account is signed in on this browser, and its cookie goes out with the redirect.
        Browser b = browser(r, res);
        b.oid = a.oid;
        return res;
    }

    /** Password recovery: login -> code sent to the verified e-mail (or mobile) -> code + new password. */
    private Res recovery(Req r) {
        // The step is chosen by the form: a login key starts recovery, otherwise the code and new
        // password are checked against recoveryCode and recoveryOid kept on the Browser between
        // posts.
        Res res = Res.empty(200);
        Browser b = browser(r, res);
        String loginFields = input("login", "text", "Телефон, почта или СНИЛС");
        String codeFields = input("code", "text", "Код") + input("password", "password", "Новый пароль");
        Res page;
        if (r.method.equals("GET")) {
            page = Http.page(200, "Восстановление пароля", form("", null, loginFields, "Далее"));
        } else {
            Map<String, String> f = r.form();
            if (f.containsKey("login")) {
                Account a = s.findByLogin(f.get("login"));
                if (a == null) {
                    page = Http.page(200, "Восстановление пароля", form("", "Учётная запись не найдена", loginFields, "Далее"));
                } else {
                    Store.Contact c = s.contactOfType(a, "EML");
                    // E-mail is used only when that contact is VERIFIED; otherwise the mobile
                    // contact is used.
                    if (c == null || !"VERIFIED".equals(c.vrfStu)) c = s.contactOfType(a, "MBT");
                    b.recoveryOid = a.oid;
                    b.recoveryCode = s.randomDigits(6);
                    // The channel follows the contact type, and the code is passed separately,
                    // which the /__stub/outbox hook exposes.
                    s.send(c.type.equals("EML") ? "email" : "sms", c.value, "Код восстановления пароля: " + b.recoveryCode, b.recoveryCode);
                    page = Http.page(200, "Восстановление пароля", form("", null, codeFields, "Сохранить"));
                }
            } else if (b.recoveryCode == null || !b.recoveryCode.equals(f.get("code"))) {
                page = Http.page(200, "Восстановление пароля", form("", "Неверный код", codeFields, "Сохранить"));
            } else {
                List<String> problems = Checks.passwordProblems(s.passwordRules, "ru", f.get("password"));
                if (!problems.isEmpty()) {
                    page = Http.page(200, "Восстановление пароля", form("", String.join("; ", problems), codeFields, "Сохранить"));
                } else {
                    Account a = s.accounts.get(b.recoveryOid);
                    // The new password is stored and added to passwordHistory before revokeOthers
                    // is called for the account.
                    a.password = f.get("password");
                    a.passwordHistory.add(a.password);
                    s.revokeOthers(a.oid, null);
                    // Cleared so the same code cannot set a password twice.
                    b.recoveryCode = null;
                    page = Res.redirect(r.esiaBase() + "login");
                }
            }
        }
        // Every result page, including the redirect, carries the cookie from browser().
        page.headers.addAll(res.headers);
        return page;
    }

    // ------------------------------------------------------------ devices

    /** 200 when the device (entToken) is attached, 403 when revoked by the system, 404 when unknown. */
    private Res ping(Req r) {
        // A missing deviceId is looked up as "" and gives 404; an unknown device is reported
        // before a revoked one.
        Device d = s.devices.get(r.q("deviceId") == null ? "" : r.q("deviceId"));
        if (d == null) throw Http.fail(404, "ESIA-008010", "device is not attached to an account");
        if (d.revoked) throw Http.fail(403, "ESIA-008011", "device access has been revoked");
        return Res.json(Json.obj());
    }

    /** {deviceId, pushToken, ptVersion} for the signed-in user. */
    private Res push(Req r) {
        Account a = s.esiaUser(r);
        Map<String, Object> b = r.json();
        if (Checks.blank(Json.str(b, "deviceId")) || Checks.blank(Json.str(b, "pushToken")))
            throw Http.fail(400, "ESIA-008020", "deviceId and pushToken are required");
        // Entries are keyed by deviceId, so a later push for the same device replaces the earlier
        // one whatever its oid; the /__stub/push hook lists them.
        s.pushTokens.put(Json.str(b, "deviceId"), Json.obj("oid", a.oid, "pushToken", Json.str(b, "pushToken"),
                "ptVersion", b.get("ptVersion"), "updated", java.time.Instant.now().toString()));
        return Res.json(Json.obj());
    }
}
