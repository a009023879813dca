/*
 * Stand-in for the app's servers (EPGU, ESIA, gu-st.ru): the EPGU personal account and catalogue.
 * api/lk/v1/feeds (list with filters and paging, counters, archiveCounters, one feed, mark as
 * read, archive, recovery), api/lk/v1/orders/{id} (delete a draft), api/lk/v1/users/data,
 * api/lk/v1/users/region (cookie userSelectedRegion), api/nsi/v1/epgu/region (search, geo,
 * detectRegion), api/mainpage/v41 and api/catalog-service (services catalogue from
 * data/catalog.json), profile/user/cnfCtt (the e-mail confirmation link).
 */
package stubs.server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import stubs.server.Http.Req;
import stubs.server.Http.Res;
import stubs.server.Store.Account;

final class LkHandlers {
    private final Store s;

    private LkHandlers(Store s) { this.s = s; }

    static void routes(Http.Router r, Store s) {
        LkHandlers h = new LkHandlers(s);
        r.on("GET", "api/lk/v1/feeds", h::feeds)
         .on("GET", "api/lk/v1/feeds/counters", h::counters)
         .on("GET", "api/lk/v1/feeds/archiveCounters", h::counters)
         .on("POST", "api/lk/v1/feeds/markAsReadFeeds", h::markRead)
         .on("POST", "api/lk/v1/feeds/markAsRead", h::markAllRead)
         .on("POST", "api/lk/v1/feeds/archive", h::archive)
         .on("POST", "api/lk/v1/feeds/recovery", h::archive)
         .on("GET", "api/lk/v1/feeds/{id}", h::feed)
         .on("GET", "api/lk/v1/feeds/{type}/{id}", h::feed)
         .on("DELETE", "api/lk/v1/orders/{id}", h::deleteOrder)
         .on("GET", "api/lk/v1/users/data", h::userData)
         .on("POST", "api/lk/v1/users/region", h::saveRegion)
         .on("GET", "api/nsi/v1/epgu/region", h::searchRegion)
         .on("GET", "api/nsi/v1/epgu/region/geo", h::geoRegion)
         .on("GET", "api/nsi/v1/epgu/detectRegion", h::detectRegion)
         .on("GET", "api/mainpage/v41", h::mainPage)
         .on("GET", "api/catalog-service/v1/catalog/pop_foreign/popular/categories", h::popular)
         .on("GET", "api/catalog-service/v1/catalog/pop_foreign/popular/categories/{code}", h::category)
         .on("GET", "api/catalog-service/v2/departments", h::departments)
         .on("GET", "profile/user/cnfCtt", h::confirmEmailLink);
    }

    // ------------------------------------------------------------ feeds

    /** types as repeated parameters or one comma-separated list; empty = all. */
    private static Set<String> types(Req r) {
        Set<String> t = new HashSet<>();
        for (String v : r.queryAll.getOrDefault("types", List.of())) for (String x : v.split(",")) if (!x.isBlank()) t.add(x.trim());
        return t;
    }

    private static boolean bool(Req r, String k) { return "true".equalsIgnoreCase(r.q(k)); }

    private Res feeds(Req r) {
        Account a = s.epguUser(r);
        Set<String> types = types(r);
        boolean archive = bool(r, "isArchive"), unread = bool(r, "unread");
        String q = r.q("q") == null ? "" : r.q("q").trim().toLowerCase();
        List<Map<String, Object>> match = new ArrayList<>();
        for (Map<String, Object> f : a.feeds) {
            if (Boolean.TRUE.equals(f.get("archive")) != archive) continue;
            if (unread && !Boolean.TRUE.equals(f.get("unread"))) continue;
            if (!types.isEmpty() && !types.contains(Json.str(f, "feedType"))) continue;
            String text = (Json.str(f, "title") + " " + Json.str(f, "subTitle")).toLowerCase();
            if (!q.isEmpty() && !q.equals("null") && !text.contains(q)) continue;
            match.add(f);
        }
        int start = 0;
        String last = r.q("lastFeedId");
        if (last != null && !last.isEmpty() && !last.equals("null")) {
            for (int k = 0; k < match.size(); k++) if (last.equals(Json.str(match.get(k), "id"))) start = k + 1;
        }
        int size = r.q("pageSize") == null || r.q("pageSize").equals("null") ? 20 : Integer.parseInt(r.q("pageSize"));
        if (size < 1 || size > 100) throw Http.fail(400, "VALIDATION_ERROR", "pageSize must be 1..100");
        List<Object> page = new ArrayList<>(match.subList(Math.min(start, match.size()), Math.min(match.size(), start + size)));
        return Res.json(Json.obj("hasMore", start + size < match.size(), "items", page));
    }

