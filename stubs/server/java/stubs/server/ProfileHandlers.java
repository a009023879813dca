/*
 * Stand-in for the app's servers (EPGU, ESIA, gu-st.ru): the ESIA person.
 * prns/{oid} (personal data with documents and contacts), rs/prns/{oid}/ctts (contacts),
 * ctt/used, contact create/update with codes sent to the outbox (a mobile number held by another account
 * moves here once confirmed; an e-mail in use is refused), (cfm, cfmOld, rfrCode,
 * rfrCodeOld, alt-cancel), pwd/check, pwd/random, prns/{oid}/sec (password change),
 * pso/{oid}/avt/square and the picture it names (useravatar/{oid}/{file}, drawn here), prns/{oid}/up (passport data), usrcfm/by-ra (confirmation code from a
 * bank), registration banks, pso/{oid}/ext/vrf (biometric records).
 * Every call needs the Bearer token of the person named by {oid}.
 */
package stubs.server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import stubs.server.Http.Req;
import stubs.server.Http.Res;
import stubs.server.Store.Account;
import stubs.server.Store.Contact;

final class ProfileHandlers {
    private static final long CODE_TTL = 5 * 60_000, RESEND_WAIT = 60_000;
    private final Store s;

    private ProfileHandlers(Store s) { this.s = s; }

    static void routes(Http.Router r, Store s) {
        ProfileHandlers h = new ProfileHandlers(s);
        String p = "esia-rs/api/public/v1/prns/{oid}";
        r.on("GET", "esia-rs/api/public/v5/prns/{oid}", h::person)
         .on("GET", "rs/prns/{oid}/ctts", h::contacts)
         .on("GET", "esia-rs/api/public/v1/ctt/used", h::used)
         .on("POST", p + "/ctts", h::create)
         .on("PUT", p + "/ctts/{id}", h::update)
         .on("POST", "rs/prns/{oid}/ctts/{id}/cfm", h::confirmNew)
         .on("POST", "rs/prns/{oid}/ctts/{id}/cfmOld", h::confirmOld)
         .on("POST", p + "/ctts/{id}/rfrCode", h::resendNew)
         .on("POST", p + "/ctts/{id}/rfrCodeOld", h::resendOld)
         .on("POST", "rs/prns/{oid}/ctts/{id}/rfrCodeOld", h::resendOld)
         .on("POST", p + "/ctts/{id}/alt-cancel", h::cancel)
         .on("GET", "esia-rs/api/public/v1/pwd/check", h::rules)
         .on("GET", "esia-rs/api/public/v1/pwd/random", h::random)
         .on("PUT", p + "/sec", h::changePassword)
         .on("GET", "esia-rs/api/public/v1/pso/{oid}/avt/square", h::avatar)
         .on("GET", "useravatar/{oid}/{file}", h::avatarImage)
         .on("POST", p + "/up", h::passport)
         .on("POST", p + "/usrcfm/by-ra", h::confirmByBank)
         .on("GET", "registration/api/public/v1/banks", h::banks)
         .on("GET", "esia-rs/api/public/v2/pso/{oid}/ext/vrf", h::biometrics);
    }

    private Account me(Req r) {
        Account a = s.esiaUser(r);
        Store.sameUser(a, r.var("oid"));
        return a;
    }

    // ------------------------------------------------------------ reading

    static Map<String, Object> contactJson(Contact c) {
        Map<String, Object> m = Json.obj("eTag", "E" + c.version, "id", c.id, "isCfmCodeExpired",
                c.code != null && c.codeExpires < Store.now(), "stateFacts", List.of("Identifiable"), "type", c.type,
                "value", c.value, "verifyingValue", c.verifyingValue, "vrfStu", c.vrfStu, "vrfValStu", c.vrfValStu);
        if (c.vrfDate > 0) {
            m.put("vrfDate", c.vrfDate);
            m.put("vrfDays", c.vrfDays);
        }
        if (c.verifyingValue != null) {
            m.put("repeatCount", c.repeatCount);
            m.put("repeatTime", c.repeatTime);
        }
        return m;
    }

