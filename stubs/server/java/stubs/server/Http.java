/*
 * Stand-in for the app's servers (EPGU, ESIA, gu-st.ru): request, response and route table.
 * A request carries its area (epgu, esia, gust, lk), the path relative to that area, query,
 * headers, cookies, body and the path variables of the route it matched.
 */
package stubs.server;

import com.sun.net.httpserver.Headers;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Http {
    private Http() {}

    /** An answer other than 2xx, with the error body the app's error processors read. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final Map<String, Object> body;

        ApiError(int status, Map<String, Object> body) {
            super(String.valueOf(body));
            this.status = status;
            this.body = body;
        }
    }

    /** Throws the common error body {"code","message"} plus optional extra key/value pairs. */
    static ApiError fail(int status, String code, String message, Object... extra) {
        Map<String, Object> b = Json.obj("code", code, "message", message);
        for (int k = 0; k + 1 < extra.length; k += 2) b.put((String) extra[k], extra[k + 1]);
        return new ApiError(status, b);
    }

    static final class Part {
        String name, filename, contentType;
        byte[] data;
    }

    static final class Req {
        String method, area, path, host, rawQuery;
        Headers headers;
        byte[] body = new byte[0];
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, List<String>> queryAll = new LinkedHashMap<>();
        final Map<String, String> cookies = new LinkedHashMap<>();
        final Map<String, String> vars = new LinkedHashMap<>();
        String remote;
        /** Reached by one of the app's host names (through the proxy, over TLS). */
        boolean appHost;

        String header(String name) { return headers == null ? null : headers.getFirst(name); }
        String cookie(String name) { return cookies.get(name); }
        String q(String name) { return query.get(name); }
        String var(String name) { return vars.get(name); }
        String text() { return new String(body, StandardCharsets.UTF_8); }

        /** Host root as the client reached it: https://HOST/ for the app's hosts, else http://HOST:PORT/ */
        String root() { return (appHost ? "https://" : "http://") + (host == null ? "localhost" : host) + "/"; }
        String esiaBase() { return appHost ? "https://esia.ixberix.ru/" : root() + "esia/"; }

        Map<String, Object> json() {
            String t = text().trim();
            if (t.isEmpty()) throw fail(400, "BAD_REQUEST", "request body is empty");
            try {
                return Json.parseObject(t);
            } catch (IllegalArgumentException e) {
                throw fail(400, "BAD_REQUEST", "malformed JSON: " + e.getMessage());
            }
        }

        Object jsonAny() {
            try {
                return Json.parse(text().trim());
            } catch (IllegalArgumentException e) {
                throw fail(400, "BAD_REQUEST", "malformed JSON: " + e.getMessage());
            }
        }

        Map<String, String> form() { return parseQuery(text(), null); }

        /** multipart/form-data parts, in the order sent. */
        List<Part> parts() {
            String ct = header("Content-Type");
            List<Part> out = new ArrayList<>();
            if (ct == null || !ct.contains("boundary=")) return out;
            String boundary = ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "").trim();
            byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, sep, 0);
            while (pos >= 0) {
                int start = pos + sep.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd < 0) break;
                int next = indexOf(body, sep, headEnd + 4);
                if (next < 0) break;
                Part p = new Part();
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                for (String line : head.split("\r\n")) {
                    String l = line.toLowerCase();
                    if (l.startsWith("content-disposition")) {
                        p.name = attr(line, "name");
                        p.filename = attr(line, "filename");
                    } else if (l.startsWith("content-type")) {
                        p.contentType = line.substring(line.indexOf(':') + 1).trim();
                    }
                }
                int end = next - 2; // CRLF before the boundary
                p.data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
                out.add(p);
                pos = next;
            }
            return out;
        }
    }

    private static String attr(String line, String key) {
        for (String seg : line.split(";")) {
            String t = seg.trim();
            if (t.startsWith(key + "=")) return t.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int k = Math.max(0, from); k <= hay.length - needle.length; k++) {
            for (int j = 0; j < needle.length; j++) if (hay[k + j] != needle[j]) continue outer;
            return k;
        }
        return -1;
    }

    static Map<String, String> parseQuery(String q, Map<String, List<String>> all) {
        Map<String, String> m = new LinkedHashMap<>();
        if (q == null || q.isEmpty()) return m;
        for (String kv : q.split("&")) {
            if (kv.isEmpty()) continue;
            int e = kv.indexOf('=');
            String k = dec(e < 0 ? kv : kv.substring(0, e));
            String v = e < 0 ? "" : dec(kv.substring(e + 1));
            m.putIfAbsent(k, v);
            if (all != null) all.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return m;
    }

    static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }
    static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20"); }

    static final class Res {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body = new byte[0];
        final List<String[]> headers = new ArrayList<>();

        static Res json(Object o) { return json(200, o); }

        static Res json(int status, Object o) {
            Res r = new Res();
            r.status = status;
            r.body = Json.write(o).getBytes(StandardCharsets.UTF_8);
            return r;
        }

        static Res empty(int status) {
            Res r = new Res();
            r.status = status;
            return r;
        }

        static Res html(int status, String html) {
            Res r = new Res();
            r.status = status;
            r.type = "text/html; charset=utf-8";
            r.body = html.getBytes(StandardCharsets.UTF_8);
            return r;
        }

        static Res bytes(String type, byte[] data) {
            Res r = new Res();
            r.type = type;
            r.body = data;
            return r;
        }

        static Res redirect(String location) {
            Res r = empty(302);
            r.header("Location", location);
            return r;
        }

        Res header(String k, String v) {
            headers.add(new String[]{k, v});
            return this;
        }

        Res cookie(String name, String value, boolean clear) {
            return header("Set-Cookie", name + "=" + value + "; Path=/" + (clear ? "; Max-Age=0" : "") + "; HttpOnly");
        }
    }

    interface Handler {
        Res handle(Req r) throws Exception;
    }

    /** Routes by method and path pattern; "{name}" matches one segment into r.vars. */
    static final class Router {
        private final List<Object[]> routes = new ArrayList<>();

        Router on(String method, String pattern, Handler h) {
            routes.add(new Object[]{method, split(pattern), h});
            return this;
        }

        private static String[] split(String p) {
            String t = p.trim();
            while (t.startsWith("/")) t = t.substring(1);
            while (t.endsWith("/")) t = t.substring(0, t.length() - 1);
            return t.isEmpty() ? new String[0] : t.split("/");
        }

        /** Returns the handler for the request (filling r.vars), or null; 405 when only the method differs. */
        Handler find(Req r) {
            String[] segs = split(r.path);
            for (int k = 0; k < segs.length; k++) segs[k] = dec(segs[k]).trim();
            boolean pathKnown = false;
            for (Object[] route : routes) {
                String[] pat = (String[]) route[1];
                if (pat.length != segs.length) continue;
                Map<String, String> vars = new LinkedHashMap<>();
                boolean ok = true;
                for (int k = 0; k < pat.length && ok; k++) {
                    if (pat[k].startsWith("{") && pat[k].endsWith("}")) vars.put(pat[k].substring(1, pat[k].length() - 1), segs[k]);
                    else ok = pat[k].equals(segs[k]);
                }
                if (!ok) continue;
                pathKnown = true;
                if (route[0].equals("*") || route[0].equals(r.method)) {
                    r.vars.putAll(vars);
                    return (Handler) route[2];
                }
            }
            if (pathKnown) throw fail(405, "METHOD_NOT_ALLOWED", r.method + " is not allowed on /" + r.path);
            return null;
        }
    }

    static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** Minimal HTML escaping for page templates. */
    static String esc(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static Res page(int status, String title, String bodyHtml) {
        return Res.html(status, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + esc(title) + "</title></head><body><h1>" + esc(title)
                + "</h1>" + bodyHtml + "</body></html>");
    }
}
