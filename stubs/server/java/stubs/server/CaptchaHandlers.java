/*
 * Stand-in for the app's servers (EPGU, ESIA, gu-st.ru): captcha.
 * ESIA captcha/api/public/v2: type (new session), image (PNG drawn from the session's answer),
 * renew (new session), verify (answer -> verify_token, whose result is false for a wrong answer; 3 wrong answers end the session; an
 * unknown or ended session is ESIA-00002), captcha-audio-service voice (the digits as DTMF tones).
 * EPGU mp-bio-proxy captcha-verification/result?verify_token: {result}, and marks the device-id
 * as having passed the captcha, which the registration request requires.
 */
package stubs.server;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.UUID;
import javax.imageio.ImageIO;
import stubs.server.Http.Req;
import stubs.server.Http.Res;
import stubs.server.Store.Captcha;

final class CaptchaHandlers {
    static final String TYPE = "esiacaptcha";
    private static final long TTL = 10 * 60_000, PASS_TTL = 15 * 60_000;
    private final Store s;
    private final java.util.Set<String> wrongTokens = java.util.concurrent.ConcurrentHashMap.newKeySet();

    private CaptchaHandlers(Store s) { this.s = s; }

    static void routes(Http.Router r, Store s) {
        CaptchaHandlers h = new CaptchaHandlers(s);
        r.on("GET", "captcha/api/public/v2/type", h::init)
         .on("GET", "captcha/api/public/v2/image", h::image)
         .on("GET", "captcha/api/public/v2/renew", h::renew)
         .on("POST", "captcha/api/public/v2/verify", h::verify)
         .on("GET", "captcha-audio-service/api/public/v2/voice", h::voice)
         .on("GET", "api/mp-bio-proxy/v1/captcha-verification/result", h::result);
    }

    private Captcha create() {
        Captcha c = new Captcha();
        c.session = UUID.randomUUID().toString();
        c.answer = s.randomDigits(5);
        c.type = TYPE;
        c.expires = Store.now() + TTL;
        s.captchas.put(c.session, c);
        return c;
    }

    private Captcha session(Req r) {
        String id = r.header("captchaSession");
        Captcha c = id == null ? null : s.captchas.get(id);
        if (c == null || c.expires < Store.now()) throw Http.fail(400, "ESIA-00002", "captcha session does not exist");
        return c;
    }

    private Res init(Req r) {
        String lang = r.q("lang");
        if (!"rus".equals(lang) && !"eng".equals(lang)) throw Http.fail(400, "ESIA-00003", "lang must be rus or eng");
        Captcha c = create();
        return Res.json(Json.obj("voice", true, "captchaType", c.type, "renew", true, "captchaSession", c.session));
    }

    private Res renew(Req r) {
        Captcha old = session(r);
        s.captchas.remove(old.session);
        Captcha c = create();
        return Res.json(Json.obj("captchaType", c.type, "captchaSession", c.session));
    }

    private Res verify(Req r) {
        Captcha c = session(r);
        Map<String, Object> b = r.json();
        if (!c.type.equals(Json.str(b, "captchaType"))) throw Http.fail(400, "ESIA-00004", "captchaType does not match the session");
        String answer = Json.str(b, "answer") == null ? "" : Json.str(b, "answer").trim();
        String token = s.randomToken(24);
        s.verifyTokens.put(token, Store.now() + TTL);
        if (!answer.equals(c.answer)) {
            // The verdict comes with the token (result=false), as the app's captcha screen expects; the session
            // stays for another try until the third wrong answer ends it.
            if (++c.attempts >= 3) s.captchas.remove(c.session);
            wrongTokens.add(token);
            return Res.json(Json.obj("verify_token", token));
        }
        s.captchas.remove(c.session);
        return Res.json(Json.obj("verify_token", token));
    }

    private Res result(Req r) {
        Long exp = r.q("verify_token") == null ? null : s.verifyTokens.remove(r.q("verify_token"));
        boolean ok = exp != null && exp >= Store.now() && !wrongTokens.remove(r.q("verify_token"));
        if (ok) {
            String d = r.header("device-id");
            s.captchaPasses.put(Checks.blank(d) ? "addr:" + r.remote : d, Store.now() + PASS_TTL);
        }
        return Res.json(Json.obj("result", ok));
    }

    private Res image(Req r) throws Exception {
        Captcha c = session(r);
        BufferedImage img = new BufferedImage(200, 70, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(245, 247, 250));
        g.fillRect(0, 0, 200, 70);
        java.util.Random rnd = new java.util.Random(c.session.hashCode());
        g.setStroke(new BasicStroke(1.5f));
        for (int k = 0; k < 8; k++) {
            g.setColor(new Color(rnd.nextInt(160), rnd.nextInt(160), rnd.nextInt(160)));
            g.drawLine(rnd.nextInt(200), rnd.nextInt(70), rnd.nextInt(200), rnd.nextInt(70));
        }
        for (int k = 0; k < c.answer.length(); k++) {
            AffineTransform t = new AffineTransform();
            t.translate(18 + k * 35, 48);
            t.rotate((rnd.nextDouble() - 0.5) * 0.6);
            g.setTransform(t);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 30 + rnd.nextInt(8)));
            g.setColor(new Color(20 + rnd.nextInt(60), 30 + rnd.nextInt(60), 90 + rnd.nextInt(80)));
            g.drawString(String.valueOf(c.answer.charAt(k)), 0, 0);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Res.bytes("image/png", out.toByteArray());
    }

    private static final int[][] DTMF = {{941, 1336}, {697, 1209}, {697, 1336}, {697, 1477}, {770, 1209},
            {770, 1336}, {770, 1477}, {852, 1209}, {852, 1336}, {852, 1477}};

    /** The answer spoken as DTMF tones: 8 kHz, 16-bit mono WAV, 250 ms per digit, 150 ms gaps. */
    private Res voice(Req r) {
        Captcha c = session(r);
        int rate = 8000, tone = rate / 4, gap = rate * 15 / 100;
        int samples = c.answer.length() * (tone + gap);
        ByteBuffer pcm = ByteBuffer.allocate(samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (char ch : c.answer.toCharArray()) {
            int[] f = DTMF[ch - '0'];
            for (int n = 0; n < tone; n++) {
                double t = (double) n / rate;
                pcm.putShort((short) (8000 * (Math.sin(2 * Math.PI * f[0] * t) + Math.sin(2 * Math.PI * f[1] * t))));
            }
            for (int n = 0; n < gap; n++) pcm.putShort((short) 0);
        }
        return Res.bytes("audio/wav", wav(pcm.array(), rate));
    }

    static byte[] wav(byte[] pcm, int rate) {
        ByteBuffer b = ByteBuffer.allocate(44 + pcm.length).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVE".getBytes()).put("fmt ".getBytes())
         .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2)
         .putShort((short) 16).put("data".getBytes()).putInt(pcm.length).put(pcm);
        return b.array();
    }
}
