/*
 * Stand-in for the app's servers (EPGU, ESIA, gu-st.ru): content and small services.
 * gu-st.ru: content/mobile/mp_ruid/v1/langVersions.json and <lang>.<version>.json (built from
 * data/translations/<lang>.txt with the keys of <lang>.<version>.txt, if there is one, over them; each file sent is
 * counted and printed), any other file under data/gust/ (e.g. content/mp_native/root_screen.json).
 * EPGU: api/cms/v1/disclaimers/mobile, api/feature-toggle, api/ping, md-health,
 * api/gosdocsService/v6/public/certs, api/gosdocsService/v7/data (digital profile, built
 * asynchronously: 202 while building), and the web pages behind the app's WebViews. A service page shows a signed-in
 * user a file field (multipart POST web/uploads: the file is kept per user and service, the next page shows its name
 * and size) and download links: web/files/<signed token>/<name>.pdf (a PDF of the user's data made on request, sent
 * as an attachment; the token in the link stands for the user, as the system's download service sends no cookies)
 * and a data: (base64) memo.
 */
package stubs.server;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import stubs.server.Http.Req;
import stubs.server.Http.Res;
import stubs.server.Store.Account;

final class ContentHandlers {
    static final String TRANSLATIONS = "content/mobile/mp_ruid/v1/";
    private final Store s;

    private ContentHandlers(Store s) { this.s = s; }

    /** Registers the EPGU routes; the instance also serves the gust/ and lk/ areas. */
    static ContentHandlers routes(Http.Router r, Store s) {
        ContentHandlers h = new ContentHandlers(s);
        r.on("POST", "api/cms/v1/disclaimers/mobile", h::disclaimers)
         .on("POST", "api/feature-toggle", h::toggles)
         .on("GET", "api/ping", q -> Res.json(Json.obj("status", "ok")))
         .on("GET", "md-health", h::health)
         .on("GET", "api/gosdocsService/v6/public/certs", q -> Res.json(s.certs))
         .on("POST", "api/gosdocsService/v7/data/{kind}", h::buildProfile)
         .on("GET", "api/gosdocsService/v7/data", h::digitalProfile)
         .on("POST", "web/uploads", h::upload)
         .on("GET", "web/files/{token}/{name}", h::statement);
        return h;
    }

    // ------------------------------------------------------------ gu-st.ru

    /** Versions per language from data/translations/versions.txt ("ru 1.1"). */
    Map<String, String> versions() throws Exception {
        Map<String, String> v = new LinkedHashMap<>();
        for (String line : s.readText("translations/versions.txt").split("\n"))
            if (!line.isBlank() && !line.startsWith("#")) v.put(line.trim().split("\\s+")[0], line.trim().split("\\s+")[1]);
        return v;
    }

    /** "key value" lines, the same format as the app's bundled res/raw files; a version's own file changes some. */
    Map<String, String> translations(String lang, String version) throws Exception {
        Map<String, String> m = new LinkedHashMap<>();
        String text = s.readText("translations/" + lang + ".txt");
        if (Files.isRegularFile(s.dataDir.resolve(Store.dataFile("translations/" + lang + "." + version + ".txt"))))
            text += "\n" + s.readText("translations/" + lang + "." + version + ".txt");
        for (String line : text.split("\n")) {
            String t = line.replace("\t", " ").trim();
            if (t.isEmpty() || t.startsWith("#")) continue;
            int sp = t.indexOf(' ');
            if (sp > 0) m.put(t.substring(0, sp), t.substring(sp + 1).trim().replace("\\n", "\n"));
        }
        return m;
    }