    static Map<String, Object> contactsJson(Account a) {
        List<Object> el = new ArrayList<>();
        for (Contact c : a.contacts) el.add(contactJson(c));
        return Json.obj("eTag", "E" + el.hashCode(), "elements", el, "pageIndex", 0, "pageSize", el.size(),
                "size", el.size(), "stateFacts", List.of("hasSize"), "totalSize", el.size());
    }

    private Res person(Req r) {
        Account a = me(r);
        String embed = r.q("embed") == null ? "" : r.q("embed");
        List<Object> docs = new ArrayList<>();
        if (embed.contains("documents")) for (Map<String, Object> d : a.documents) docs.add(Json.copy(d));
        return Res.json(Json.obj("avatarUuid", a.avatar, "birthDate", a.birthDate.format(Store.DOTS), "birthPlace", a.birthPlace,
                "firstName", a.firstName, "gender", a.gender, "lastName", a.lastName, "middleName", a.middleName,
                "regCtxCfmSte", a.level, "trusted", a.trusted, "citizenship", a.citizenship, "snils", a.snils, "inn", a.inn,
                "documents", Json.obj("elements", docs, "size", docs.size()),
                "contacts", embed.contains("contacts") ? contactsJson(a) : null));
    }

    private Res contacts(Req r) { return Res.json(contactsJson(me(r))); }

    /** Normalised value of a contact of the type, or 400. */
    private static String value(String type, String raw) {
        if ("MBT".equals(type)) {
            String d = Checks.mobileDigits(raw);
            if (d == null) throw Http.fail(400, "ESIA-008002", "mobile must be 11 digits starting with 7");
            return Checks.formatMobile(d);
        }
        if ("EML".equals(type)) {
            if (!Checks.email(raw == null ? null : raw.trim())) throw Http.fail(400, "ESIA-008003", "e-mail is not valid");
            return raw.trim();
        }
        throw Http.fail(400, "ESIA-008001", "contact type must be MBT or EML");
    }

    /** Another account that has this value verified, or null. */
    private Account holder(String type, String value, Account except) {
        for (Account a : s.accounts.values()) {
            if (a == except) continue;
            for (Contact c : a.contacts)
                if (type.equals(c.type) && "VERIFIED".equals(c.vrfStu) && value.equalsIgnoreCase(c.value)) return a;
        }
        return null;
    }

    private Res used(Req r) {
        Account me = s.esiaUser(r);
        String type = r.q("type");
        String v = value(type, r.q("value"));
        Account other = holder(type, v, me);
        return Res.json(Json.obj("state", other != null, "verifiedOn", other == null ? null : Store.today().minusDays(365).format(Store.DOTS)));
    }

    // ------------------------------------------------------------ changing contacts

    private void sendCode(Contact c, boolean old) {
        String code = s.randomDigits(6);
        String to = old ? c.value : c.verifyingValue;
        String channel = "MBT".equals(c.type) ? "sms" : "email";
        if (old) {
            c.oldCode = code;
            c.oldCodeExpires = Store.now() + CODE_TTL;
        } else {
            c.code = code;
            c.codeExpires = Store.now() + CODE_TTL;
            c.attemptsLeft = 3;
        }
        c.repeatTime = Store.now() + RESEND_WAIT;
        s.send(channel, to, "Код подтверждения: " + code, code);
    }

    private Res create(Req r) {
        Account a = me(r);
        Map<String, Object> b = r.json();
        String type = Json.str(b, "type");
        String v = value(type, Json.str(b, "value"));
        if (s.contactOfType(a, type) != null) throw Http.fail(409, "ESIA-008004", "a contact of this type exists; change it with PUT");
        if (!"MBT".equals(type) && holder(type, v, a) != null) throw Http.fail(409, "ESIA-008005", "this contact is used by another account");
        Contact c = new Contact();
        c.id = (int) s.nextId();
        c.type = type;
        c.value = v;
        c.verifyingValue = v;
        c.vrfValStu = "VERIFYING";
        a.contacts.add(c);
        sendCode(c, false);
        return Res.json(contactJson(c));
    }

