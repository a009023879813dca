/*
 * Stand-in for the app's servers (EPGU, ESIA, gu-st.ru): trip questionnaires (ELAP) and the NSI
 * dictionaries they use.
 * api/nsi/v1/dictionary/{RUID_Country|RUID_Regions_RF|RUID_Entry_goal}: items from
 * data/dictionaries, filtered by the request's union of simple EQUALS conditions and reduced to
 * the selected attributes. api/migrant/v1/etas/newId, etas (save, list), etas/{id} (delete),
 * trips (archive, paged). Saving checks the questionnaire; the app reads error codes
 * "1" wrong dates, "3" too many trips, "4" dates overlap another trip.
 */
package stubs.server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import stubs.server.Http.Req;
import stubs.server.Http.Res;
import stubs.server.Store.Account;

final class ElapHandlers {
    private final Store s;

    private ElapHandlers(Store s) { this.s = s; }

    static void routes(Http.Router r, Store s) {
        ElapHandlers h = new ElapHandlers(s);
        r.on("POST", "api/nsi/v1/dictionary/{name}", h::dictionary)
         .on("POST", "api/migrant/v1/etas/newId", h::newId)
         .on("POST", "api/migrant/v1/etas", h::save)
         .on("GET", "api/migrant/v1/etas", h::list)
         .on("DELETE", "api/migrant/v1/etas/{id}", h::delete)
         .on("GET", "api/migrant/v1/trips", h::archive);
    }

    // ------------------------------------------------------------ dictionaries