    /** Files of the gu-st.ru content host (path relative to the gust/ prefix). */
    Res gust(Req r) throws Exception {
        String p = r.path;
        if (p.startsWith(TRANSLATIONS)) {
            String name = p.substring(TRANSLATIONS.length());
            Map<String, String> v = versions();
            if (name.equals("langVersions.json")) return Res.json(v);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("([a-z]{2})\\.([0-9.]+)\\.json").matcher(name);
            if (m.matches() && m.group(2).equals(v.get(m.group(1)))) {
                int times = s.translationDownloads.merge(name, 1, Integer::sum);
                System.out.println("gu-st.ru stand-in: " + name + " sent" + (times > 1 ? " (" + times + " times)" : ""));
                return Res.json(translations(m.group(1), m.group(2)));
            }
            return Res.json(404, Json.obj("code", "404", "message", "no such translation file"));
        }
        Path root = s.dataDir.resolve("gust").normalize();
        Path f = root.resolve(p).normalize();
        if (!f.startsWith(root) || !Files.isRegularFile(f)) return Res.json(404, Json.obj("code", "404", "message", "not found"));
        String type = p.endsWith(".json") ? "application/json; charset=utf-8" : p.endsWith(".png") ? "image/png" : "application/octet-stream";
        return Res.bytes(type, Files.readAllBytes(f));
    }

    // ------------------------------------------------------------ disclaimers and toggles

    private static int[] version(String v) {
        String[] p = (v == null ? "0" : v).replaceAll("[^0-9.]", "").split("\\.");
        int[] out = new int[4];
        for (int k = 0; k < Math.min(4, p.length); k++) out[k] = p[k].isEmpty() ? 0 : Integer.parseInt(p[k]);
        return out;
    }

    static int compareVersions(String a, String b) { return java.util.Arrays.compare(version(a), version(b)); }

    /** Body {mnemonics:[{mnemonic}], userAgent, appVersion}; message bodies go out as JSON strings. */
    @SuppressWarnings("unchecked")
    private Res disclaimers(Req r) throws InterruptedException {
        // A slow network (setting disclaimersDelayMs): the answer waits, the store stays free for other requests.
        long until = Store.now() + Long.parseLong(Store.setting("disclaimersDelayMs", "0"));
        while (Store.now() < until) s.wait(until - Store.now());
        Map<String, Object> b = r.json();
        List<String> wanted = new ArrayList<>();
        for (Object o : Json.list(b, "mnemonics")) wanted.add(o instanceof Map ? Json.str((Map<String, Object>) o, "mnemonic") : String.valueOf(o));
        if (wanted.isEmpty() || Checks.blank(Json.str(b, "appVersion"))) throw Http.fail(400, "VALIDATION_ERROR", "mnemonics and appVersion are required");
        String app = Json.str(b, "userAgent"), ver = Json.str(b, "appVersion");
        List<Object> out = new ArrayList<>();
        for (Object o : s.disclaimers) {
            Map<String, Object> d = (Map<String, Object>) Json.copy(o);
            if (!wanted.contains(Json.str(d, "mnemonic"))) continue;
            String min = Json.str(d, "_minVersion"), max = Json.str(d, "_maxVersion"), onlyApp = Json.str(d, "_userAgent");
            if ((min != null && compareVersions(ver, min) < 0) || (max != null && compareVersions(ver, max) > 0)) continue;
            if (onlyApp != null && !onlyApp.equals(app)) continue;
            d.keySet().removeIf(k -> k.startsWith("_"));
            for (Object m : Json.list(d, "messages")) {
                Map<String, Object> msg = (Map<String, Object>) m;
                if (msg.get("message") instanceof Map) msg.put("message", Json.write(msg.get("message")));
            }
            out.add(d);
        }
        return Res.json(out);
    }

