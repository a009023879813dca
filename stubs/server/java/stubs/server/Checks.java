/*
 * Stand-in for the app's servers (EPGU, ESIA, gu-st.ru): input checks, following the app's own
 * rules (core/validations): SNILS checksum, Latin names, dates, document fields, e-mail, phone,
 * password rules from data/password_rules.json.
 */
package stubs.server;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

final class Checks {
    private Checks() {}

    /** SnilsCheckSumValidator: 11 digits, the last two are the checksum of the first nine. */
    static boolean snils(String s) {
        if (s == null || !s.matches("\\d{11}")) return false;
        int sum = 0;
        for (int k = 0; k < 9; k++) sum += (s.charAt(8 - k) - '0') * (k + 1);
        String cs = sum < 100 ? String.valueOf(sum) : (sum % 101 == 100 ? "00" : String.valueOf(sum % 101));
        cs = ("00" + cs).substring(("00" + cs).length() - 2);
        return cs.equals(s.substring(9));
    }

    private static final Pattern SURNAME = Pattern.compile("[A-Za-z0-9\\s\\-'.()`]{1,60}");
    private static final Pattern NAME = Pattern.compile("[A-Za-z0-9\\s\\-',.()]{1,60}");
    private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}");
    private static final Pattern DOC_SERIES = Pattern.compile("[A-Za-z0-9\\-]{0,20}");
    private static final Pattern DOC_NUMBER = Pattern.compile("[A-Za-z0-9\\-/]{1,20}");
    private static final Pattern BIRTHPLACE = Pattern.compile("[A-Za-z0-9\\-.,;()№/\"«» ]{1,255}");

    static boolean surname(String s) { return s != null && !s.isBlank() && SURNAME.matcher(s).matches(); }
    static boolean name(String s) { return s != null && !s.isBlank() && NAME.matcher(s).matches(); }
    static boolean email(String s) { return s != null && s.length() <= 300 && EMAIL.matcher(s).matches(); }
    static boolean docSeries(String s) { return s == null || DOC_SERIES.matcher(s).matches(); }
    static boolean docNumber(String s) { return s != null && DOC_NUMBER.matcher(s).matches(); }
    static boolean birthPlace(String s) { return s != null && BIRTHPLACE.matcher(s).matches(); }
    static boolean digits(String s) { return s != null && s.matches("\\d+"); }
    static boolean blank(String s) { return s == null || s.isBlank(); }

    /** Russian mobile: 11 digits starting with 7 (any formatting). */
    static String mobileDigits(String s) {
        String d = s == null ? "" : s.replaceAll("\\D", "");
        if (d.length() == 11 && d.startsWith("8")) d = "7" + d.substring(1);
        return d.length() == 11 && d.startsWith("7") ? d : null;
    }

    /** ESIA writes mobiles as +7(999)1234567. */
    static String formatMobile(String digits) {
        return "+7(" + digits.substring(1, 4) + ")" + digits.substring(4);
    }

    /** Parses dd.MM.yyyy or yyyy-MM-dd (with an optional time part); null when neither fits. */
    static LocalDate date(String s) {
        if (s == null || s.isBlank()) return null;
        String t = s.trim();
        try {
            if (t.matches("\\d{2}\\.\\d{2}\\.\\d{4}")) return LocalDate.parse(t, Store.DOTS);
            if (t.matches("\\d{4}-\\d{2}-\\d{2}.*")) return LocalDate.parse(t.substring(0, 10));
        } catch (DateTimeParseException e) {
            return null;
        }
        return null;
    }

    /** Problems of a new password against the rules (type A: must match, F: must not). */
    @SuppressWarnings("unchecked")
    static List<String> passwordProblems(Map<String, Object> rules, String lang, String pwd) {
        List<String> out = new ArrayList<>();
        Object list = rules.get(rules.containsKey(lang) ? lang : "ru");
        for (Object o : (List<Object>) list) {
            Map<String, Object> r = (Map<String, Object>) o;
            boolean found = Pattern.compile(Json.str(r, "regexp")).matcher(pwd == null ? "" : pwd).find();
            if ("A".equals(Json.str(r, "type")) != found) out.add(Json.str(r, "description"));
        }
        return out;
    }

    /** Collects field errors; a request with any is answered 400 with code VALIDATION_ERROR. */
    static final class Errors {
        final List<Object> list = new ArrayList<>();

        Errors check(boolean ok, String field, String message) {
            if (!ok) list.add(Json.obj("field", field, "message", message));
            return this;
        }

        void throwIfAny(String code) {
            if (list.isEmpty()) return;
            throw Http.fail(400, code, "invalid fields: " + list.size(), "errors", list);
        }
    }
}
