package ru.ixberix.migrant.feature.services;

/**
 * Resource convenience class.
 */
public final class R {
  private R() { }

  public static final class dimen {
    private dimen() { }

    public static int dialog_corner_radius = 0x7f0700ba;

    public static int popular_service_height = 0x7f070486;

    public static int popular_service_width = 0x7f070487;

    public static int services_category_item_widget_icon_height = 0x7f07049d;

    public static int services_category_item_widget_icon_width = 0x7f07049e;

    public static int services_category_item_widget_width = 0x7f07049f;
  }

  public static final class drawable {
    private drawable() { }

    public static int background_category_primary_auto = 0x7f080214;
    public static int background_category_primary_benefits = 0x7f080215;
    public static int background_category_primary_children = 0x7f080216;
    public static int background_category_primary_debts = 0x7f080217;
    public static int background_category_primary_household = 0x7f080218;
    public static int background_category_primary_information = 0x7f080219;
    public static int background_category_primary_ministries = 0x7f08021a;
    public static int background_category_primary_new_service = 0x7f08021b;
    public static int background_category_primary_other = 0x7f08021c;
    public static int background_category_primary_realty = 0x7f08021d;
    public static int background_category_primary_registration = 0x7f08021e;
    public static int background_category_primary_wellness = 0x7f08021f;
    public static int background_dots_transparent = 0x7f080220;
    public static int bg_draft_counter = 0x7f080225;
    public static int bg_popular_service_shimmer = 0x7f08022a;
    public static int bg_service_passport_shimmer = 0x7f080230;
    public static int ic_app_auto = 0x7f08029e;
    public static int ic_attention_grey = 0x7f0802bb;
    public static int ic_check_license = 0x7f080303;
    public static int ic_default_service = 0x7f080336;
    public static int ic_draft_paging_error = 0x7f080345;
    public static int ic_medicine = 0x7f0803e0;
    public static int ic_medicine_service = 0x7f0803e1;
    public static int ic_migrant_cert_service = 0x7f0803e9;
    public static int ic_migrant_monitor_service = 0x7f0803ec;
    public static int ic_registration = 0x7f080434;
    public static int ic_sign_service = 0x7f08045d;
    public static int ic_work_on_notification = 0x7f0804a7;
    public static int ic_work_sertificate = 0x7f0804a8;
    public static int shape_item_draft_background = 0x7f08060f;
    public static int shape_light_blue_backgr_rounded = 0x7f080611;
    public static int shape_rounded_ripple = 0x7f08061c;
  }

  public static final class id {
    private id() { }

    public static int draftFragment = 0x7f0a01a3;

    public static int fclAblRoot = 0x7f0a023c;

    public static int fclC1Draft = 0x7f0a023e;

    public static int fclClRoot = 0x7f0a023f;

    public static int fclIncServiceDraftShimmer = 0x7f0a0240;

    public static int fclIncShimmerCategory = 0x7f0a0241;

    public static int fclIncUnauthState = 0x7f0a0242;

    public static int fclLlContent = 0x7f0a0243;

    public static int fclNsvScrollContainer = 0x7f0a0244;

    public static int fclRvCategoriesList = 0x7f0a0245;

    public static int fclToolbar = 0x7f0a0246;

    public static int fclVError = 0x7f0a0247;

    public static int fclWidgetRegion = 0x7f0a0248;

    public static int fdlDrafts = 0x7f0a0260;

    public static int fdlToolbar = 0x7f0a0261;

    public static int fdlVEmpty = 0x7f0a0262;

    public static int fdlVError = 0x7f0a0263;

    public static int fdlVShimmer = 0x7f0a0264;

    public static int fmClContentRoot = 0x7f0a02f5;

    public static int fpewLlBody = 0x7f0a031c;

    public static int fplAblRoot = 0x7f0a0321;

    public static int fplLlShimmers = 0x7f0a0322;

    public static int fplNsvShimmers = 0x7f0a0323;

    public static int fplRvServices = 0x7f0a0324;

