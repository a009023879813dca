/*
 * Stand-in for the app's servers (EPGU personal account): api/lk/v1/calendar/events/{id}/ics, the
 * calendar file of the signed-in user's appointment (the EQUEUE feed whose code an order's
 * data.hasInvitation names), written from that appointment's snippet: day and time, place, office.
 */
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import stubs.server.Http.Req;
import stubs.server.Http.Res;
import stubs.server.Store.Account;

final class CalendarHandlers {
    private static final DateTimeFormatter ICS = DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'");
    private final Store s;

    private CalendarHandlers(Store s) { this.s = s; }

    static void routes(Http.Router r, Store s) {
        r.on("GET", "api/lk/v1/calendar/events/{id}/ics", new CalendarHandlers(s)::ics);
    }

    private Res ics(Req r) {
        Account a = s.epguUser(r);
        String id = r.var("id");
        Map<String, Object> appointment = null;
        for (Map<String, Object> f : a.feeds)
            if ("EQUEUE".equals(Json.str(f, "feedType")) && (id.equals(Json.str(f, "extId")) || id.equals(Json.str(f, "id")))) appointment = f;
        if (appointment == null) throw Http.fail(404, "EQUEUE_NOT_FOUND", "appointment " + id + " not found");
        List<Object> snippets = Json.list(Json.map(appointment, "data"), "snippets");
        @SuppressWarnings("unchecked") Map<String, Object> snippet = snippets.isEmpty() ? null : (Map<String, Object>) snippets.get(0);
        if (snippet == null || Json.str(snippet, "localDate") == null) throw Http.fail(400, "EQUEUE_NO_TIME", "appointment " + id + " has no time");
        ZonedDateTime start = ZonedDateTime.parse(Json.str(snippet, "localDate"), Store.FEED_DATE).withZoneSameInstant(ZoneOffset.UTC);
        String ics = String.join("\r\n",
                "BEGIN:VCALENDAR", "VERSION:2.0", "PRODID:-//stubs.server//EPGU stand-in//RU", "BEGIN:VEVENT",
                "UID:equeue-" + id + "@ixberix.ru",
                "DTSTAMP:" + ZonedDateTime.now(ZoneOffset.UTC).format(ICS),
                "DTSTART:" + start.format(ICS),
                "DTEND:" + start.plusMinutes(30).format(ICS),
                "SUMMARY:" + text(Json.str(appointment, "title")),
                "LOCATION:" + text(Json.str(snippet, "address")),
                "DESCRIPTION:" + text(Json.str(snippet, "orgName") + ". " + Json.str(snippet, "comment")),
                "END:VEVENT", "END:VCALENDAR", "");
        return Res.bytes("text/calendar; charset=utf-8", ics.getBytes(StandardCharsets.UTF_8));
    }

    /** An ICS text value: backslash, comma, semicolon escaped. */
    private static String text(String v) {
        return v == null ? "" : v.replace("\\", "\\\\").replace(",", "\\,").replace(";", "\\;").replace("\n", "\\n");
    }
}