    /**
     * Body {context:{appName,userId,sessionId,properties}, toggles:[names]} and header
     * Authorization (client key). Lines of data/toggles.txt: "name on|off [property=v1,v2 ...]";
     * a toggle is on when marked on and every listed property of the context has one of the values.
     */
    private Res toggles(Req r) {
        if (Checks.blank(r.header("Authorization"))) throw Http.fail(401, "401", "client key is required");
        Map<String, Object> b = r.json();
        Map<String, Object> ctx = Json.map(b, "context");
        Map<String, Object> props = new LinkedHashMap<>();
        if (Json.map(ctx, "properties") != null) props.putAll(Json.map(ctx, "properties"));
        for (String k : new String[]{"appName", "userId", "sessionId"}) if (Json.str(ctx, k) != null) props.put(k, Json.str(ctx, k));
        List<Object> requested = Json.list(b, "toggles");
        List<Object> out = new ArrayList<>();
        for (String[] t : s.toggles) {
            if (!requested.isEmpty() && !requested.contains(t[0])) continue;
            boolean on = "on".equals(t[1]);
            for (int k = 2; k < t.length && on; k++) {
                String[] cond = t[k].split("=", 2);
                on = Json.str(props, cond[0]) != null && List.of(cond[1].split(",")).contains(Json.str(props, cond[0]));
            }
            out.add(Json.obj("name", t[0], "enabled", on));
        }
        for (Object name : requested) {
            boolean known = false;
            for (String[] t : s.toggles) known |= t[0].equals(name);
            if (!known) out.add(Json.obj("name", name, "enabled", false));
        }
        return Res.json(Json.obj("toggles", out));
    }

    private Res health(Req r) {
        Map<String, String> rep = new LinkedHashMap<>(r.query);
        for (String k : new String[]{"m", "c", "u", "timestamp_origin"})
            if (Checks.blank(rep.get(k))) throw Http.fail(400, "VALIDATION_ERROR", "query " + k + " is required");
        rep.put("userAgent", r.header("User-Agent"));
        s.healthReports.add(rep);
        return Res.json(Json.obj());
    }

    // ------------------------------------------------------------ digital profile

    private Map<String, Object> fid(Account a) {
        for (Map<String, Object> d : a.documents) if ("FID_DOC".equals(Json.str(d, "type"))) return d;
        return null;
    }

    /** POST starts building when the data changed (202, loading); otherwise 200 with state success. */
    private Res buildProfile(Req r) {
        Account a = s.epguUser(r);
        if (!"FOREIGNCITIZEN".equals(r.var("kind"))) throw Http.fail(400, "VALIDATION_ERROR", "unknown document kind " + r.var("kind"));
        if (fid(a) == null) return Res.json(List.of(Json.obj("document", "FOREIGNCITIZEN", "state", "deleted", "objectId", null)));
        if (a.builtProfileVersion != a.profileVersion) {
            a.builtProfileVersion = a.profileVersion;
            a.profileReadyAt = Store.now() + s.conf("digitalProfileBuildMs");
            a.profileObjectId = String.valueOf(s.nextId());
            return Res.json(202, List.of(Json.obj("document", "FOREIGNCITIZEN", "state", "loading", "objectId", a.profileObjectId)));
        }
        return Res.json(List.of(Json.obj("document", "FOREIGNCITIZEN", "state", Store.now() < a.profileReadyAt ? "loading" : "success",
                "objectId", a.profileObjectId)));
    }

    private static Map<String, Object> attr(String id, String title, String value) {
        // One value: the app reads values[1] first and falls back to values[0].
        return Json.obj("title", title, "id", id, "values", List.of(Json.obj("value", value, "type", "string")));
    }

