package ru.ixberix.migrant.feature.rating;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static int draBtnDislike = 2131362204;

    public static int draBtnLike = 2131362205;

    public static int draClRoot = 2131362206;

    public static int draIvRobot = 2131362207;

    public static int draIvShatter = 2131362208;

    public static int draIvTitle = 2131362209;

    public static int draTvDescription = 2131362210;
  }

  public static final class layout {
    private layout() {}

    public static int dialog_rate_app = 2131558462;
  }

  public static final class string {
    private string() {}

    public static int faq_acc_up_info = 2132017435;

    public static int faq_registration_info = 2132017436;

    public static int faq_sfr_mfc_info = 2132017437;

    public static int faq_verify_info = 2132017438;
  }
}