    public static int fplToolbar = 0x7f0a0325;

    public static int fswRvServicesList = 0x7f0a038e;

    public static int icMcvCategoryItem = 0x7f0a03ec;

    public static int idClRoot = 0x7f0a03fc;

    public static int idGroupExpiredDate = 0x7f0a03fd;

    public static int idIvArrowIcon = 0x7f0a03fe;

    public static int idIvDraftIcon = 0x7f0a03ff;

    public static int idMcvRoot = 0x7f0a0400;

    public static int idTvExpiredDate = 0x7f0a0401;

    public static int idTvTitle = 0x7f0a0402;

    public static int ideTvRetry = 0x7f0a0403;

    public static int ideTvText = 0x7f0a0404;

    public static int ideTvTitle = 0x7f0a0405;

    public static int idsLlContainer = 0x7f0a0412;

    public static int idsMcvRoot = 0x7f0a0413;

    public static int idsVFirst = 0x7f0a0414;

    public static int idsVSecond = 0x7f0a0415;

    public static int idsVThird = 0x7f0a0416;

    public static int ifeIvGears = 0x7f0a041a;

    public static int ifwbClRoot = 0x7f0a043d;

    public static int ipcBannerImage = 0x7f0a048a;

    public static int ipcClRoot = 0x7f0a048b;

    public static int ipcSflLoader = 0x7f0a048c;

    public static int ipssBsv = 0x7f0a049c;

    public static int isClServiceItem = 0x7f0a04aa;

    public static int isIvArrowIcon = 0x7f0a04ab;

    public static int isMcvServiceItem = 0x7f0a04ac;

    public static int isTvServiceTitle = 0x7f0a04ad;

    public static int isbIvBanner = 0x7f0a04b4;

    public static int isclC1License = 0x7f0a04b5;

    public static int ishTvHeader = 0x7f0a04bb;

    public static int issBsvSecond = 0x7f0a04c9;

    public static int issMcvContainer = 0x7f0a04ca;

    public static int issSflContainer = 0x7f0a04cb;

    public static int navServices = 0x7f0a0588;

    public static int navServicesDrafts = 0x7f0a0589;

    public static int navSubcategories = 0x7f0a058a;

    public static int root = 0x7f0a0632;

    public static int servicesCategoryFragment = 0x7f0a0674;

    public static int servicesPassportFragment = 0x7f0a0675;

    public static int toServicesPassport = 0x7f0a0721;

    public static int vcsRoot = 0x7f0a07a9;

    public static int vdsLlRoot = 0x7f0a07af;

    public static int vsusBtnEnter = 0x7f0a0826;

    public static int vsusBtnRegistration = 0x7f0a0827;

    public static int vsusClContainer = 0x7f0a0828;

    public static int vsusIv = 0x7f0a0829;

    public static int vsusTvDescription = 0x7f0a082a;

    public static int vsusTvTitle = 0x7f0a082b;

    public static int wdiIvServiceDescription = 0x7f0a0834;

    public static int wdiIvServiceIcon = 0x7f0a0835;

    public static int wdiIvServiceTitle = 0x7f0a0836;
  }

  public static final class layout {
    private layout() { }

    public static int fragment_category_list = 0x7f0d005b;

    public static int fragment_draft_list = 0x7f0d006b;

    public static int fragment_passport_list = 0x7f0d0088;

    public static int fragment_services_widget = 0x7f0d0096;

    public static int item_category = 0x7f0d00b4;

    public static int item_draft = 0x7f0d00be;

    public static int item_draft_error = 0x7f0d00bf;

    public static int item_draft_shimmer = 0x7f0d00c0;

    public static int item_popular_category = 0x7f0d00df;

    public static int item_popular_services_shimmer = 0x7f0d00e0;

    public static int item_service_and_links = 0x7f0d00e9;

    public static int item_service_banner = 0x7f0d00ea;

    public static int item_service_check_license = 0x7f0d00eb;

    public static int item_service_header = 0x7f0d00ec;

    public static int item_services_passport_shimmer = 0x7f0d00ed;