    private Res update(Req r) {
        Account a = me(r);
        Contact c = s.contact(a, Integer.parseInt(r.var("id")));
        Map<String, Object> b = r.json();
        String v = value(c.type, Json.str(b, "value") != null ? Json.str(b, "value") : Json.str(b, "verifyingValue"));
        if (v.equalsIgnoreCase(c.value) && "VERIFIED".equals(c.vrfStu)) throw Http.fail(400, "ESIA-008006", "the new value equals the current one");
        if (!"MBT".equals(c.type) && holder(c.type, v, a) != null) throw Http.fail(409, "ESIA-008005", "this contact is used by another account");
        c.verifyingValue = v;
        c.vrfValStu = "VERIFYING";
        c.repeatCount = 3;
        c.version++;
        sendCode(c, false);
        if ("VERIFIED".equals(c.vrfStu)) {
            // The current, verified value has to be released with a code sent to it.
            sendCode(c, true);
            if ("MBT".equals(c.type)) {
                c.vrfDate = Store.now();
                c.vrfDays = 30;
            }
        } else {
            c.value = v;
        }
        return Res.json(contactJson(c));
    }

    /** ESIA-032005 expired, ESIA-032004 wrong (attempts left), ESIA-032012 no attempts left. */
    private void checkCode(Contact c, String expected, long expires, String given) {
        if (expected == null) throw Http.fail(400, "ESIA-032010", "there is no code to confirm", "repeatCount", 0, "repeatTime", c.repeatTime);
        if (expires < Store.now()) throw Http.fail(400, "ESIA-032005", "the code has expired");
        if (c.attemptsLeft <= 0) throw Http.fail(400, "ESIA-032012", "no attempts left, request a new code", "repeatCount", 0, "repeatTime", c.repeatTime);
        if (!expected.equals(given == null ? null : given.trim())) {
            c.attemptsLeft--;
            if (c.attemptsLeft <= 0) throw Http.fail(400, "ESIA-032012", "no attempts left, request a new code", "repeatCount", 0, "repeatTime", c.repeatTime);
            throw Http.fail(400, "ESIA-032004", "wrong code", "repeatCount", c.attemptsLeft, "repeatTime", c.repeatTime);
        }
    }

    /** Applies the new value once it is confirmed and the old value (if any) is released. */
    private void applyIfDone(Account a, Contact c) {
        if (c.code != null || c.oldCode != null || c.verifyingValue == null) return;
        c.value = c.verifyingValue;
        c.vrfStu = "VERIFIED";
        c.verifyingValue = null;
        c.vrfValStu = null;
        c.vrfDate = 0;
        c.vrfDays = null;
        c.version++;
        // A mobile number that another account holds moves here once its code is confirmed (ctt/used tells the app so).
        for (Account other = holder(c.type, c.value, a); other != null; other = holder(c.type, c.value, a))
            other.contacts.removeIf(x -> c.type.equals(x.type) && c.value.equalsIgnoreCase(x.value));
        s.addFeed(a, "PROFILE", "MBT".equals(c.type) ? "Телефон подтверждён" : "Электронная почта подтверждена", c.value, "CONFIRMED", null);
    }

    private boolean awaiting(Contact c) { return c.verifyingValue != null; }

    private Res confirmNew(Req r) {
        Account a = me(r);
        Contact c = s.contact(a, Integer.parseInt(r.var("id")));
        if (!awaiting(c)) throw Http.fail(400, "ESIA-032010", "there is no change to confirm", "repeatCount", 0, "repeatTime", c.repeatTime);
        checkCode(c, c.code, c.codeExpires, r.q("code"));
        c.code = null;
        applyIfDone(a, c);
        return Res.json(contactJson(c));
    }

