/*
 * Stand-in for the app's servers (EPGU, ESIA, gu-st.ru): self-registration of a migrant.
 * EPGU mp-bio-proxy: snils-availability/{snils} and ctt/emailUsed/{email} (list of accounts using
 * it, or 400 ESIA-035000 "user not found"), registration-migrant/user-data (needs a captcha passed
 * from the same device-id; checks every field; refuses a SNILS of a confirmed (PCD) account or an e-mail in use;
 * sends the activation e-mail to the outbox).
 * The ESIA create-password page (AuthHandlers) calls activate() to make the account.
 */
package stubs.server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import stubs.server.Http.Req;
import stubs.server.Http.Res;
import stubs.server.Store.Account;
import stubs.server.Store.Registration;

final class RegistrationHandlers {
    private final Store s;

    RegistrationHandlers(Store s) { this.s = s; }

    static void routes(Http.Router r, Store s) {
        RegistrationHandlers h = new RegistrationHandlers(s);
        r.on("GET", "api/mp-bio-proxy/v1/snils-availability/{snils}", h::snils)
         .on("GET", "api/mp-bio-proxy/v1/ctt/emailUsed/{email}", h::email)
         .on("POST", "api/mp-bio-proxy/v1/registration-migrant/user-data", h::register);
    }

    static String maskEmail(String e) {
        int at = e.indexOf('@');
        if (at <= 1) return "*" + e.substring(Math.max(at, 0));
        return e.charAt(0) + "*".repeat(Math.max(1, at - 2)) + e.charAt(at - 1) + e.substring(at);
    }

    private Map<String, Object> found(Account a) {
        Store.Contact e = s.contactOfType(a, "EML");
        return Json.obj("oid", a.oid, "cfmState", a.level, "maskedEmail", e == null || e.value == null ? null : maskEmail(e.value));
    }

    private Res snils(Req r) {
        String snils = r.var("snils").replaceAll("[\\s-]", "");
        if (!Checks.snils(snils)) throw Http.fail(400, "ESIA-035001", "SNILS is not valid (11 digits with checksum)");
        List<Object> out = new ArrayList<>();
        for (Account a : s.accounts.values()) if (snils.equals(a.snils)) out.add(found(a));
        if (out.isEmpty()) throw Http.fail(400, "ESIA-035000", "user not found");
        return Res.json(out);
    }

    private List<Object> emailUsers(String email) {
        List<Object> out = new ArrayList<>();
        for (Account a : s.accounts.values())
            for (Store.Contact c : a.contacts)
                if ("EML".equals(c.type) && "VERIFIED".equals(c.vrfStu) && email.equalsIgnoreCase(c.value)) out.add(found(a));
        return out;
    }

    private Res email(Req r) {
        String email = r.var("email").trim();
        if (!Checks.email(email)) throw Http.fail(400, "ESIA-035002", "e-mail is not valid");
        List<Object> out = emailUsers(email);
        if (out.isEmpty()) throw Http.fail(400, "ESIA-035000", "user not found");
        return Res.json(out);
    }

    private String deviceOf(Req r) {
        String d = r.header("device-id");
        return Checks.blank(d) ? "addr:" + r.remote : d;
    }

    @SuppressWarnings("unchecked")
    private Res register(Req r) {
        Map<String, Object> b = r.json();
        String device = deviceOf(r);
        Long pass = s.captchaPasses.get(device);
        if (pass == null || pass < Store.now()) throw Http.fail(403, "CAPTCHA_REQUIRED", "captcha has not been passed on this device");
        Map<String, Object> doc = Json.map(b, "document");
        String snils = snilsDigits(Json.str(b, "snils"));
        String email = Json.str(b, "email");
        LocalDate birth = Checks.date(Json.str(b, "birthDate"));
        LocalDate today = Store.today();
        Checks.Errors e = new Checks.Errors()
                .check(Checks.blank(snils) || Checks.snils(snils), "snils", "SNILS checksum is wrong")
                .check(Checks.surname(Json.str(b, "lastNameInLatin")), "lastNameInLatin", "Latin letters, 1-60 characters")
                .check(Checks.name(Json.str(b, "firstNameInLatin")), "firstNameInLatin", "Latin letters, 1-60 characters")
                .check(Checks.blank(Json.str(b, "middleNameInLatin")) || Checks.name(Json.str(b, "middleNameInLatin")), "middleNameInLatin", "Latin letters, 1-60 characters")
                .check(birth != null && birth.getYear() >= 1900 && birth.isBefore(today), "birthDate", "a past date from 1900")
                .check("M".equals(Json.str(b, "gender")) || "F".equals(Json.str(b, "gender")), "gender", "M or F")
                .check(country(Json.str(b, "citizenship")) != null, "citizenship", "unknown country")
                .check(Checks.email(email), "email", "e-mail is not valid")
                .check(doc != null, "document", "identity document is required");
        if (doc != null) {
            LocalDate issue = Checks.date(Json.str(doc, "issueDate"));
            String expiryText = Json.str(doc, "expiryDate") != null ? Json.str(doc, "expiryDate") : Json.str(doc, "validDate");
            LocalDate expiry = Checks.date(expiryText);
            e.check(Checks.docSeries(Json.str(doc, "series")), "document.series", "up to 20 Latin letters, digits, -")
             .check(Checks.docNumber(Json.str(doc, "number")), "document.number", "1-20 Latin letters, digits, -, /")
             .check(issue != null && issue.isBefore(today) && (birth == null || issue.isAfter(birth)), "document.issueDate", "after the birth date, before today")
             .check(Checks.blank(expiryText) || (expiry != null && expiry.isAfter(today.minusDays(1))), "document.expiryDate", "must not be in the past");
        }
        e.throwIfAny("VALIDATION_ERROR");
        // A SNILS held by a confirmed (PCD) account cannot be taken again; one held by another account may ("not me").
        if (!Checks.blank(snils)) for (Account a : s.accounts.values())
            if (snils.equals(a.snils) && "PCD".equals(a.level)) throw Http.fail(409, "ESIA-035010", "a confirmed account holds this SNILS");
        if (!emailUsers(email).isEmpty()) throw Http.fail(409, "ESIA-035011", "an account with this e-mail already exists");
        s.captchaPasses.remove(device);

        // A repeated request for the same e-mail renews the pending registration (resend).
        Registration reg = null;
        for (Registration x : s.registrations.values()) if (!x.activated && x.email.equalsIgnoreCase(email)) reg = x;
        if (reg == null) {
            reg = new Registration();
            reg.id = String.valueOf(s.nextId());
            s.registrations.put(reg.id, reg);
        }
        reg.email = email;
        reg.data = (Map<String, Object>) Json.copy(b);
        reg.deviceId = device;
        reg.activationCode = s.randomToken(18).replaceAll("[^A-Za-z0-9]", "x");
        reg.expires = Store.now() + 24L * 3600_000;
        String link = r.esiaBase() + "login/registration?activationCode=" + reg.activationCode;
        s.send("email", email, "Подтвердите регистрацию: " + link, reg.activationCode);
        String validTill = java.time.ZonedDateTime.now(Store.MSK).plusDays(1).format(Store.FEED_DATE);
        return Res.json(Json.obj("activation_type", "EMAIL", "email_data",
                Json.obj("masked_email", maskEmail(email), "valid_till", validTill), "activation_switch", false));
    }