    public static int item_services_shimmer = 0x7f0d00ee;

    public static int view_category_shimmer = 0x7f0d0160;

    public static int view_drafts_shimmer = 0x7f0d0166;

    public static int view_popular_category_shimmer = 0x7f0d0178;

    public static int view_services_unauth_state = 0x7f0d017e;

    public static int widget_service_item = 0x7f0d0196;
  }

  public static final class navigation {
    private navigation() { }

    public static int nav_services = 0x7f110015;

    public static int nav_services_drafts = 0x7f110016;

    public static int nav_subcategories = 0x7f110017;
  }

  public static final class string {
    private string() { }

    public static int app_name = 0x7f14003e;

    public static int check_license = 0x7f14007b;

    public static int close_webview = 0x7f140086;

    public static int common_app_auto_description = 0x7f140088;

    public static int common_app_auto_title = 0x7f140089;

    public static int common_app_download = 0x7f14008a;

    public static int documents_content_description_arrow = 0x7f1400d0;

    public static int europtocol_archive = 0x7f140100;

    public static int europtocol_dtp_title = 0x7f140101;

    public static int europtocol_error_btn_to_main = 0x7f140102;

    public static int europtocol_error_description = 0x7f140103;

    public static int europtocol_error_repeat = 0x7f140104;

    public static int europtocol_error_title = 0x7f140105;

    public static int europtocol_error_toggle_message = 0x7f140106;

    public static int europtocol_error_toggle_title = 0x7f140107;

    public static int license_scan_error_error_description = 0x7f1401ac;

    public static int license_scan_error_error_scan_again = 0x7f1401ad;

    public static int license_scan_error_error_title = 0x7f1401ae;

    public static int license_scan_error_ready = 0x7f1401af;

    public static int license_scan_error_title = 0x7f1401b0;

    public static int scan_again = 0x7f140383;

    public static int scanner_license_ready_title = 0x7f140385;

    public static int scanner_license_result_title = 0x7f140386;

    public static int service_close_action_dialog_cancel = 0x7f14038e;

    public static int service_close_action_dialog_close_service = 0x7f14038f;

    public static int service_close_action_dialog_problem = 0x7f140390;

    public static int service_close_action_dialog_title = 0x7f140391;

    public static int service_vehicle_owner_message = 0x7f140392;

    public static int services_category_def_title = 0x7f140393;

    public static int services_category_empty_region = 0x7f140394;

    public static int services_draft = 0x7f140395;

    public static int services_draft_empty = 0x7f140396;

    public static int services_draft_list_paging_error_text = 0x7f140397;

    public static int services_draft_list_paging_error_title = 0x7f140398;

    public static int services_draft_list_paging_retry = 0x7f140399;

    public static int services_draft_name = 0x7f14039a;

    public static int services_draft_remove_error = 0x7f14039b;

    public static int services_draft_remove_success = 0x7f14039c;

    public static int services_draft_swipe = 0x7f14039d;

    public static int services_draft_time = 0x7f14039e;

    public static int services_europrotocol = 0x7f14039f;

    public static int services_header_help_on_road = 0x7f1403a0;

    public static int services_header_other = 0x7f1403a1;

    public static int services_other_category = 0x7f1403a2;

    public static int services_other_title = 0x7f1403a3;

    public static int services_region_subtitle = 0x7f1403a4;

    public static int services_region_title = 0x7f1403a5;

    public static int services_widget_error_retry = 0x7f1403a6;

    public static int services_widget_error_title = 0x7f1403a7;

    public static int services_widget_talkback_services_category = 0x7f1403a8;

    public static int services_widget_talkback_services_category_auto = 0x7f1403a9;

    public static int services_widget_talkback_services_category_other = 0x7f1403aa;

    public static int services_widget_talkback_services_category_registration = 0x7f1403ab;

    public static int services_widget_talkback_services_category_wellness = 0x7f1403ac;

    public static int services_widget_talkback_shimmer = 0x7f1403ad;
  }
}