    @SuppressWarnings("unchecked")
    private Res dictionary(Req r) {
        List<Map<String, Object>> items = s.dictionaries.get(r.var("name"));
        if (items == null) throw Http.fail(404, "NSI-404", "dictionary " + r.var("name") + " not found");
        Map<String, Object> b = r.text().isBlank() ? Json.obj() : r.json();
        List<Object> select = Json.list(b, "selectAttributes").isEmpty() ? Json.list(b, "select") : Json.list(b, "selectAttributes");
        Map<String, Object> union = Json.map(Json.map(b, "filter"), "union");
        String kind = union == null ? "AND" : (Json.str(union, "unionKind") != null ? Json.str(union, "unionKind") : Json.str(union, "kind"));
        List<Object> subs = union == null ? List.of() : (Json.list(union, "subs").isEmpty() ? Json.list(union, "items") : Json.list(union, "subs"));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> item : items) {
            boolean any = false, all = true;
            for (Object o : subs) {
                Map<String, Object> c = Json.map((Map<String, Object>) o, "simple");
                if (c == null) throw Http.fail(400, "NSI-400", "only simple conditions are supported");
                String cond = Json.str(c, "condition") == null ? "EQUALS" : Json.str(c, "condition");
                String want = Json.str(Json.map(c, "value"), "asString");
                String have = Json.str(item, Json.str(c, "attributeName"));
                boolean ok = "CONTAINS".equals(cond) ? have != null && want != null && have.toLowerCase().contains(want.toLowerCase())
                        : want != null && want.equalsIgnoreCase(have);
                any |= ok;
                all &= ok;
            }
            if (!subs.isEmpty() && !("OR".equals(kind) ? any : all)) continue;
            Map<String, Object> values = new java.util.LinkedHashMap<>();
            for (Map.Entry<String, Object> e : item.entrySet()) {
                if (e.getKey().startsWith("_")) continue;
                if (select.isEmpty() || select.contains("*") || select.contains(e.getKey())) values.put(e.getKey(), String.valueOf(e.getValue()));
            }
            out.add(Json.obj("attributeValues", values));
        }
        return Res.json(Json.obj("items", out, "total", out.size()));
    }

    private Map<String, Object> dictItem(String dict, Map<String, Object> idName) {
        String id = Json.str(idName, "id");
        if (id == null) return null;
        for (Map<String, Object> i : s.dictionaries.get(dict)) if (id.equals(Json.str(i, "id"))) return i;
        return null;
    }

    // ------------------------------------------------------------ trips

    static LocalDate entry(Map<String, Object> t) { return Checks.date(Json.str(t, "expectedEntryDate")); }
    static LocalDate exit(Map<String, Object> t) { return Checks.date(Json.str(t, "expectedExitDate")); }

    static boolean active(Map<String, Object> t) {
        LocalDate out = Checks.date(Json.str(t, "exitDate")) != null ? Checks.date(Json.str(t, "exitDate")) : exit(t);
        return out == null || !out.isBefore(Store.today());
    }

    private Res newId(Req r) {
        Account a = s.epguUser(r);
        int id = (int) s.nextId();
        a.reservedTripIds.add(id);
        return Res.json(Json.obj("etaId", String.valueOf(id)));
    }

    @SuppressWarnings("unchecked")
    private Res save(Req r) {
        Account a = s.epguUser(r);
        Map<String, Object> b = r.json();
        LocalDate today = Store.today();
        Integer id = b.get("etaId") == null ? null : Integer.valueOf(Json.str(b, "etaId"));
        Map<String, Object> old = id == null ? null : a.trips.get(id);
        if (id != null && old == null && !a.reservedTripIds.contains(id)) throw Http.fail(404, "2", "trip " + id + " not found");

        Map<String, Object> name = Json.map(b, "qualifiedNameInLatin");
        Map<String, Object> doc = Json.map(b, "identityDocument");
        LocalDate birth = Checks.date(Json.str(b, "birthDate"));
        Checks.Errors e = new Checks.Errors()
                .check(name != null && Checks.surname(Json.str(name, "lastName")), "qualifiedNameInLatin.lastName", "Latin letters, 1-60 characters")
                .check(name != null && Checks.name(Json.str(name, "firstName")), "qualifiedNameInLatin.firstName", "Latin letters, 1-60 characters")
                .check(birth != null && birth.isBefore(today), "birthDate", "a past date")
                .check("M".equals(Json.str(b, "genderCode")) || "F".equals(Json.str(b, "genderCode")), "genderCode", "M or F")
                .check(doc != null && Checks.docNumber(Json.str(doc, "number")) && Checks.docSeries(Json.str(doc, "series")), "identityDocument", "series and number")
                .check(dictItem("RUID_Entry_goal", Json.map(b, "entryPurpose")) != null, "entryPurpose", "unknown purpose")
                .check(dictItem("RUID_Country", Json.map(b, "departureCountry")) != null, "departureCountry", "unknown country")
                .check(!Json.list(b, "regionVisit").isEmpty(), "regionVisit", "at least one region");
        for (Object o : Json.list(b, "regionVisit"))
            e.check(dictItem("RUID_Regions_RF", (Map<String, Object>) o) != null, "regionVisit", "unknown region " + Json.str((Map<String, Object>) o, "id"));
        for (Object o : Json.list(b, "childrenInfo")) {
            Map<String, Object> c = (Map<String, Object>) o;
            Map<String, Object> cn = Json.map(c, "qualifiedNameInLatin");
            LocalDate cb = Checks.date(Json.str(c, "birthDate"));
            e.check(cn != null && Checks.surname(Json.str(cn, "lastName")) && Checks.name(Json.str(cn, "firstName")), "childrenInfo.name", "Latin letters")
             .check(cb != null && !cb.isAfter(today) && cb.isAfter(today.minusYears(17)), "childrenInfo.birthDate", "a child under 17")
             .check(Json.map(c, "identityDocument") != null && Checks.docNumber(Json.str(Json.map(c, "identityDocument"), "number")), "childrenInfo.identityDocument", "number required");
        }
        e.throwIfAny("VALIDATION_ERROR");

        LocalDate in = entry(b), out = exit(b);
        boolean datesKept = old != null && in != null && in.equals(entry(old));
        if (in == null || out == null || !out.isAfter(in) || out.isAfter(today.plusYears(100))
                || (!datesKept && (in.isBefore(today) || in.isAfter(today.plusDays(s.conf("etaMaxDaysAhead"))))))
            throw Http.fail(400, "1", "entry must be within " + s.conf("etaMaxDaysAhead") + " days from today and before the exit date");
        int activeCount = 0;
        for (Map<String, Object> t : a.trips.values()) {
            if (!active(t) || t == old) continue;
            activeCount++;
            if (!in.isAfter(exit(t)) && !out.isBefore(entry(t))) throw Http.fail(400, "4", "dates overlap trip " + t.get("etaId"));
        }
        if (old == null && activeCount >= s.conf("etaLimit")) throw Http.fail(400, "3", "no more than " + s.conf("etaLimit") + " active trips");

        Map<String, Object> trip = (Map<String, Object>) Json.copy(b);
        if (id == null) id = (int) s.nextId();
        a.reservedTripIds.remove(id);
        trip.put("etaId", id);
        trip.put("photoStatus", BiometricsHandlers.bioValidOn(a, in) ? "passedBio" : old != null ? old.get("photoStatus") : "none");
        trip.put("restrictingEntryGrounds", Json.obj("isPresent", false, "assessmentDateTime",
                java.time.LocalDateTime.now(Store.MSK).withNano(0).toString()));
        a.trips.put(id, trip);
        Store.profileChanged(a);
        Map<String, Object> purpose = dictItem("RUID_Entry_goal", Json.map(b, "entryPurpose"));
        s.addFeed(a, "ORDER", old == null ? "Анкета иностранного гражданина принята" : "Анкета иностранного гражданина изменена",
                Json.str(purpose, "name_ru") + ", " + in.format(Store.DOTS) + " — " + out.format(Store.DOTS), "ACCEPTED",
                Json.obj("etaId", String.valueOf(id)));
        return Res.json(Json.obj("etaId", String.valueOf(id)));
    }

    private Res list(Req r) {
        Account a = s.epguUser(r);
        List<Object> etas = new ArrayList<>();
        for (Map<String, Object> t : a.trips.values()) if (active(t)) etas.add(t);
        return Res.json(Json.obj("total", etas.size(), "totalLimit", s.conf("etaLimit"), "etas", etas,
                "commonTimeLimit", s.conf("commonTimeLimit")));
    }

    private Res delete(Req r) {
        Account a = s.epguUser(r);
        Integer id;
        try {
            id = Integer.valueOf(r.var("id"));
        } catch (NumberFormatException e) {
            throw Http.fail(404, "2", "trip not found");
        }
        Map<String, Object> t = a.trips.get(id);
        if (t == null || !active(t)) throw Http.fail(404, "2", "trip not found");
        if (t.get("borderCrossIdArrival") != null) throw Http.fail(400, "5", "the border has been crossed on this trip");
        a.trips.remove(id);
        Store.profileChanged(a);
        return Res.json(Json.obj());
    }

    private Res archive(Req r) {
        Account a = s.epguUser(r);
        int page = r.q("pageNumber") == null ? 0 : Integer.parseInt(r.q("pageNumber"));
        int size = r.q("pageSize") == null ? 10 : Integer.parseInt(r.q("pageSize"));
        if (page < 0 || size < 1 || size > 100) throw Http.fail(400, "VALIDATION_ERROR", "pageNumber >= 0, pageSize 1..100");
        List<Map<String, Object>> past = new ArrayList<>();
        for (Map<String, Object> t : a.trips.values()) if (!active(t)) past.add(t);
        past.sort((x, y) -> exit(y).compareTo(exit(x)));
        List<Object> content = new ArrayList<>(past.subList(Math.min(past.size(), page * size), Math.min(past.size(), (page + 1) * size)));
        return Res.json(Json.obj("content", content, "pagination", Json.obj("pageNumber", page, "pageSize", size, "total", past.size())));
    }
}
