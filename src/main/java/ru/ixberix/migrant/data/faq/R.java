package ru.ixberix.migrant.data.faq;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  private R() {}

  public static final class id {
    public static int all = 2131361953;
    public static int bsbcpbaIvDialogLine = 2131362038;
    public static int divider = 2131362191;
    public static int dot1 = 2131362197;
    public static int dot2 = 2131362198;
    public static int dot3 = 2131362199;
    public static int dot4 = 2131362200;
    public static int dot5 = 2131362201;
    public static int dot6 = 2131362202;
    public static int dot7 = 2131362203;
    public static int drqRoot = 2131362221;
    public static int dscTbClose = 2131362223;
    public static int dscTvFirstTitle = 2131362224;
    public static int dscTvSecondTitle = 2131362225;
    public static int dscTvThirdTitle = 2131362226;
    public static int dscTvTitle = 2131362227;
    public static int elap1 = 2131362245;
    public static int elap2 = 2131362246;
    public static int elap3 = 2131362247;
    public static int faqVerifyInfo = 2131362298;
    public static int fpewLlBody = 2131362588;
    public static int frameLayout = 2131362603;
    public static int fswRvFaqList = 2131362701;
    public static int howGet = 2131362782;
    public static int last = 2131363066;
    public static int last1 = 2131363067;
    public static int last2 = 2131363068;
    public static int llContentForSecondDialog = 2131363091;
    public static int mfc = 2131363145;
    public static int root = 2131363378;
    public static int sfr = 2131363472;
    public static int siteSfr = 2131363490;
    public static int tvDescriptionFirst = 2131363658;
    public static int tvDescriptionSecond = 2131363659;
    public static int tvDescriptionThird = 2131363660;
    public static int tvPeriodFirst = 2131363677;
    public static int tvPeriodSecond = 2131363678;
    public static int tvPeriodThird = 2131363679;
    public static int tvWhatBiometriaMeansFirst = 2131363704;
    public static int tvWhatBiometriaMeansSecond = 2131363705;
    public static int tvWhatBiometriaMeansThird = 2131363706;
    public static int wdiIvServiceTitle = 2131363894;
    public static int whereSnils = 2131363902;

    private id() {}
  }

  public static final class layout {
    public static int dialog_acc_verify_question = 2131558457;
    public static int dialog_biometria_question = 2131558459;
    public static int dialog_elap_data_question = 2131558460;
    public static int dialog_electronic_auth_question = 2131558461;
    public static int dialog_register_question = 2131558463;
    public static int dialog_snils_question = 2131558465;
    public static int dialog_time_for_migration_accounting = 2131558466;
    public static int fragment_faq_widget = 2131558515;
    public static int widget_faq_item = 2131558801;

    private layout() {}
  }

  public static final class string {
    public static int faq_acc_up_info = 2132017435;
    public static int faq_registration_info = 2132017436;
    public static int faq_sfr_mfc_info = 2132017437;
    public static int faq_verify_info = 2132017438;

    private string() {}
  }
}
