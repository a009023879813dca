package ru.ixberix.migrant.core.disclaimers;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int disclaimer_na_item_background_color = 0x7f0600ec;

    public static int disclaimer_update_icon_blue = 0x7f0600ed;

    public static int disclaimer_update_icon_light_blue = 0x7f0600ee;

    public static int disclaimer_update_icon_stroke = 0x7f0600ef;
  }

  public static final class drawable {
    private drawable() {}

    public static int egg = 0x7f080279;

    public static int ic_close_small_white = 0x7f080324;

    public static int ic_snackbar_error = 0x7f080465;

    public static int ic_snackbar_info = 0x7f080466;

    public static int ic_snackbar_warning = 0x7f080467;

    public static int shape_disclaimer_main = 0x7f0805fb;
  }

  public static final class id {
    private id() {}

    public static int adiIvCloseBtn = 0x7f0a0099;

    public static int adiIvStatusIcon = 0x7f0a009a;

    public static int adiLlRoot = 0x7f0a009b;

    public static int adiTvMessage = 0x7f0a009c;

    public static int confirmButton = 0x7f0a0154;

    public static int disclaimerFragment = 0x7f0a018d;

    public static int finish = 0x7f0a02d6;

    public static int fsmwRvDisclaimers = 0x7f0a0360;

    public static int image = 0x7f0a0444;

    public static int navDisclaimers = 0x7f0a0579;

    public static int skipButton = 0x7f0a06a4;

    public static int tvDescription = 0x7f0a0749;

    public static int tvTitle = 0x7f0a0775;
  }

  public static final class layout {
    private layout() {}

    public static int adapter_disclaimer_item = 0x7f0d0021;

    public static int fragment_disclaimer = 0x7f0d0066;

    public static int fragment_disclaimer_snackbars_host = 0x7f0d0067;
  }

  public static final class navigation {
    private navigation() {}

    public static int nav_disclaimers = 0x7f110005;
  }
}
