package ru.ixberix.migrant.feature.passport;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static int no_connection = 2131232187;
  }

  public static final class id {
    private id() {}

    public static int action_to_edit_passport = 2131361919;

    public static int action_to_passport_screen = 2131361923;

    public static int appbar = 2131361965;

    public static int boxShimmerView = 2131362030;

    public static int boxShimmerView2 = 2131362032;

    public static int divider = 2131362191;

    public static int edit_passport = 2131362241;

    public static int edit_trip = 2131362244;

    public static int errorInclude = 2131362268;

    public static int fepPbButtonSave = 2131362417;

    public static int fepRbCheckBoxFemale = 2131362418;

    public static int fepRbCheckBoxMale = 2131362419;

    public static int fepRgGenderGroup = 2131362420;

    public static int fepSietBirthPlace = 2131362421;

    public static int fepSietCitizenship = 2131362422;

    public static int fepSietDateOfBirth = 2131362423;

    public static int fepSietDateOfIssue = 2131362424;

    public static int fepSietFirstName = 2131362425;

    public static int fepSietIssuedByWho = 2131362426;

    public static int fepSietMiddleName = 2131362427;

    public static int fepSietNumber = 2131362428;

    public static int fepSietSerial = 2131362429;

    public static int fepSietSurname = 2131362430;

    public static int fepSietValidUntil = 2131362431;

    public static int fepTvSexLabel = 2131362432;

    public static int fmcqCgCounriesGroupCL = 2131362562;

    public static int frameLayout = 2131362603;

    public static int fwcError = 2131362719;

    public static int fwcErrorButton = 2131362720;

    public static int fwcErrorIvMain = 2131362722;

    public static int fwcErrorTvDesc = 2131362724;

    public static int fwcErrorTvTitle = 2131362725;

    public static int lLDocFields = 2131363056;

    public static int navPassport = 2131363199;

    public static int nav_passport = 2131363217;

    public static int rv_items = 2131363395;

    public static int scrollContainer = 2131363417;

    public static int scroll_container = 2131363421;

    public static int tv_title = 2131363711;

    public static int tv_value = 2131363712;
  }

  public static final class layout {
    private layout() {}

    public static int fragment_edit_passport = 2131558508;

    public static int fragment_passport = 2131558535;

    public static int include_passport_error_layout = 2131558573;

    public static int passport_list_divider_item = 2131558718;

    public static int passport_list_item = 2131558719;

    public static int passport_list_loading_item = 2131558720;
  }

  public static final class menu {
    private menu() {}

    public static int passport_menu = 2131689478;
  }

  public static final class navigation {
    private navigation() {}

    public static int nav_passport = 2131820555;
  }
}