    /** A country of the dictionary by id, alpha-3 code or name in one of its languages (name_ru, name_en, ...). */
    Map<String, Object> country(String code) {
        if (Checks.blank(code)) return null;
        for (Map<String, Object> c : s.dictionaries.get("RUID_Country"))
            for (String k : c.keySet())
                if ((k.equals("id") || k.equals("codeAlpha3") || k.startsWith("name_")) && code.equalsIgnoreCase(Json.str(c, k))) return c;
        return null;
    }

    /** Turns a registration into a simplified (PS) account whose e-mail the activation proved. */
    static Account activate(Store s, Registration reg, String password) {
        Map<String, Object> b = reg.data;
        Account a = new Account();
        a.oid = String.valueOf(1_000_000_000L + s.nextId());
        a.login = reg.email.toLowerCase();
        a.password = password;
        a.passwordHistory.add(password);
        a.lastName = Json.str(b, "lastNameInLatin").toUpperCase();
        a.firstName = Json.str(b, "firstNameInLatin").toUpperCase();
        a.middleName = Checks.blank(Json.str(b, "middleNameInLatin")) ? null : Json.str(b, "middleNameInLatin").toUpperCase();
        a.birthDate = Checks.date(Json.str(b, "birthDate"));
        a.gender = Json.str(b, "gender");
        Map<String, Object> c = new RegistrationHandlers(s).country(Json.str(b, "citizenship"));
        a.citizenship = Json.str(c, "codeAlpha3");
        a.citizenshipId = Json.str(c, "id");
        a.snils = Checks.blank(Json.str(b, "snils")) ? null : snilsDigits(Json.str(b, "snils"));
        a.level = "PS";
        Map<String, Object> d = Json.map(b, "document");
        Map<String, Object> doc = Json.obj("id", String.valueOf(s.nextId()), "type", "FID_DOC", "vrfStu", "NOT_VERIFIED",
                "series", Json.str(d, "series"), "number", Json.str(d, "number"),
                "issueDate", fmt(Json.str(d, "issueDate")),
                "expiryDate", fmt(Json.str(d, "expiryDate") != null ? Json.str(d, "expiryDate") : Json.str(d, "validDate")),
                "issuedBy", Json.str(d, "issuedBy") != null ? Json.str(d, "issuedBy") : Json.str(d, "countryName"),
                "lastName", a.lastName, "firstName", a.firstName, "middleName", a.middleName);
        a.documents.add(doc);
        Store.Contact e = new Store.Contact();
        e.id = (int) s.nextId();
        e.type = "EML";
        e.value = reg.email;
        e.vrfStu = "VERIFIED";
        a.contacts.add(e);
        s.accounts.put(a.oid, a);
        reg.activated = true;
        s.addFeed(a, "PROFILE", "Учётная запись создана", "Упрощённая учётная запись", "REGISTERED", null);
        return a;
    }

    /** The app sends the SNILS as typed in its mask (123-456-789 01); accounts keep the 11 digits. */
    static String snilsDigits(String snils) {
        return snils == null ? null : snils.replaceAll("[\\s-]", "");
    }

    private static String fmt(String date) {
        LocalDate d = Checks.date(date);
        return d == null ? null : d.format(Store.DOTS);
    }
}
