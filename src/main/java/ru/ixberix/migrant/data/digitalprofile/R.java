package ru.ixberix.migrant.data.digitalprofile;

public final class R {
  private R() {
  }

  public static final class id {
    public static int birthDateField = 2131362006;

    public static int birthPlaceField = 2131362008;

    public static int citizenshipField = 2131362116;

    public static int dateOfIssueField = 2131362166;

    public static int digitalProfile = 2131362181;

    public static int dulInfoCard = 2131362230;

    public static int dulTitle = 2131362231;

    public static int fioInfoField = 2131362520;

    public static int fpewIvErrorIcon = 2131362587;

    public static int fpewTvErrorBody = 2131362589;

    public static int fpewTvErrorTitle = 2131362590;

    public static int fpewTvUpdate = 2131362592;

    public static int fppTlTabs = 2131362598;

    public static int fppVp2Content = 2131362599;

    public static int fsrAbl = 2131362657;

    public static int fsrClRoot = 2131362659;

    public static int fsrToolbar = 2131362682;

    public static int ftnlysSflFirst = 2131362707;

    public static int genderField = 2131362735;

    public static int infoError = 2131362896;

    public static int issuedByField = 2131363020;

    public static int mainInfo = 2131363116;

    public static int mvRoot = 2131363186;

    public static int navDigitalProfile = 2131363192;

    public static int periodOfStayField = 2131363313;

    public static int personalInfoCard = 2131363316;

    public static int personalTitle = 2131363318;

    public static int purposeField = 2131363349;

    public static int qrShimmer = 2131363352;

    public static int root = 2131363378;

    public static int root2 = 2131363379;

    public static int serialAndNumberField = 2131363442;

    public static int spnsLlMain = 2131363519;

    public static int spnsLlMain2 = 2131363520;

    public static int spnsVSecond = 2131363521;

    public static int spnsVSecond2 = 2131363522;

    public static int spnsVkNotification = 2131363523;

    public static int tripInfoCard = 2131363641;

    public static int tripTitle = 2131363642;

    public static int validUntilField = 2131363737;

    public static int widgetInfoShimmer = 2131363905;

    public static int wisSvRoot = 2131363906;

    public static int wqIvQrCode = 2131363911;

    private id() {
    }
  }

  public static final class layout {
    public static int fragment_profile_digital = 2131558543;

    public static int qr_error = 2131558726;

    public static int widget_info = 2131558802;

    public static int widget_info_shimmer = 2131558803;

    public static int widget_qr = 2131558804;

    public static int widget_qr_shimmer = 2131558805;

    private layout() {
    }
  }

  public static final class navigation {
    public static int nav_digital_profile = 2131820548;

    private navigation() {
    }
  }

  public static final class string {
    public static int faq_acc_up_info = 2132017435;

    public static int faq_registration_info = 2132017436;

    public static int faq_sfr_mfc_info = 2132017437;

    public static int faq_verify_info = 2132017438;

    private string() {
    }
  }
}
