package ru.ixberix.migrant.feature.personaldocuments;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static int empty_rabbit = 2131231355;

    public static int ic_address = 2131231387;

    public static int ic_delete = 2131231543;

    public static int ic_edit = 2131231561;

    public static int ic_empty_archive = 2131231570;

    public static int ic_error_common = 2131231579;

    public static int ic_info_big = 2131231661;

    public static int ic_inn = 2131231670;

    public static int ic_menu = 2131231714;

    public static int ic_passport_small = 2131231758;

    public static int ic_plane = 2131231771;

    public static int ic_snils = 2131231848;

    public static int ic_stop_big = 2131231872;

    public static int ic_visa = 2131231901;
  }

  public static final class id {
    private id() {}

    public static int action_elaps_archive = 2131361887;

    public static int action_personalDocuments_to_elaps = 2131361898;

    public static int action_to_bottomSheetRestrictionsInfo = 2131361910;

    public static int action_to_elap_details = 2131361920;

    public static int action_to_elaps_list = 2131361921;

    public static int action_to_personal_documents = 2131361925;

    public static int action_to_trip_info = 2131361932;

    public static int action_trip_child_list_to_trip_child_info = 2131361937;

    public static int action_trip_info_to_trip_child_list = 2131361938;

    public static int appbar = 2131361965;

    public static int archivedTrips = 2131361970;

    public static int barrier_bottom = 2131361990;

    public static int bottomSheetRestrictionsInfo = 2131362020;

    public static int boxShimmerView = 2131362030;

    public static int boxShimmerView2 = 2131362032;

    public static int bsbcpbaIvDialogLine = 2131362038;

    public static int btn_add_elap = 2131362063;

    public static int cifDivider = 2131362112;

    public static int cvChildrens = 2131362161;

    public static int cvRestriction = 2131362162;

    public static int delete_trip = 2131362172;

    public static int drqRoot = 2131362221;

    public static int edit_trip = 2131362244;

    public static int elaps = 2131362254;

    public static int empty_description = 2131362258;

    public static int empty_group = 2131362259;

    public static int empty_head = 2131362260;

    public static int empty_img = 2131362261;

    public static int error_group = 2131362269;

    public static int fclAppbar = 2131362365;

    public static int fclrvItems = 2131362377;

    public static int fhlFcvErrorWidget = 2131362506;

    public static int finish = 2131362518;

    public static int fmcqCgCounriesGroupCL = 2131362562;

    public static int fmcqLpiCompletion = 2131362563;

    public static int frameLayout = 2131362603;

    public static int fwcAppbar = 2131362718;

    public static int ivArrow = 2131363031;

    public static int ivChildrens = 2131363036;

    public static int ivCircle = 2131363037;

    public static int ivIcon = 2131363042;

    public static int ivRestriction = 2131363044;

    public static int ivRestrictions = 2131363045;

    public static int navPersonalDocuments = 2131363200;

    public static int personalDocuments = 2131363314;

    public static int personalDocumentsStartupFragment = 2131363315;

    public static int rvDocInfoPart1 = 2131363391;

    public static int rvDocInfoPart2 = 2131363392;

    public static int rvItems = 2131363393;

    public static int rvPersonalInfo = 2131363394;

    public static int rv_items = 2131363395;

    public static int scroll_container = 2131363421;

    public static int topLineBarrier = 2131363621;

    public static int trip_child_info = 2131363643;

    public static int trip_child_list = 2131363644;

    public static int trip_info = 2131363645;

    public static int tvChildNames = 2131363649;

    public static int tvChildrensTitle = 2131363650;

    public static int tvClose = 2131363651;

    public static int tvCntWarning = 2131363652;

    public static int tvDates = 2131363654;

    public static int tvDesc = 2131363656;

    public static int tvDocInfoTitle = 2131363662;

    public static int tvInfo = 2131363671;

    public static int tvNoMoreTrips = 2131363676;

    public static int tvPersonalInfoTitle = 2131363681;

    public static int tvRegions = 2131363687;

    public static int tvRestricted = 2131363688;

    public static int tvRestrictionDesc = 2131363689;

    public static int tvRestrictionLink = 2131363690;

    public static int tvRestrictionTitle = 2131363691;

    public static int tvRestrictionsTitle = 2131363692;

    public static int tvTitle = 2131363701;

    public static int tv_refresh = 2131363710;

    public static int tv_title = 2131363711;

    public static int tv_value = 2131363712;

    public static int yes_card = 2131363920;
  }

  public static final class layout {
    private layout() {}

    public static int fragment_personal_documents = 2131558537;

    public static int fragment_restrictions_info = 2131558545;

    public static int fragment_trip_child_info = 2131558558;

    public static int fragment_trip_child_list = 2131558559;

    public static int fragment_trip_info = 2131558561;

    public static int fragment_trip_list = 2131558562;

    public static int fragment_trip_list_archived = 2131558563;

    public static int item_document_list_loading = 2131558589;

    public static int item_personal_document_list = 2131558614;

    public static int item_personal_document_list_passport = 2131558615;

    public static int item_personal_document_list_trips = 2131558616;

    public static int item_trip_list = 2131558646;

    public static int item_trip_list_loading = 2131558647;

    public static int trip_info_list_data_item = 2131558739;

    public static int trip_info_list_loading_item = 2131558740;
  }

  public static final class menu {
    private menu() {}

    public static int trip_info_menu = 2131689481;

    public static int trip_info_menu_only_delete = 2131689482;
  }

  public static final class navigation {
    private navigation() {}

    public static int nav_personal_documents = 2131820556;
  }
}