    private Res counters(Req r) {
        Account a = s.epguUser(r);
        boolean archive = r.path.contains("archiveCounters") || bool(r, "isArchive");
        Set<String> types = types(r);
        Map<String, int[]> byType = new java.util.LinkedHashMap<>();
        for (String t : types) byType.put(t, new int[2]);
        int total = 0, unread = 0;
        for (Map<String, Object> f : a.feeds) {
            String t = Json.str(f, "feedType");
            if (Boolean.TRUE.equals(f.get("archive")) != archive || (!types.isEmpty() && !types.contains(t))) continue;
            int[] c = byType.computeIfAbsent(t, x -> new int[2]);
            c[0]++;
            total++;
            if (Boolean.TRUE.equals(f.get("unread"))) {
                c[1]++;
                unread++;
            }
        }
        List<Object> counter = new ArrayList<>();
        byType.forEach((t, c) -> counter.add(Json.obj("type", t, "total", c[0], "unread", c[1])));
        return Res.json(Json.obj("counter", counter, "total", total, "unread", unread));
    }

    private Map<String, Object> feedById(Account a, String id) {
        for (Map<String, Object> f : a.feeds) if (id.equals(Json.str(f, "id")) || id.equals(Json.str(f, "extId"))) return f;
        return null;
    }

    private Res feed(Req r) {
        Account a = s.epguUser(r);
        Map<String, Object> f = feedById(a, r.var("id"));
        if (f == null || (r.var("type") != null && !r.var("type").equals(Json.str(f, "feedType"))))
            throw Http.fail(404, "FEED_NOT_FOUND", "feed " + r.var("id") + " not found");
        Map<String, Object> out = Json.obj();
        out.putAll(f);
        out.put("isArchive", f.get("archive"));
        out.put("detail", Json.obj("messages", List.of(), "read", !Boolean.TRUE.equals(f.get("unread")), "sendDate", f.get("date"),
                "status", f.get("status")));
        return Res.json(out);
    }

