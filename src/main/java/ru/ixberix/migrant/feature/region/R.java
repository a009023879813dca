package ru.ixberix.migrant.feature.region;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int anim_enter = 0x7f01000d;
  }

  public static final class dimen {
    private dimen() {}

    public static int region_search_height = 0x7f07048e;
  }

  public static final class id {
    private id() {}

    public static int IsVFirst = 0x7f0a0008;
    public static int IsVFive = 0x7f0a0009;
    public static int IsVFour = 0x7f0a000a;
    public static int IsVHeigth = 0x7f0a000b;
    public static int IsVNine = 0x7f0a000c;
    public static int IsVSeven = 0x7f0a000d;
    public static int IsVSix = 0x7f0a000e;
    public static int IsVTen = 0x7f0a000f;
    public static int IsVThree = 0x7f0a0010;
    public static int IsVTwo = 0x7f0a0011;
    public static int esClContainer = 0x7f0a01de;
    public static int esTvDescription = 0x7f0a01df;
    public static int esTvDetectAuto = 0x7f0a01e0;
    public static int frsClDescriptionContainer = 0x7f0a0331;
    public static int frsEtSearch = 0x7f0a0332;
    public static int frsIvClose = 0x7f0a0333;
    public static int frsLlContainer = 0x7f0a0334;
    public static int frsLlMain = 0x7f0a0335;
    public static int frsLlTitleContent = 0x7f0a0336;
    public static int frsRlSearchLine = 0x7f0a0337;
    public static int frsTvDescTitle = 0x7f0a0338;
    public static int frsTvDescription = 0x7f0a0339;
    public static int frsTvDetectAuto = 0x7f0a033a;
    public static int frsTvSearchTitle = 0x7f0a033b;
    public static int frsVError = 0x7f0a033c;
    public static int ilsLlContainer = 0x7f0a0442;
    public static int irlIvCheck = 0x7f0a04a8;
    public static int irlTvTitle = 0x7f0a04a9;
    public static int loading = 0x7f0a0515;
    public static int navRegions = 0x7f0a0583;
    public static int regionDialog = 0x7f0a0620;
    public static int suggestionRv = 0x7f0a06e0;
    public static int suggestionShimmer = 0x7f0a06e1;
    public static int vblodLlLoader = 0x7f0a079d;
    public static int vblodProgress = 0x7f0a079e;
    public static int vblodTvProgress = 0x7f0a079f;
  }

  public static final class layout {
    private layout() {}

    public static int error_screen = 0x7f0d0045;
    public static int fragment_region_selection = 0x7f0d0090;
    public static int item_regions_list = 0x7f0d00e7;
    public static int loading_overlay_dialog = 0x7f0d0102;
    public static int shimmer_region_screen = 0x7f0d014d;
  }

  public static final class navigation {
    private navigation() {}

    public static int nav_region = 0x7f11000f;
  }

  public static final class string {
    private string() {}

    public static int region_description_default_first = 0x7f14036f;
    public static int region_description_default_second = 0x7f140370;
    public static int region_description_empty_response = 0x7f140371;
    public static int region_description_error_response_title = 0x7f140372;
    public static int region_detect_auto = 0x7f140373;
    public static int region_detect_error_message = 0x7f140374;
    public static int region_detect_error_title = 0x7f140375;
    public static int region_error_search_analytics = 0x7f140376;
    public static int region_gps_off_message = 0x7f140377;
    public static int region_gps_off_title = 0x7f140378;
    public static int region_repeat = 0x7f140379;
    public static int region_save_error_message = 0x7f14037a;
    public static int region_save_error_title = 0x7f14037b;
    public static int region_search_title = 0x7f14037c;
    public static int region_settings = 0x7f14037d;
    public static int region_specify_the_region = 0x7f14037e;
  }

  public static final class transition {
    private transition() {}

    public static int bottom_slide = 0x7f170000;
  }
}