    private Res confirmOld(Req r) {
        Account a = me(r);
        Contact c = s.contact(a, Integer.parseInt(r.var("id")));
        Map<String, Object> b = r.json();
        checkCode(c, c.oldCode, c.oldCodeExpires, Json.str(b, "code"));
        c.oldCode = null;
        c.vrfDate = 0;
        c.vrfDays = null;
        applyIfDone(a, c);
        return Res.json(contactJson(c));
    }

    private void resend(Contact c, boolean old) {
        if (!awaiting(c) || (old && c.oldCode == null)) throw Http.fail(400, "ESIA-032010", "there is no code to resend", "repeatCount", 0, "repeatTime", c.repeatTime);
        if (Store.now() < c.repeatTime) throw Http.fail(400, "ESIA-032011", "a new code can be requested later", "repeatTime", c.repeatTime);
        if (c.repeatCount <= 0) throw Http.fail(400, "ESIA-032012", "no more codes can be sent", "repeatCount", 0, "repeatTime", c.repeatTime);
        c.repeatCount--;
        sendCode(c, old);
    }

    private Res resendNew(Req r) {
        Contact c = s.contact(me(r), Integer.parseInt(r.var("id")));
        resend(c, false);
        return Res.json(contactJson(c));
    }

    private Res resendOld(Req r) {
        Contact c = s.contact(me(r), Integer.parseInt(r.var("id")));
        resend(c, true);
        return Res.json(contactJson(c));
    }

    private Res cancel(Req r) {
        Account a = me(r);
        Contact c = s.contact(a, Integer.parseInt(r.var("id")));
        if (!"VERIFIED".equals(c.vrfStu)) {
            a.contacts.remove(c);
            c.vrfValStu = null;
        } else {
            c.verifyingValue = null;
            c.vrfValStu = null;
            c.code = c.oldCode = null;
            c.vrfDate = 0;
            c.vrfDays = null;
            c.version++;
        }
        return Res.json(contactJson(c));
    }

    // ------------------------------------------------------------ password

    private Res rules(Req r) {
        String lang = "en".equals(r.q("lang")) ? "en" : "ru";
        return Res.json(s.passwordRules.get(lang));
    }

    private Res random(Req r) {
        String up = "ABCDEFGHJKLMNPQRSTUVWXYZ", low = "abcdefghijkmnpqrstuvwxyz", dig = "23456789", sym = "!#$%&*+-=?@^_";
        String all = up + low + dig + sym;
        while (true) {
            StringBuilder b = new StringBuilder();
            for (String set : new String[]{up, low, dig, sym}) b.append(set.charAt(s.random.nextInt(set.length())));
            for (int k = 0; k < 8; k++) b.append(all.charAt(s.random.nextInt(all.length())));
            List<Character> ch = new ArrayList<>();
            for (char x : b.toString().toCharArray()) ch.add(x);
            java.util.Collections.shuffle(ch, s.random);
            StringBuilder pwd = new StringBuilder();
            ch.forEach(pwd::append);
            if (Checks.passwordProblems(s.passwordRules, "ru", pwd.toString()).isEmpty()) return Res.json(Json.obj("pwd", pwd.toString()));
        }
    }

    /** {password: old, elements: [{type: password, value: new}]}; other sessions and devices are revoked. */
    private Res changePassword(Req r) {
        Account a = me(r);
        Map<String, Object> b = r.json();
        String newPwd = null;
        for (Object o : Json.list(b, "elements")) {
            @SuppressWarnings("unchecked") Map<String, Object> e = (Map<String, Object>) o;
            if ("password".equals(Json.str(e, "type"))) newPwd = Json.str(e, "value");
        }
        if (!a.password.equals(Json.str(b, "password"))) throw Http.fail(400, "ESIA-006004", "the current password is wrong");
        if (newPwd == null || !Checks.passwordProblems(s.passwordRules, "ru", newPwd).isEmpty())
            throw Http.fail(400, "ESIA-030306", "the new password does not meet the rules");
        if (a.passwordHistory.contains(newPwd)) throw Http.fail(400, "ESIA-030307", "this password has been used before");
        a.password = newPwd;
        a.passwordHistory.add(newPwd);
        s.revokeOthers(a.oid, r.var("_sid"));
        s.addFeed(a, "PROFILE", "Пароль изменён", null, "CHANGED", null);
        return Res.json(Json.obj());
    }

