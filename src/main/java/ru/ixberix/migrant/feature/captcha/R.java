package ru.ixberix.migrant.feature.captcha;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static int ic_refresh = 2131231795;

    public static int ic_sound = 2131231849;

    private drawable() {
    }
  }

  public static final class id {
    public static int appbar = 2131361965;

    public static int button = 2131362064;

    public static int captchaContainer = 2131362077;

    public static int captchaFragment = 2131362078;

    public static int captcha_img = 2131362080;

    public static int card = 2131362083;

    public static int et_code = 2131362274;

    public static int fhlFcvErrorWidget = 2131362506;

    public static int finish = 2131362518;

    public static int items = 2131363030;

    public static int navCaptcha = 2131363191;

    public static int pb_completion = 2131363294;

    public static int refresh_title = 2131363359;

    public static int shimmer = 2131363475;

    public static int shimmer_code = 2131363478;

    public static int shimmer_img = 2131363479;

    public static int shimmer_refresh = 2131363480;

    public static int shimmer_sound = 2131363481;

    public static int shimmer_title = 2131363482;

    public static int tvTitle = 2131363701;

    private id() {
    }
  }

  public static final class layout {
    public static int fragment_captcha = 2131558490;

    private layout() {
    }
  }

  public static final class navigation {
    public static int nav_captcha = 2131820547;

    private navigation() {
    }
  }
}