    private List<Map<String, Object>> feedsOfBody(Account a, Req r) {
        Object body = r.jsonAny();
        if (!(body instanceof List)) throw Http.fail(400, "VALIDATION_ERROR", "a list of feed ids is expected");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object id : (List<?>) body) {
            Map<String, Object> f = feedById(a, Json.write(id).replace("\"", ""));
            if (f == null) throw Http.fail(404, "FEED_NOT_FOUND", "feed " + id + " not found");
            out.add(f);
        }
        return out;
    }

    private Res markRead(Req r) {
        for (Map<String, Object> f : feedsOfBody(s.epguUser(r), r)) f.put("unread", false);
        return Res.json(Json.obj());
    }

    private Res markAllRead(Req r) {
        Account a = s.epguUser(r);
        Set<String> types = types(r);
        for (Map<String, Object> f : a.feeds) if (types.isEmpty() || types.contains(Json.str(f, "feedType"))) f.put("unread", false);
        return Res.json(Json.obj());
    }

    private Res archive(Req r) {
        boolean toArchive = r.path.endsWith("archive");
        for (Map<String, Object> f : feedsOfBody(s.epguUser(r), r)) f.put("archive", toArchive);
        return Res.json(Json.obj());
    }

    private Res deleteOrder(Req r) {
        Account a = s.epguUser(r);
        Map<String, Object> f = feedById(a, r.var("id"));
        if (f == null) throw Http.fail(404, "ORDER_NOT_FOUND", "order " + r.var("id") + " not found");
        String t = Json.str(f, "feedType");
        if (!"DRAFT".equals(t) && !"KND_APPEAL_DRAFT".equals(t)) throw Http.fail(400, "ORDER_NOT_DRAFT", "only drafts can be deleted");
        a.feeds.remove(f);
        return Res.json(Json.obj());
    }

    private Res userData(Req r) {
        Account a = s.epguUser(r);
        Store.Contact m = s.contactOfType(a, "MBT"), e = s.contactOfType(a, "EML");
        String level = "PCD".equals(a.level) ? "AL20" : ("PCF".equals(a.level) || "PVD".equals(a.level)) ? "AL15" : "AL10";
        return Res.json(Json.obj("personMobilePhone", m != null && "VERIFIED".equals(m.vrfStu) ? m.value : null,
                "personEMail", e != null && "VERIFIED".equals(e.vrfStu) ? e.value : null, "assuranceLevel", level,
                "userId", Long.parseLong(a.oid), "regionCode", a.region));
    }

    // ------------------------------------------------------------ regions

    private Map<String, Object> regionJson(Map<String, Object> reg, String detectedBy) {
        return Json.obj("code", Json.str(reg, "okato"), "name", Json.str(reg, "name_ru"), "path", Json.str(reg, "name_ru"),
                "codes", List.of(Json.str(reg, "okato")), "timeZone", Json.str(reg, "_timeZone"), "detectedBy", detectedBy);
    }

    private Map<String, Object> regionByOkato(String okato) {
        for (Map<String, Object> reg : s.dictionaries.get("RUID_Regions_RF")) if (Json.str(reg, "okato").equals(okato)) return reg;
        return null;
    }

    private Res saveRegion(Req r) {
        Account a = s.epguUser(r);
        String okato = null;
        String header = r.header("Cookie");
        if (header != null) for (String c : header.split(";")) if (c.trim().startsWith("userSelectedRegion=")) okato = c.trim().substring(19);
        if (okato == null) okato = r.cookie("userSelectedRegion");
        if (okato == null || regionByOkato(okato) == null) throw Http.fail(400, "REGION_NOT_FOUND", "cookie userSelectedRegion must hold a known OKATO code");
        a.region = okato;
        return Res.json(Json.obj());
    }

    private Res searchRegion(Req r) {
        String q = r.q("q") == null ? "" : r.q("q").trim().toLowerCase();
        if (q.isEmpty()) throw Http.fail(400, "VALIDATION_ERROR", "q is required");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> reg : s.dictionaries.get("RUID_Regions_RF")) {
            boolean hit = false;
            for (Map.Entry<String, Object> e : reg.entrySet()) hit |= e.getKey().startsWith("name_") && String.valueOf(e.getValue()).toLowerCase().contains(q);
            if (hit) out.add(regionJson(reg, "MANUAL"));
        }
        return Res.json(out);
    }

    private Res geoRegion(Req r) {
        double lat, lon;
        try {
            lat = Double.parseDouble(r.q("latitude"));
            lon = Double.parseDouble(r.q("longitude"));
        } catch (RuntimeException e) {
            throw Http.fail(400, "VALIDATION_ERROR", "latitude and longitude are required numbers");
        }
        Map<String, Object> best = null;
        double bestKm = Double.MAX_VALUE;
        for (Map<String, Object> reg : s.dictionaries.get("RUID_Regions_RF")) {
            double km = distanceKm(lat, lon, ((Number) reg.get("_lat")).doubleValue(), ((Number) reg.get("_lon")).doubleValue());
            if (km < bestKm) {
                bestKm = km;
                best = reg;
            }
        }
        if (best == null || bestKm > 1500) throw Http.fail(404, "REGION_NOT_FOUND", "no region of Russia near this point");
        return Res.json(regionJson(best, "geo"));
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    private Res detectRegion(Req r) {
        Account a = s.epguUserOrNull(r);
        if (a != null && a.region != null && regionByOkato(a.region) != null) return Res.json(regionJson(regionByOkato(a.region), "USER"));
        return Res.json(regionJson(regionByOkato(Json.str(s.config, "defaultRegion")), "ip"));
    }

    // ------------------------------------------------------------ catalogue

    private void checkRegion(Req r) {
        String reg = r.q("region");
        // 00000000000 is the code of the whole country, which the app sends for the catalogue.
        if (reg == null || (!"00000000000".equals(reg) && regionByOkato(reg) == null)) throw Http.fail(400, "REGION_NOT_FOUND", "region must be a known OKATO code");
    }

    /** Elements of the catalogue that are offered in the region (no "regions" list = everywhere). */
    @SuppressWarnings("unchecked")
    private List<Object> inRegion(List<Object> elements, String region) {
        List<Object> out = new ArrayList<>();
        for (Object o : elements) {
            Map<String, Object> e = (Map<String, Object>) Json.copy(o);
            List<Object> regions = Json.list(e, "regions");
            e.remove("regions");
            if (regions.isEmpty() || regions.contains(region)) out.add(e);
        }
        return out;
    }

    private Res mainPage(Req r) {
        if (!"foreign".equals(r.q("type"))) throw Http.fail(400, "VALIDATION_ERROR", "type must be foreign");
        checkRegion(r);
        List<Object> cats = new ArrayList<>();
        for (Object o : Json.list(s.catalog, "categories")) {
            @SuppressWarnings("unchecked") Map<String, Object> c = (Map<String, Object>) o;
            cats.add(Json.obj("code", c.get("code"), "mobileIco", c.get("mobileIco"), "type", c.get("type"), "title", c.get("title")));
        }
        return Res.json(Json.obj("pop_catalog", cats));
    }

    @SuppressWarnings("unchecked")
    private Res popular(Req r) {
        checkRegion(r);
        List<Object> out = new ArrayList<>();
        for (Object o : Json.list(s.catalog, "categories")) {
            Map<String, Object> c = (Map<String, Object>) o;
            List<Object> el = new ArrayList<>();
            for (Object sub : Json.list(c, "subcategories")) el.addAll(inRegion(Json.list((Map<String, Object>) sub, "elements"), r.q("region")));
            out.add(Json.obj("name", c.get("title"), "elements", el));
        }
        return Res.json(Json.obj("categories", out));
    }

    @SuppressWarnings("unchecked")
    private Res category(Req r) {
        checkRegion(r);
        for (Object o : Json.list(s.catalog, "categories")) {
            Map<String, Object> c = (Map<String, Object>) o;
            if (!r.var("code").equals(Json.str(c, "code"))) continue;
            List<Object> subs = new ArrayList<>();
            for (Object so : Json.list(c, "subcategories")) {
                Map<String, Object> sub = (Map<String, Object>) Json.copy(so);
                sub.put("parentCode", c.get("code"));
                sub.put("elements", inRegion(Json.list(sub, "elements"), r.q("region")));
                subs.add(sub);
            }
            return Res.json(Json.obj("subcategories", subs));
        }
        throw Http.fail(404, "CATEGORY_NOT_FOUND", "category " + r.var("code") + " not found");
    }

    @SuppressWarnings("unchecked")
    private Res departments(Req r) {
        if (!"foreign".equals(r.q("type"))) throw Http.fail(400, "VALIDATION_ERROR", "type must be foreign");
        checkRegion(r);
        List<Object> out = new ArrayList<>();
        for (Object o : Json.list(s.catalog, "departments")) {
            Map<String, Object> d = (Map<String, Object>) o;
            out.add(Json.obj("name", d.get("name"), "objects", inRegion(Json.list(d, "objects"), r.q("region"))));
        }
        return Res.json(out);
    }

    // ------------------------------------------------------------ e-mail link

    /** https://www.ixberix.ru/profile/user/cnfCtt?type=EML&cnfCode=... as sent in the confirmation e-mail. */
    private Res confirmEmailLink(Req r) {
        String code = r.q("cnfCode");
        for (Account a : s.accounts.values())
            for (Store.Contact c : a.contacts)
                if (c.type.equals(r.q("type")) && c.code != null && c.code.equals(code) && c.codeExpires >= Store.now()) {
                    c.code = null;
                    String shown = c.verifyingValue;
                    if (c.oldCode == null) {
                        c.value = c.verifyingValue;
                        c.vrfStu = "VERIFIED";
                        c.verifyingValue = null;
                        c.vrfValStu = null;
                        c.version++;
                    }
                    return Http.page(200, "Адрес подтверждён", "<p id=\"done\">" + Http.esc(shown) + "</p>");
                }
        return Http.page(404, "Ссылка недействительна", "<p id=\"error\">Код подтверждения не найден или устарел.</p>");
    }
}