    /** The URL of the person's square avatar; a person without a photo gets one drawn from the name. */
    private Res avatar(Req r) {
        Account a = me(r);
        if (a.avatar == null) a.avatar = "gen-" + Integer.toHexString((a.lastName + " " + a.firstName).hashCode() & 0x7fffffff) + ".png";
        // The app puts ESIA's address and "useravatar" before this path (EsiaProfileRepositoryImpl).
        return Res.json(Json.obj("url", "/" + a.oid + "/" + a.avatar));
    }

    /**
     * The avatar picture (PNG, 96x96): a symmetric 5x5 pattern in a colour, both taken from the person's name. The
     * app's image loader sends no token, so the picture is found by its file name (the one the square URL gave).
     */
    private Res avatarImage(Req r) {
        Account a = null;
        for (Account x : s.accounts.values()) if (x.oid.equals(r.var("oid")) && r.var("file").equals(x.avatar)) a = x;
        if (a == null) throw Http.fail(404, "ESIA-009001", "no such avatar");
        int h = (a.lastName + " " + a.firstName).hashCode();
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int fg = java.awt.Color.HSBtoRGB((h & 0xff) / 255f, 0.6f, 0.75f), bg = 0xF0F0F0;
        for (int y = 0; y < 96; y++)
            for (int x = 0; x < 96; x++) {
                int cx = (x - 8) / 16, cy = (y - 8) / 16;
                boolean in = x >= 8 && y >= 8 && cx < 5 && cy < 5 && ((h >>> (cy * 3 + Math.min(cx, 4 - cx))) & 1) == 1;
                img.setRGB(x, y, in ? fg : bg);
            }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return Res.bytes("image/png", out.toByteArray());
    }

    // ------------------------------------------------------------ documents and confirmation