    @SuppressWarnings("unchecked")
    private Res digitalProfile(Req r) {
        Account a = s.epguUser(r);
        if (a.builtProfileVersion == 0) throw Http.fail(404, "NOT_FOUND", "the digital profile has not been requested");
        if (Store.now() < a.profileReadyAt) return Res.json(202, Json.obj("docs", List.of()));
        Map<String, Object> d = fid(a);
        String fio = a.lastName + " " + a.firstName + (a.middleName == null ? "" : " " + a.middleName);
        List<Object> groups = new ArrayList<>();
        groups.add(Json.obj("attrgroup", List.of(attr("lastName", "Фамилия", a.lastName), attr("firstName", "Имя", a.firstName),
                attr("middleName", "Отчество", a.middleName == null ? "" : a.middleName), attr("birthDate", "Дата рождения", a.birthDate.format(Store.DOTS)),
                attr("birthPlace", "Место рождения", a.birthPlace), attr("citizenship", "Гражданство", a.citizenship),
                attr("gender", "Пол", "M".equals(a.gender) ? "Мужской" : "Женский"), attr("typeDoc", "Документ", "FOREIGNCITIZEN"))));
        groups.add(Json.obj("attrgroup", d == null ? List.of() : List.of(attr("series", "Серия", Json.str(d, "series")),
                attr("number", "Номер", Json.str(d, "number")), attr("issueDate", "Дата выдачи", Json.str(d, "issueDate")),
                attr("issuer", "Кем выдан", Json.str(d, "issuedBy")), attr("expiredDate", "Действителен до", Json.str(d, "expiryDate")))));
        Map<String, Object> trip = null;
        for (Map<String, Object> t : a.trips.values())
            if (ElapHandlers.active(t) && (trip == null || ElapHandlers.entry(t).isBefore(ElapHandlers.entry(trip)))) trip = t;
        if (trip != null) {
            Map<String, Object> purpose = Json.map(trip, "entryPurpose");
            LocalDate in = ElapHandlers.entry(trip), out = ElapHandlers.exit(trip);
            groups.add(Json.obj("attrgroup", List.of(attr("entryDate", "Дата въезда", in.format(Store.DOTS)),
                    attr("plannedExitDate", "Дата выезда", out.format(Store.DOTS)), attr("purposeName", "Цель поездки", Json.str(purpose, "nameRu")))));
        }
        String payload = Json.write(Json.obj("oid", a.oid, "fio", fio, "doc", d == null ? null : Json.str(d, "series") + Json.str(d, "number"),
                "etaId", trip == null ? null : trip.get("etaId"), "issued", java.time.Instant.now().toString()));
        String b64 = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(payload.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        String qr = "RUID1." + b64 + "." + s.hmac(b64);
        Map<String, Object> button = Json.obj("buttonFunction", List.of(Json.obj("qrScreen", Json.obj("kit",
                List.of(Json.obj("type", "qr", "content", Json.obj("qrString", qr)))))));
        return Res.json(Json.obj("docs", List.of(Json.obj("alias", "FOREIGNCITIZEN", "button", button,
                "docs", List.of(Json.obj("attrs", groups))))));
    }

    // ------------------------------------------------------------ web pages

    /** LK pages (lk/<path>) and EPGU service pages (<passportId>/<serviceId>) opened in WebViews. */
    @SuppressWarnings("unchecked")
    Res webPage(Req r) {
        Account a = s.epguUserOrNull(r);
        String who = a == null ? "<p id=\"guest\">Вход не выполнен</p>" : "<p id=\"user\">" + Http.esc(a.lastName + " " + a.firstName) + "</p>";
        if (r.area.equals("lk")) return Http.page(200, "Личный кабинет: /" + r.path, who);
        String first = r.path.split("/")[0];
        for (Object o : Json.list(s.catalog, "categories"))
            for (Object sub : Json.list((Map<String, Object>) o, "subcategories"))
                for (Object e : Json.list((Map<String, Object>) sub, "elements")) {
                    Map<String, Object> el = (Map<String, Object>) e;
                    if (first.equals(Json.str(el, "code"))) return Http.page(200, Json.str(el, "name"),
                            who + "<p id=\"description\">" + Http.esc(Json.str(el, "description")) + "</p>" + files(a, first));
                }
        return Http.page(404, "Страница не найдена", "<p>/" + Http.esc(r.path) + "</p>");
    }

    // ------------------------------------------------------------ files of the service pages

    /** Files uploaded per user oid: {service, name, type, size} in the order received. */
    private final Map<String, List<Map<String, Object>>> uploads = new LinkedHashMap<>();

    /** The upload form, the user's files for [service] and the download links of a signed-in user's service page. */
    private String files(Account a, String service) {
        if (a == null) return "";
        StringBuilder b = new StringBuilder("<form method=\"post\" action=\"/web/uploads\" enctype=\"multipart/form-data\">"
                + "<input type=\"hidden\" name=\"service\" value=\"" + Http.esc(service) + "\">"
                + "<label>Скан документа <input type=\"file\" name=\"document\" accept=\"image/*,application/pdf\"></label>"
                + "<button type=\"submit\">Отправить файл</button></form>");
        for (Map<String, Object> f : uploads.getOrDefault(a.oid, List.of()))
            if (service.equals(f.get("service"))) b.append("<p class=\"upload\">Загружен: ").append(Http.esc((String) f.get("name")))
                    .append(", ").append(f.get("size")).append(" байт</p>");
        String memo = "Service " + service + ": bring your passport and migration card.\n";
        b.append("<p><a href=\"/web/files/").append(token(a)).append("/statement-").append(Http.esc(service)).append(".pdf\">Скачать справку (PDF)</a></p>")
         .append("<p><a download=\"memo-").append(Http.esc(service)).append(".txt\" href=\"data:text/plain;base64,")
         .append(java.util.Base64.getEncoder().encodeToString(memo.getBytes(java.nio.charset.StandardCharsets.UTF_8))).append("\">Скачать памятку</a></p>");
        return b.toString();
    }

    /** multipart/form-data: service, document (the file). Kept for the signed-in user; the page shows it. */
    private Res upload(Req r) {
        Account a = s.epguUserOrNull(r);
        if (a == null) return Http.page(401, "Вход не выполнен", "<p>Войдите, чтобы загрузить файл</p>");
        String service = null;
        Http.Part file = null;
        for (Http.Part p : r.parts()) {
            if ("service".equals(p.name)) service = new String(p.data, java.nio.charset.StandardCharsets.UTF_8);
            if ("document".equals(p.name) && p.filename != null && !p.filename.isEmpty()) file = p;
        }
        if (service == null || file == null || file.data.length == 0)
            return Http.page(400, "Файл не выбран", "<p>Выберите файл и отправьте форму снова</p>");
        uploads.computeIfAbsent(a.oid, k -> new ArrayList<>()).add(Json.obj("service", service, "name", file.filename,
                "type", file.contentType, "size", file.data.length));
        System.out.println("www stand-in: upload " + file.filename + " (" + file.data.length + " bytes, " + file.contentType
                + ") from " + a.oid + " for " + service);
        return Http.page(200, "Файл получен", "<p id=\"file\">" + Http.esc(file.filename) + ", " + file.data.length + " байт</p>"
                + "<p><a href=\"/" + Http.esc(service) + "\">К услуге</a></p>");
    }

    private String token(Account a) { return a.oid + "." + s.hmac("files:" + a.oid); }

    /** A PDF of the user's data for the service in the name (statement-<service>.pdf), as an attachment. */
    private Res statement(Req r) {
        String t = r.var("token"), name = r.var("name");
        Account a = t.contains(".") ? s.accounts.get(t.substring(0, t.indexOf('.'))) : null;
        if (a == null || !t.equals(token(a))) throw Http.fail(403, "403", "the download link is not valid");
        if (!name.matches("statement-[0-9A-Za-z_]+\\.pdf")) throw Http.fail(404, "404", "no such file " + name);
        String service = name.substring("statement-".length(), name.length() - 4);
        byte[] pdf = pdf(List.of("Statement", "Name: " + a.lastName + " " + a.firstName, "Birth date: " + a.birthDate.format(Store.DOTS),
                "Service: " + service, "Issued: " + Store.today().format(Store.DOTS)));
        System.out.println("www stand-in: " + name + " (" + pdf.length + " bytes) sent for " + a.oid);
        return Res.bytes("application/pdf", pdf).header("Content-Disposition", "attachment; filename=\"" + name + "\"");
    }

    /** A one-page PDF with the lines (Latin letters) in Helvetica. */
    private static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 72 760 Td 18 TL");
        for (String l : lines) text.append(" (").append(l.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\")
                .replace("(", "\\(").replace(")", "\\)")).append(") Tj T*");
        text.append(" ET");
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        List<Integer> at = new ArrayList<>();
        for (int k = 0; k < objs.length; k++) { at.add(b.length()); b.append(k + 1).append(" 0 obj\n").append(objs[k]).append("\nendobj\n"); }
        int xref = b.length();
        b.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : at) b.append(String.format("%010d 00000 n \n", o));
        b.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }
}
