/*
 * Stand-in for the app's servers (EPGU, ESIA, gu-st.ru): biometric self-registration.
 * api/mp-bio-proxy/v1: start-self-registration (checks the person against the account, returns
 * session_id, which the app sends back as cookie ebs.session), check-quality (selfie JPEG),
 * upload-photo/photo_foreign_passport (JPEG), check-quality/{short|long} (WAV), result (status
 * "2" while processing, "1" not passed, "3" passed). The checks look at the media themselves:
 * format, size, brightness, duration, loudness; replies carry code "0" or PHL-0000x.
 * A passed result adds a biometric record to the ESIA person and marks the trips covered.
 */
package stubs.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import stubs.server.Http.Req;
import stubs.server.Http.Res;
import stubs.server.Store.Account;
import stubs.server.Store.BioSession;

final class BiometricsHandlers {
    private final Store s;

    private BiometricsHandlers(Store s) { this.s = s; }

    static void routes(Http.Router r, Store s) {
        BiometricsHandlers h = new BiometricsHandlers(s);
        r.on("POST", "api/mp-bio-proxy/v1/start-self-registration", h::start)
         .on("POST", "api/mp-bio-proxy/v1/check-quality", h::selfie)
         .on("POST", "api/mp-bio-proxy/v1/check-quality/{type}", h::voice)
         .on("POST", "api/mp-bio-proxy/v1/upload-photo/{type}", h::document)
         .on("GET", "api/mp-bio-proxy/v1/result", h::result);
    }

    /** True when the person has a biometric record valid on the date. */
    static boolean bioValidOn(Account a, LocalDate date) {
        for (Map<String, Object> b : a.biometrics) {
            LocalDate exp = Checks.date(Json.str(b, "exp_on"));
            if (exp != null && date != null && !exp.isBefore(date) && !exp.isBefore(Store.today())) return true;
        }
        return false;
    }

    private Res start(Req r) {
        Account a = s.epguUser(r);
        Map<String, Object> b = r.json();
        LocalDate birth = Checks.date(Json.str(b, "birthDate"));
        LocalDate entry = Checks.date(Json.str(Json.map(b, "elap"), "elapExpectedEntryDate"));
        new Checks.Errors()
                .check(a.lastName.equalsIgnoreCase(trim(Json.str(b, "familyName"))), "familyName", "does not match the account")
                .check(a.firstName.equalsIgnoreCase(trim(Json.str(b, "givenName"))), "givenName", "does not match the account")
                .check(a.birthDate.equals(birth), "birthDate", "does not match the account")
                .check(entry != null, "elap.elapExpectedEntryDate", "planned entry date is required")
                .check(!Checks.blank(Json.str(b, "fingerprint")), "fingerprint", "device fingerprint is required")
                .throwIfAny("BIO-0001");
        BioSession bs = new BioSession();
        bs.id = s.randomToken(18);
        bs.oid = a.oid;
        bs.entryDate = entry.toString();
        bs.shortFlow = bioValidOn(a, entry);
        s.bioSessions.put(bs.id, bs);
        return Res.json(Json.obj("session_id", bs.id));
    }

    private static String trim(String x) { return x == null ? "" : x.trim(); }

    private BioSession session(Req r) {
        Account a = s.epguUser(r);
        BioSession bs = r.cookie("ebs.session") == null ? null : s.bioSessions.get(r.cookie("ebs.session"));
        if (bs == null || !bs.oid.equals(a.oid)) throw Http.fail(403, "PHL-00005", "biometric session not found; start the registration again");
        return bs;
    }

    private static Http.Part file(Req r, String... names) {
        List<Http.Part> parts = r.parts();
        for (Http.Part p : parts) for (String n : names) if (n.equals(p.name) && p.data.length > 0) return p;
        for (Http.Part p : parts) if (p.filename != null && !p.filename.isEmpty() && p.data.length > 0) return p;
        return null;
    }

    private static Res verdict(String code, String text) {
        return Res.json(Json.obj("code", code, "code_text", text));
    }

    /** null when the picture is usable, else {code, text}. */
    private static String[] checkPhoto(Http.Part p, int minSide) {
        if (p == null) return new String[]{"PHL-00001", "no image in the request"};
        BufferedImage img;
        try {
            img = ImageIO.read(new ByteArrayInputStream(p.data));
        } catch (Exception e) {
            img = null;
        }
        if (img == null || p.data.length < 3 || (p.data[0] & 0xff) != 0xFF || (p.data[1] & 0xff) != 0xD8)
            return new String[]{"PHL-00001", "the image is not a JPEG picture"};
        if (Math.min(img.getWidth(), img.getHeight()) < minSide)
            return new String[]{"PHL-00002", "the image is too small: at least " + minSide + " px per side"};
        long sum = 0, n = 0;
        for (int y = 0; y < img.getHeight(); y += 4)
            for (int x = 0; x < img.getWidth(); x += 4) {
                int rgb = img.getRGB(x, y);
                sum += (299 * ((rgb >> 16) & 0xff) + 587 * ((rgb >> 8) & 0xff) + 114 * (rgb & 0xff)) / 1000;
                n++;
            }
        long mean = sum / Math.max(1, n);
        if (mean < 40) return new String[]{"PHL-00003", "the picture is too dark"};
        if (mean > 230) return new String[]{"PHL-00004", "the picture is overexposed"};
        return null;
    }

