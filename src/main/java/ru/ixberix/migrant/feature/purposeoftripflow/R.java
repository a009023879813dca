package ru.ixberix.migrant.feature.purposeoftripflow;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static int approved_delimiter_widget_background = 0x7f080211;

    public static int delimiter_widget_background = 0x7f08026d;

    public static int elap_widget_gradient = 0x7f08027a;

    public static int ic_add_new_elap_widget_step = 0x7f08029a;

    public static int ic_approved = 0x7f0802a3;

    public static int ic_biometria_elap_widget_step = 0x7f0802d0;

    public static int ic_bucket_red = 0x7f0802d8;

    public static int ic_calendar = 0x7f0802dd;

    public static int ic_cat = 0x7f0802ec;

    public static int ic_cross = 0x7f08032b;

    public static int ic_cross_error = 0x7f08032d;

    public static int ic_elap_add_new_item_background = 0x7f08034b;

    public static int ic_elap_circle = 0x7f08034c;

    public static int ic_elap_item_with_qr_show_background = 0x7f08034d;

    public static int ic_elap_need_biometria_item_background = 0x7f08034e;

    public static int ic_elap_widget_card_background = 0x7f08034f;

    public static int ic_error_arrow = 0x7f080355;

    public static int ic_error_calendar = 0x7f080358;

    public static int ic_gerb_rf = 0x7f08039b;

    public static int ic_plane = 0x7f08041b;

    public static int ic_plus = 0x7f08041f;

    public static int ic_selfie_circle = 0x7f080450;

    public static int ic_tower = 0x7f08048d;

    public static int ic_widget_bio_in_progress = 0x7f0804a6;

    public static int kid_too_small_image = 0x7f08056e;

    public static int restricted_elap = 0x7f0805db;

    public static int rounded_widget_button = 0x7f0805de;

    public static int shape_error_background = 0x7f080607;

    private drawable() {
    }
  }

  public static final class id {
    public static int addElapButton = 0x7f0a0097;

    public static int addOrBioElapView = 0x7f0a0098;

    public static int appbar = 0x7f0a00ad;

    public static int barrier = 0x7f0a00c4;

    public static int birthday = 0x7f0a00d9;

    public static int birthplace = 0x7f0a00da;

    public static int bottomsheet = 0x7f0a00e9;

    public static int btnContinue = 0x7f0a010a;

    public static int btnFirst = 0x7f0a010b;

    public static int btnSecond = 0x7f0a010d;

    public static int buttonDocs = 0x7f0a0111;

    public static int button_continue = 0x7f0a0114;

    public static int cLcontainer = 0x7f0a0117;

    public static int check_box_female = 0x7f0a0135;

    public static int check_box_male = 0x7f0a0136;

    public static int childFinalInfoFragment = 0x7f0a0139;

    public static int childFlowQuestionsFragment = 0x7f0a013a;

    public static int childListFragment = 0x7f0a013b;

    public static int childPassportFragment = 0x7f0a013c;

    public static int childPersonalInfoFragment = 0x7f0a013d;

    public static int childTooSmallFragment = 0x7f0a013e;

    public static int cifDivider = 0x7f0a0140;

    public static int citizenship = 0x7f0a0143;

    public static int citizenship_not_exists = 0x7f0a0145;

    public static int contentElements = 0x7f0a015c;

    public static int countryFragment = 0x7f0a0164;

    public static int cvAddChild = 0x7f0a0170;

    public static int cvChildrens = 0x7f0a0171;

    public static int dscRvCountriesList = 0x7f0a01ae;

    public static int dscTbClose = 0x7f0a01af;

    public static int dscTvTitle = 0x7f0a01b3;

    public static int dsidTvFoundNothing = 0x7f0a01b4;

    public static int editElapButton = 0x7f0a01bf;

    public static int elapErrorItemDescription = 0x7f0a01c8;

    public static int elapItemDate = 0x7f0a01c9;

    public static int elapItemTitle = 0x7f0a01ca;

    public static int elapItemView = 0x7f0a01cb;

    public static int elapStepIcon = 0x7f0a01cc;

    public static int elapWidgetShimmer = 0x7f0a01cd;

    public static int errorInclude = 0x7f0a01dc;

    public static int expressEntryFragment = 0x7f0a01f1;

    public static int fciTvDelete = 0x7f0a023b;

    public static int fclAppbar = 0x7f0a023d;

    public static int fclrvItems = 0x7f0a0249;

    public static int fewDiIndicator = 0x7f0a028b;

    public static int fhlFcvErrorWidget = 0x7f0a02ca;

    public static int finish = 0x7f0a02d6;

    public static int finishingFragment = 0x7f0a02d7;

    public static int fktsButtonAddAnother = 0x7f0a02df;

    public static int fktsButtonAddContinue = 0x7f0a02e0;

    public static int fmcqBtnContinue = 0x7f0a0300;

    public static int fmcqCgCounriesGroup = 0x7f0a0301;

    public static int fmcqCgCounriesGroupCL = 0x7f0a0302;

    public static int fmcqLpiCompletion = 0x7f0a0303;

    public static int fmcqTvDesc = 0x7f0a0304;

    public static int fmcqTvMainTitle = 0x7f0a0305;

    public static int form_header = 0x7f0a030b;

    public static int form_info = 0x7f0a030c;

    public static int fowVp2Elaps = 0x7f0a030f;

    public static int fpewLlBody = 0x7f0a031c;

    public static int frameLayout = 0x7f0a032b;

    public static int fsbIvArrow = 0x7f0a033e;

    public static int fsbIvIconTwo = 0x7f0a033f;

    public static int fsbMcvAlreadyInRussia = 0x7f0a0340;

    public static int fsbTvFirstDescription = 0x7f0a0341;

    public static int fsbTvFirstTitle = 0x7f0a0342;

    public static int fsbTvMainTitle = 0x7f0a0343;

    public static int fsbTvNotInRussia = 0x7f0a0344;

    public static int fsbTvSecDescription = 0x7f0a0345;

    public static int fsbTvSecondTitle = 0x7f0a0346;

    public static int ftdAppbar = 0x7f0a0391;

    public static int ftnlysSflFirst = 0x7f0a0393;

    public static int fwcAppbar = 0x7f0a039e;

    public static int fwcError = 0x7f0a039f;

    public static int fwcErrorButton = 0x7f0a03a0;

    public static int fwcErrorCrossClose = 0x7f0a03a1;

    public static int fwcErrorIvMain = 0x7f0a03a2;

    public static int fwcErrorTvButtonRepeate = 0x7f0a03a3;

    public static int fwcErrorTvDesc = 0x7f0a03a4;

    public static int fwcErrorTvTitle = 0x7f0a03a5;

    public static int fwqAppbar = 0x7f0a03a7;

    public static int gender_group = 0x7f0a03b0;

    public static int goToChildFlowQuestion = 0x7f0a03b7;

    public static int goToChildList = 0x7f0a03b8;

    public static int goToChildTooSmall = 0x7f0a03b9;

    public static int goToCountry = 0x7f0a03ba;

    public static int goToEditChildDocument = 0x7f0a03bb;

    public static int goToEditChildPersonalInfo = 0x7f0a03bc;

    public static int goToExpressEntry = 0x7f0a03bd;

    public static int goToFinalChildInfoFragment = 0x7f0a03be;

    public static int goToSaveElapError = 0x7f0a03c0;

    public static int goToSituationBefore = 0x7f0a03c1;

    public static int goToTripDates = 0x7f0a03c2;

    public static int goalOfTripFragment = 0x7f0a03c3;

    public static int gotoFinishing = 0x7f0a03c5;

    public static int gotoGoalOfTripFragment = 0x7f0a03c6;

    public static int gotoRegions = 0x7f0a03c7;

    public static int iatvTitle = 0x7f0a03e0;

    public static int icon = 0x7f0a03f7;

    public static int ictvTitle = 0x7f0a03fa;

    public static int idlCheckBox = 0x7f0a0406;

    public static int idlTitle = 0x7f0a0407;

    public static int imageView = 0x7f0a0445;

    public static int imageView2 = 0x7f0a0446;

    public static int imageView3 = 0x7f0a0447;

    public static int in_date = 0x7f0a044a;

    public static int issuedDate = 0x7f0a04cd;

    public static int issuedby = 0x7f0a04ce;

    public static int ivBackArrow = 0x7f0a04d9;

    public static int ivChildrens = 0x7f0a04dc;

    public static int ivCross = 0x7f0a04de;

    public static int ivCrossMain = 0x7f0a04e0;

    public static int iv_edit = 0x7f0a04e9;

    public static int ktsAppbar = 0x7f0a04ed;

    public static int ktsfDescription = 0x7f0a04ee;

    public static int ktsfTitle = 0x7f0a04ef;

    public static int linearLayout = 0x7f0a050d;

    public static int lqwcMcvYesChoice = 0x7f0a0522;

    public static int name = 0x7f0a0573;

    public static int navPurposes = 0x7f0a0582;

    public static int nav_search_items = 0x7f0a0592;

    public static int number = 0x7f0a05ab;

    public static int out_date = 0x7f0a05cc;

    public static int patronymic = 0x7f0a05db;

    public static int patronymic_comment = 0x7f0a05dc;

    public static int pb_completion = 0x7f0a05de;

    public static int purposesStartupFragment = 0x7f0a0616;

    public static int radioButton = 0x7f0a061b;

    public static int repeatButton = 0x7f0a0622;

    public static int rlCheckBox = 0x7f0a062f;

    public static int rlRadioBox = 0x7f0a0630;

    public static int rlTitle = 0x7f0a0631;

    public static int root = 0x7f0a0632;

    public static int rvContent = 0x7f0a063e;

    public static int rvDocInfoPart1 = 0x7f0a063f;

    public static int rvDocInfoPart2 = 0x7f0a0640;

    public static int rvPersonalInfo = 0x7f0a0642;

    public static int rv_items = 0x7f0a0643;

    public static int rwAswersList = 0x7f0a0644;

    public static int saveElapErrorFragment = 0x7f0a064c;

    public static int sbtAppbar = 0x7f0a0650;

    public static int scrollContainer = 0x7f0a0659;

    public static int scroll_container = 0x7f0a065d;

    public static int searchItemsFragment = 0x7f0a065f;

    public static int searchView = 0x7f0a0660;

    public static int secondArrow = 0x7f0a066b;

    public static int selectRegionsFragment = 0x7f0a066d;

    public static int serial = 0x7f0a0671;

    public static int serial_comment = 0x7f0a0673;

    public static int sex_label = 0x7f0a0678;

    public static int situationBeforeFragment = 0x7f0a06a3;

    public static int successGroup = 0x7f0a06df;

    public static int surname = 0x7f0a06e4;

    public static int svQuery = 0x7f0a06e5;

    public static int topbarBarrier = 0x7f0a0729;

    public static int tripDatesFragment = 0x7f0a0738;

    public static int tvAddChild = 0x7f0a073e;

    public static int tvChildNames = 0x7f0a0741;

    public static int tvChildrensTitle = 0x7f0a0742;

    public static int tvContentTitle = 0x7f0a0745;

    public static int tvDescription = 0x7f0a0749;

    public static int tvDocInfoEdit = 0x7f0a074d;

    public static int tvDocInfoTitle = 0x7f0a074e;

    public static int tvDocsDescription = 0x7f0a074f;

    public static int tvDocsTitle = 0x7f0a0750;

    public static int tvEmptyResult = 0x7f0a0755;

    public static int tvPersonalInfoEdit = 0x7f0a0760;

    public static int tvPersonalInfoTitle = 0x7f0a0761;

    public static int tvQuestionTitle = 0x7f0a0766;

    public static int tvTitle = 0x7f0a0775;

    public static int tv_description = 0x7f0a077d;

    public static int tv_title = 0x7f0a077f;

    public static int tv_value = 0x7f0a0780;

    public static int validuntildate = 0x7f0a079a;

    public static int validuntildate_comment = 0x7f0a079b;

    public static int weaobiTvDescription = 0x7f0a0837;

    public static int weaobiTvPeriod = 0x7f0a0838;

    public static int weaobiTvTitle = 0x7f0a0839;

    public static int weciClRootContainer = 0x7f0a083b;

    public static int weciFlRoot = 0x7f0a083c;

    private id() {
    }
  }

  public static final class layout {
    public static int dialog_search_in_dictionary = 0x7f0d0040;

    public static int finishing_data_item = 0x7f0d0049;

    public static int fragment_child_info = 0x7f0d005d;

    public static int fragment_child_list = 0x7f0d005e;

    public static int fragment_child_passport = 0x7f0d005f;

    public static int fragment_child_personal_info = 0x7f0d0060;

    public static int fragment_elap_widget = 0x7f0d006d;

    public static int fragment_express_entry = 0x7f0d0072;

    public static int fragment_finishing = 0x7f0d0078;

    public static int fragment_items_search = 0x7f0d0081;

    public static int fragment_kd_too_small = 0x7f0d0082;

    public static int fragment_save_elap_error = 0x7f0d0093;

    public static int fragment_situation_before = 0x7f0d0097;

    public static int fragment_trip_dates = 0x7f0d00a0;

    public static int fragment_with_chips = 0x7f0d00a6;

    public static int fragment_with_question = 0x7f0d00a8;

    public static int include_error_layout = 0x7f0d00ac;

    public static int item_add_child_list = 0x7f0d00b0;

    public static int item_answer_list = 0x7f0d00b1;

    public static int item_child_info = 0x7f0d00b7;

    public static int item_child_list = 0x7f0d00b8;

    public static int item_dictionary_list = 0x7f0d00bb;

    public static int item_express_entry_list = 0x7f0d00c1;

    public static int item_region_list = 0x7f0d00e6;

    public static int widget_elap_border_crossed = 0x7f0d018b;

    public static int widget_elap_completed = 0x7f0d018c;

    public static int widget_elap_error = 0x7f0d018d;

    public static int widget_elap_item = 0x7f0d018e;

    public static int widget_elap_item_restricted = 0x7f0d018f;

    public static int widget_elap_shimmer = 0x7f0d0190;

    private layout() {
    }
  }

  public static final class navigation {
    public static int nav_purposes = 0x7f11000e;

    public static int nav_search_items = 0x7f110014;

    private navigation() {
    }
  }

  public static final class string {
    public static int delete = 0x7f1400c2;

    private string() {
    }
  }
}