    private Res passport(Req r) {
        Account a = me(r);
        Map<String, Object> b = r.json();
        Map<String, Object> docs = Json.map(b, "documents");
        List<Object> items = Json.list(docs, "elements").isEmpty() ? Json.list(docs, "items") : Json.list(docs, "elements");
        @SuppressWarnings("unchecked") Map<String, Object> d = items.isEmpty() ? null : (Map<String, Object>) items.get(0);
        LocalDate birth = Checks.date(Json.str(b, "birthDate"));
        LocalDate issue = d == null ? null : Checks.date(Json.str(d, "issueDate"));
        LocalDate today = Store.today();
        Map<String, Object> country = new RegistrationHandlers(s).country(Json.str(b, "citizenship")); // the form sends its title; ESIA keeps the alpha-3 code
        Checks.Errors e = new Checks.Errors()
                .check(Checks.surname(Json.str(b, "lastName")), "lastName", "Latin letters, 1-60 characters")
                .check(Checks.surname(Json.str(b, "firstName")), "firstName", "Latin letters, 1-60 characters")
                .check(Checks.blank(Json.str(b, "middleName")) || Checks.surname(Json.str(b, "middleName")), "middleName", "Latin letters, 1-60 characters")
                .check("M".equals(Json.str(b, "gender")) || "F".equals(Json.str(b, "gender")), "gender", "M or F")
                .check(birth != null && birth.getYear() >= 1900 && !birth.isAfter(today), "birthDate", "a date from 1900 to today")
                .check(Checks.birthPlace(Json.str(b, "birthPlace")), "birthPlace", "up to 255 characters")
                .check(country != null, "citizenship", "unknown country")
                .check(Checks.blank(Json.str(b, "snils")) || Checks.snils(Json.str(b, "snils")), "snils", "SNILS checksum is wrong")
                .check(d != null, "documents", "one identity document is required");
        if (d != null) e.check(Checks.docSeries(Json.str(d, "series")), "series", "up to 20 Latin letters, digits, -")
                .check(Checks.docNumber(Json.str(d, "number")), "number", "1-20 Latin letters, digits, -, /")
                .check(issue != null && issue.getYear() >= 1900 && !issue.isAfter(today) && (birth == null || issue.isAfter(birth)), "issueDate", "after the birth date, not in the future")
                .check(!Checks.blank(Json.str(d, "issuedBy")), "issuedBy", "required");
        e.throwIfAny("ESIA-030100");
        Map<String, Object> fid = null;
        for (Map<String, Object> x : a.documents) if ("FID_DOC".equals(Json.str(x, "type"))) fid = x;
        if (a.trusted && fid != null && "VERIFIED".equals(Json.str(fid, "vrfStu")))
            throw Http.fail(403, "ESIA-030101", "verified identity data can not be changed");
        a.lastName = Json.str(b, "lastName").toUpperCase();
        a.firstName = Json.str(b, "firstName").toUpperCase();
        a.middleName = Checks.blank(Json.str(b, "middleName")) ? null : Json.str(b, "middleName").toUpperCase();
        a.gender = Json.str(b, "gender");
        a.birthDate = birth;
        a.birthPlace = Json.str(b, "birthPlace");
        a.citizenship = Json.str(country, "codeAlpha3");
        a.citizenshipId = Json.str(country, "id");
        if (!Checks.blank(Json.str(b, "snils"))) a.snils = Json.str(b, "snils");
        if (fid == null) {
            fid = Json.obj("id", String.valueOf(s.nextId()), "type", "FID_DOC");
            a.documents.add(fid);
        }
        fid.put("vrfStu", "NOT_VERIFIED");
        fid.put("series", Json.str(d, "series"));
        fid.put("number", Json.str(d, "number"));
        fid.put("issueDate", issue.format(Store.DOTS));
        fid.put("issuedBy", Json.str(d, "issuedBy"));
        fid.put("lastName", a.lastName);
        fid.put("firstName", a.firstName);
        fid.put("middleName", a.middleName);
        Store.profileChanged(a);
        s.addFeed(a, "ACCOUNT", "Данные документа обновлены", "Документ отправлен на проверку", "VERIFYING", null);
        return Res.json(Json.obj());
    }

    private Res confirmByBank(Req r) {
        Account a = me(r);
        if ("PCD".equals(a.level)) throw Http.fail(400, "ESIA-032020", "the account is already confirmed");
        if (a.raCode == null || !a.raCode.equals(r.q("cfmRaCode"))) throw Http.fail(400, "ESIA-032004", "wrong confirmation code");
        a.level = "PCD";
        a.trusted = true;
        for (Map<String, Object> d : a.documents) d.put("vrfStu", "VERIFIED");
        Store.profileChanged(a);
        s.addFeed(a, "ACCOUNT", "Учётная запись подтверждена", null, "CONFIRMED", null);
        return Res.json(Json.obj());
    }

    private Res banks(Req r) {
        String trusted = r.q("trusted");
        List<Object> out = new ArrayList<>();
        for (Object o : s.banks) {
            @SuppressWarnings("unchecked") Map<String, Object> b = (Map<String, Object>) o;
            if (trusted == null || trusted.equals(String.valueOf(b.get("trusted")))) out.add(b);
        }
        return Res.json(out);
    }

    /** Biometric records; status A while exp_on is not past, E after. */
    @SuppressWarnings("unchecked")
    private Res biometrics(Req r) {
        Account a = me(r);
        List<Object> el = new ArrayList<>();
        for (Map<String, Object> b : a.biometrics) {
            Map<String, Object> m = (Map<String, Object>) Json.copy(b);
            LocalDate exp = Checks.date(Json.str(b, "exp_on"));
            m.put("status", exp != null && !exp.isBefore(Store.today()) ? "A" : "E");
            el.add(m);
        }
        return Res.json(Json.obj("state_facts", List.of("hasSize"), "refusal", false, "renew", el.size(), "elements", el));
    }
}