    private Res selfie(Req r) {
        BioSession bs = session(r);
        String[] bad = checkPhoto(file(r, "photo"), 240);
        if (bad != null) return verdict(bad[0], bad[1]);
        bs.selfieOk = true;
        if (bs.shortFlow) bs.submittedAt = Store.now();
        return verdict("0", "OK");
    }

    private Res document(Req r) {
        BioSession bs = session(r);
        if (!"photo_foreign_passport".equals(r.var("type"))) throw Http.fail(400, "PHL-00001", "unknown photo type " + r.var("type"));
        if (!bs.selfieOk) throw Http.fail(400, "PHL-00005", "take the selfie first");
        String[] bad = checkPhoto(file(r, "photo", "photo_foreign_passport"), 300);
        if (bad != null) throw Http.fail(400, bad[0], bad[1]);
        bs.documentOk = true;
        return Res.json(Json.obj());
    }

    /** PCM WAV: at least 2 s for "short", 10 s for "long", and not silent. */
    private Res voice(Req r) {
        BioSession bs = session(r);
        String type = r.var("type");
        if (!"short".equals(type) && !"long".equals(type)) throw Http.fail(400, "PHL-00001", "check type must be short or long");
        if (!bs.selfieOk || (!bs.shortFlow && !bs.documentOk)) return verdict("PHL-00005", "take the selfie and the passport photo first");
        Http.Part p = file(r, "sound");
        double[] info = p == null ? null : wavInfo(p.data);
        if (info == null) return verdict("PHL-00001", "the recording is not a PCM WAV file");
        double minSeconds = "short".equals(type) ? 2 : 10;
        if (info[0] < minSeconds) return verdict("PHL-00002", "the recording is too short: at least " + (int) minSeconds + " s");
        if (info[1] < 200) return verdict("PHL-00003", "the recording is too quiet");
        bs.voiceOk = true;
        bs.submittedAt = Store.now();
        return verdict("0", "OK");
    }

    /** {seconds, rms} of a 16-bit PCM WAV, or null. */
    static double[] wavInfo(byte[] d) {
        if (d.length < 44 || !new String(d, 0, 4).equals("RIFF") || !new String(d, 8, 4).equals("WAVE")) return null;
        ByteBuffer b = ByteBuffer.wrap(d).order(ByteOrder.LITTLE_ENDIAN);
        int pos = 12, rate = 0, channels = 0, bits = 0;
        while (pos + 8 <= d.length) {
            String id = new String(d, pos, 4);
            int size = b.getInt(pos + 4);
            if (id.equals("fmt ")) {
                if (b.getShort(pos + 8) != 1) return null;
                channels = b.getShort(pos + 10);
                rate = b.getInt(pos + 12);
                bits = b.getShort(pos + 22);
            } else if (id.equals("data") && rate > 0 && bits == 16) {
                int len = Math.min(size, d.length - pos - 8);
                double sq = 0;
                int n = len / 2;
                for (int k = 0; k < n; k++) {
                    double v = b.getShort(pos + 8 + k * 2);
                    sq += v * v;
                }
                return new double[]{(double) len / (rate * channels * 2), Math.sqrt(sq / Math.max(1, n))};
            }
            pos += 8 + size + (size & 1);
        }
        return null;
    }

    private Res result(Req r) {
        BioSession bs = session(r);
        Account a = s.accounts.get(bs.oid);
        if (bs.submittedAt == 0) return Res.json(Json.obj("status", "1"));
        if (Store.now() < bs.submittedAt + s.conf("bioProcessingMs")) return Res.json(Json.obj("status", "2"));
        if (!bs.voiceOk && !bs.shortFlow) return Res.json(Json.obj("status", "1"));
        boolean changed = false;
        if (!bioValidOn(a, Checks.date(bs.entryDate))) {
            changed = true;
            a.biometrics.add(Json.obj("state_facts", List.of("Identifiable"), "itSystemId", 1, "itSystemName", "ЕБС",
                    "placeOfRegistration", "Мобильное приложение", "trust_circle", "MP", "bio_type", bs.shortFlow ? "photo" : "photo,sound",
                    "crt_on", Store.today().format(Store.DOTS), "exp_on", Store.today().plusDays(s.conf("bioValidityDays")).format(Store.DOTS)));
            s.addFeed(a, "BIOMETRICS", "Биометрические данные зарегистрированы", null, "PASSED", null);
        }
        for (Map<String, Object> t : a.trips.values())
            if (ElapHandlers.active(t) && bioValidOn(a, ElapHandlers.entry(t)) && !"passedBio".equals(t.get("photoStatus"))) {
                t.put("photoStatus", "passedBio");
                changed = true;
            }
        if (changed) Store.profileChanged(a);
        return Res.json(Json.obj("status", "3"));
    }
}
