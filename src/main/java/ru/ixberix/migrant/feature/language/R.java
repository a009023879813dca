package ru.ixberix.migrant.feature.language;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static int en = 2131231356;

    public static int hy = 2131231369;

    public static int kk = 2131232111;

    public static int ky = 2131232112;

    public static int ru = 2131232223;

    public static int tg = 2131232307;

    public static int uz = 2131232311;

    private drawable() {
    }
  }

  public static final class id {
    public static int action_global_languageFragment = 2131361888;

    public static int appbar = 2131361965;

    public static int bottomsheet = 2131362025;

    public static int checkBox = 2131362098;

    public static int close = 2131362123;

    public static int container = 2131362137;

    public static int finish = 2131362518;

    public static int fl_pb_continue = 2131362535;

    public static int frameLayout = 2131362603;

    public static int image = 2131362884;

    public static int languageFragment = 2131363064;

    public static int list = 2131363087;

    public static int navLanguage = 2131363196;

    public static int root = 2131363378;

    public static int shimmer = 2131363475;

    public static int title = 2131363600;

    public static int titleBarrier = 2131363601;

    private id() {
    }
  }

  public static final class layout {
    public static int bottom_sheet_dialog = 2131558434;

    public static int fragment_languages = 2131558532;

    public static int item_languages_list = 2131558603;

    private layout() {
    }
  }

  public static final class navigation {
    public static int nav_language = 2131820552;

    private navigation() {
    }
  }
}
