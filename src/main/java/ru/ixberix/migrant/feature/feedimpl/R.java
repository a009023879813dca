package ru.ixberix.migrant.feature.feedimpl;

public final class R {
  private R() {
  }

  public static final class color {
    public static int feed_action_delete_background = 2131100753;

    private color() {
    }
  }

  public static final class drawable {
    public static int shape_feed_list_divider = 2131232354;

    private drawable() {
    }
  }

  public static final class id {
    public static int action_to_feeds_screen = 2131364288;

    public static int barrier2 = 2131364038;

    public static int faflFcvFeedListWidget = 2131364026;

    public static int faflToolbar = 2131364027;

    public static int faflTvToArchive = 2131364028;

    public static int fbsdBtn = 2131363984;

    public static int fbsdIvLine = 2131363985;

    public static int fbsdNsvDescription = 2131363986;

    public static int fbsdTvDescription = 2131363987;

    public static int fbsdTvTitle = 2131363988;

    public static int ffhwRvFilters = 2131363994;

    public static int fflwFlReadAll = 2131363995;

    public static int fflwHdFirst = 2131364012;

    public static int fflwHdFourth = 2131364013;

    public static int fflwHdSecond = 2131364014;

    public static int fflwHdThird = 2131364015;

    public static int fflwIncBannerShimmer = 2131364016;

    public static int fflwIncBannerShimmerSecond = 2131364017;

    public static int fflwIncFilterShimmer = 2131363996;

    public static int fflwIncShimmer = 2131363997;

    public static int fflwIncShimmerFifth = 2131364018;

    public static int fflwIncShimmerFirst = 2131364019;

    public static int fflwIncShimmerFourth = 2131364020;

    public static int fflwIncShimmerSecond = 2131364021;

    public static int fflwIncShimmerSixth = 2131364022;

    public static int fflwIncShimmerThird = 2131364023;

    public static int fflwLlShimmerContent = 2131364024;

    public static int fflwRvFeeds = 2131363998;

    public static int fflwSflShimmerRoot = 2131364006;

    public static int fflwTbReadAll = 2131363999;

    public static int fflwTvEmpty = 2131364000;

    public static int fflwTvFilterEmpty = 2131364001;

    public static int fflwTvFilterEmptyContainer = 2131364002;

    public static int fflwTvFilterEmptyReset = 2131364003;

    public static int fflwVError = 2131364004;

    public static int fflwVShimmerFirst = 2131364007;

    public static int fflwVShimmerFour = 2131364008;

    public static int fflwVShimmerSecond = 2131364009;

    public static int fflwVShimmerThird = 2131364010;

    public static int ifeTvRetry = 2131364031;

    public static int ifeTvTitle = 2131364032;

    public static int ifioTvTitle = 2131364064;

    public static int ifsVShimmerFirst = 2131364033;

    public static int ifsVShimmerFour = 2131364034;

    public static int ifsVShimmerSecond = 2131364035;

    public static int ifsVShimmerThird = 2131364036;

    public static int ifwClSnippetRoot = 2131364039;

    public static int ifwFlSnippetIconBackground = 2131364040;

    public static int ifwFlStatusIconBlock = 2131364041;

    public static int ifwIvDetail = 2131364042;

    public static int ifwIvSnippetIcon = 2131364043;

    public static int ifwIvStatusIcon = 2131364044;

    public static int ifwLlDescriptionContainer = 2131364045;

    public static int ifwLlSnippedText = 2131364046;

    public static int ifwLlStatus = 2131364047;

    public static int ifwTbSnippetButton = 2131364048;

    public static int ifwTvAmount = 2131364049;

    public static int ifwTvAwardedSticker = 2131364050;

    public static int ifwTvComment = 2131364051;

    public static int ifwTvComment2 = 2131364052;

    public static int ifwTvCounter = 2131364053;

    public static int ifwTvDate = 2131364054;

    public static int ifwTvMessageCount = 2131364055;

    public static int ifwTvSnippetBody = 2131364056;

    public static int ifwTvSnippetTitle = 2131364057;

    public static int ifwTvStatus = 2131364058;

    public static int ifwTvSubtitle = 2131364059;

    public static int ifwTvTitle = 2131364060;

    public static int ifwTvTitle2 = 2131364061;

    public static int ifwbBannerImage = 2131364062;

    public static int igaSflShimmer = 2131364135;

    public static int iobiTvOrderNumber = 2131364067;

    public static int iobiTvOrderNumberLabel = 2131364068;

    public static int iobiTvServiceDesc = 2131364069;

    public static int iobiTvServiceDescLabel = 2131364070;

    public static int ioeClContent = 2131364072;

    public static int ioeIvIcon = 2131364073;

    public static int ioeTvDescription = 2131364074;

    public static int ioeTvMore = 2131364075;

    public static int ioeTvTitle = 2131364076;

    public static int ioeVError = 2131364077;

    public static int ioiClContent = 2131364079;

    public static int ioiGrSimpleCommentGroup = 2131364080;

    public static int ioiIncCommentWithInfo = 2131364081;

    public static int ioiTbbAction = 2131364082;

    public static int ioiTvComment = 2131364083;

    public static int ioiTvCommentTitle = 2131364084;

    public static int ioiTvDate = 2131364085;

    public static int ioiTvRate = 2131364086;

    public static int ioiTvShowMore = 2131364087;

    public static int ioiTvTitle = 2131364088;

    public static int ioiVwStatusLine = 2131364089;

    public static int iosClContent = 2131364106;

    public static int iosGdlnEnd = 2131364107;

    public static int iosGdlnStart = 2131364108;

    public static int iosIncActiveAppointment = 2131364109;

    public static int iosIncEpguComment = 2131364110;

    public static int iosIncSta = 2131364111;

    public static int iosIncStatusLine = 2131364112;

    public static int iosSpaceBottom = 2131364113;

    public static int iosTvRate = 2131364114;

    public static int iosTvStatusDate = 2131364115;

    public static int iosTvStatusTitle = 2131364116;

    public static int iosbLlShimmerContainer = 2131364091;

    public static int iosbSflShimmer = 2131364092;

    public static int iosbVShimmerComment = 2131364093;

    public static int iosbVShimmerCommentAuthor = 2131364094;

    public static int iosbVShimmerDate = 2131364095;

    public static int iosbVShimmerTitle = 2131364096;

    public static int iossLlShimmerContainer = 2131364098;

    public static int iossSflRoot = 2131364099;

    public static int iossVShimmerComment = 2131364100;

    public static int iossVShimmerCommentAuthor = 2131364101;

    public static int iossVShimmerDate = 2131364102;

    public static int iossVShimmerMoreView = 2131364103;

    public static int iossVShimmerTitle = 2131364104;

    public static int ipsLlContainer = 2131364011;

    public static int iqrcbqCheckBox = 2131364118;

    public static int iqrcbqClRoot = 2131364119;

    public static int iqrcbqRadio = 2131364120;

    public static int iqrcbqRvAnswers = 2131364122;

    public static int iqrcbqTvHint = 2131364123;

    public static int iqrcbqTvQuestion = 2131364124;

    public static int iqslScQuestionBlock = 2131364126;

    public static int iqslTvOnlyTitle = 2131364127;

    public static int isaLlContainer = 2131364136;

    public static int isaVFirst = 2131364137;

    public static int isaVFourth = 2131364138;

    public static int isaVSecond = 2131364139;

    public static int isaVThird = 2131364140;

    public static int isdIvAttachMenu = 2131364142;

    public static int isdIvFileType = 2131364143;

    public static int isdTvAttachFileSize = 2131364144;

    public static int isdTvFileName = 2131364145;

    public static int isoClRoot = 2131364129;

    public static int isoEmail = 2131364130;

    public static int isoIvRightArrow = 2131364131;

    public static int isoOgrn = 2131364132;

    public static int isoTitle = 2131364133;

    public static int lbsfFlBottomSheetWidget = 2131364147;

    public static int lbsfIvLine = 2131364148;

    public static int lbssvFlBottomSheetWidget = 2131364150;

    public static int lbssvIvLine = 2131364151;

    public static int lodaBtnReject = 2131364153;

    public static int lodaBtnSign = 2131364154;

    public static int msbsdTvDescription = 2131364176;

    public static int msbsdTvText1 = 2131364177;

    public static int msbsdTvText2 = 2131364178;

    public static int msbsdTvText3 = 2131364179;

    public static int msbsdTvText4 = 2131364180;

    public static int msbsdTvTitle = 2131364181;

    public static int navFeeds = 2131364286;

    public static int sfbsdBtnOrganizations = 2131364238;

    public static int sfbsdBtnSend = 2131364239;

    public static int sfbsdClOrganizationContent = 2131364240;

    public static int sfbsdEtEmail = 2131364241;

    public static int sfbsdIvDelete = 2131364242;

    public static int sfbsdIvLine = 2131364243;

    public static int sfbsdLlRoot = 2131364244;

    public static int sfbsdMcvOrganization = 2131364245;

    public static int sfbsdTvDescription = 2131364246;

    public static int sfbsdTvOrganizationOgrn = 2131364247;

    public static int sfbsdTvOrganizationTitle = 2131364248;

    public static int sfbsdTvTitle = 2131364249;

    public static int vaaClTutorial = 2131364251;

    public static int vaaIvArrow = 2131364252;

    public static int vaaTvDate = 2131364253;

    public static int vaaTvTitle = 2131364254;

    public static int vaaViewDivider = 2131364255;

    public static int voecSeparator = 2131364257;

    public static int voecTvAdvice = 2131364258;

    public static int voecTvComment = 2131364259;

    public static int voecTvShowMore = 2131364260;

    public static int voecTvTitle = 2131364261;

    public static int voicTvComment = 2131364263;

    public static int voicTvShowMore = 2131364264;

    public static int vopmClContent = 2131364266;

    public static int vopmIvIcon = 2131364267;

    public static int vopmTvComment = 2131364268;

    public static int vopmTvShowMore = 2131364269;

    public static int vopmTvTitle = 2131364270;

    public static int vosTbbAction = 2131364272;

    public static int vosTvInfo = 2131364273;

    public static int vzdTbZdradDisclaimerButton = 2131364275;

    public static int vzdTvZdradDisclaimerDesc = 2131364276;

    private id() {
    }
  }

  public static final class layout {
    public static int feed_bottom_sheet_dialog = 2131558454;

    public static int fragment_feed_list_widget = 2131558467;

    public static int fragment_feed_list_widget_filter_shimmer = 2131558470;

    public static int fragment_feed_list_widget_shimmer = 2131558472;

    public static int fragment_feed_list_widget_wrapper = 2131558516;

    public static int item_feed_error = 2131558519;

    public static int item_feed_paging = 2131558570;

    public static int item_feed_shimmer = 2131558571;

    public static int item_feed_shimmer_banner = 2131558594;

    public static int item_feed_widget = 2131558595;

    public static int item_feed_widget_banner = 2131558596;

    public static int item_feed_widget_offline_info = 2131558597;

    public static int item_filter = 2131558598;

    public static int item_order_basement_info = 2131558599;

    public static int item_order_elk = 2131558600;

    public static int item_order_error = 2131558601;

    public static int item_order_im = 2131558605;

    public static int item_order_shimmer_basement = 2131558606;

    public static int item_order_shimmer_status = 2131558607;

    public static int item_order_simple_info = 2131558608;

    public static int item_order_status = 2131558609;

    public static int item_quiz_radio_check_box_answer = 2131558610;

    public static int item_quiz_radio_check_box_question = 2131558611;

    public static int item_quiz_settings_layout = 2131558612;

    public static int item_select_organization = 2131558625;

    public static int item_shimmer_attachment = 2131558626;

    public static int item_sign_document = 2131558628;

    public static int layout_bottom_sheet_files = 2131558632;

    public static int layout_bottom_sheet_signature_verification = 2131558639;

    public static int layout_order_details_actions = 2131558640;

    public static int more_bottom_sheet_dialog = 2131558676;

    public static int send_files_bottom_sheet_dialog = 2131558727;

    public static int view_active_appointment = 2131558729;

    public static int view_order_epgu_comment = 2131558730;

    public static int view_order_im_comment = 2131558732;

    public static int view_order_print_mfc = 2131558736;

    public static int view_order_sta = 2131558737;

    public static int view_zdrav_disclaimer = 2131558738;

    private layout() {
    }
  }

  public static final class plurals {
    public static int feed_list_message_count = 2131886089;

    private plurals() {
    }
  }

  public static final class string {
    public static int archive_screen_title_lower = 2132018246;

    public static int archive_snackbar_cancel = 2132018247;

    public static int common_not_available_in_offline = 2132018248;

    public static int equeue_add_to_calendar_error = 2132018249;

    public static int equeue_comment = 2132018250;

    public static int equeue_doctor_f = 2132018251;

    public static int equeue_doctor_title = 2132018252;

    public static int equeue_hall = 2132018253;

    public static int equeue_hall_address = 2132018254;

    public static int equeue_number_text = 2132018255;

    public static int equeue_pacient = 2132018256;

    public static int equeue_pincode = 2132018257;

    public static int equeue_preliminary_wait_confirm = 2132017388;

    public static int equeue_referral = 2132018258;

    public static int equeue_service = 2132018259;

    public static int equeue_state_organization = 2132018260;

    public static int equeue_state_organization_address = 2132018261;

    public static int equeue_title = 2132018262;

    public static int equeue_window = 2132018263;

    public static int event_deleted = 2132018264;

    public static int event_minute_ago_f = 2132018265;

    public static int event_minute_f = 2132018266;

    public static int event_minute_just_now = 2132018267;

    public static int event_one_hour = 2132018268;

    public static int event_time_colon_f = 2132018269;

    public static int event_time_in_f = 2132018270;

    public static int event_today = 2132018271;

    public static int event_tomorrow = 2132018272;

    public static int event_yesterday = 2132018273;

    public static int feed_action_archive = 2132018274;

    public static int feed_action_delete = 2132018275;

    public static int feed_action_out_of_archive = 2132018276;

    public static int feed_list_default_account_title = 2132018277;

    public static int feed_list_feedback_from_chat = 2132018278;

    public static int feed_list_feedback_from_pso = 2132018279;

    public static int feed_list_feedback_status_another = 2132018280;

    public static int feed_list_feedback_status_assigned = 2132018281;

    public static int feed_list_feedback_status_canceled = 2132018282;

    public static int feed_list_feedback_status_closed = 2132018283;

    public static int feed_list_feedback_status_in_progress = 2132018284;

    public static int feed_list_feedback_status_new = 2132018285;

    public static int feed_list_feedback_status_request_info = 2132018286;

    public static int feed_list_feedback_status_solved = 2132018287;

    public static int feed_list_feedback_status_waiting = 2132018288;

    public static int feed_list_feedback_status_warn = 2132018289;

    public static int feed_list_feedback_sub_title_f = 2132018290;

    public static int feed_list_message_count_f = 2132018291;

    public static int feed_list_widget_counter_another = 2132018292;

    public static int feed_list_widget_counter_document = 2132018293;

    public static int feed_list_widget_counter_draft = 2132018294;

    public static int feed_list_widget_counter_election = 2132018295;

    public static int feed_list_widget_counter_equeue = 2132018296;

    public static int feed_list_widget_counter_feedback = 2132018297;

    public static int feed_list_widget_counter_geps = 2132018298;

    public static int feed_list_widget_counter_message = 2132018299;

    public static int feed_list_widget_counter_news = 2132018300;

    public static int feed_list_widget_counter_order = 2132018301;

    public static int feed_list_widget_counter_payment = 2132018302;

    public static int feed_list_widget_counter_profile = 2132018303;

    public static int feed_list_widget_empty = 2132018304;

    public static int feed_list_widget_filter_empty_archive = 2132018305;

    public static int feed_list_widget_sign = 2132018306;

    public static int feed_list_widget_sub_title_enqueue_f = 2132018307;

    public static int feed_mark_notification_as_read_cancel = 2132018308;

    public static int feed_mark_notification_as_read_title = 2132018309;

    public static int feed_mark_notification_as_read_yes = 2132018310;

    public static int file_provider = 2132017508;

    public static int invitation_error = 2132017577;

    public static int lenta_error_metrics = 2132018311;

    public static int message_check_reg_letter_message = 2132018312;

    public static int message_check_reg_letter_negative_button = 2132018313;

    public static int message_check_reg_letter_positive_button = 2132018314;

    public static int message_check_reg_letter_title = 2132018315;

    public static int message_error_request = 2132018316;

    public static int order_draft_alert_cancel_title = 2132018317;

    public static int order_draft_alert_confirm = 2132017825;

    public static int order_draft_alert_message = 2132017826;

    public static int order_draft_alert_title = 2132017827;

    public static int order_draft_expiry_date_f = 2132018318;

    public static int payment_total_sum_f = 2132018319;

    public static int snippet_appointment_body = 2132018320;

    public static int snippet_appointment_button = 2132018321;

    public static int snippet_appointment_title = 2132018322;

    public static int snippet_have_appointment_button = 2132018323;

    public static int snippet_have_appointment_title = 2132018324;

    public static int sta_cancel = 2132018325;

    public static int sta_check_queue_button = 2132018326;

    public static int sta_check_queue_title = 2132018327;

    public static int sta_continue_button = 2132018328;

    public static int sta_continue_fill_title = 2132018329;

    public static int sta_edit_order_button = 2132018330;

    public static int sta_make_appointment_button = 2132018331;

    public static int sta_open_button = 2132018332;

    public static int sta_open_title = 2132018333;

    public static int sta_open_welsatec = 2132018334;

    public static int sta_push_button = 2132018335;

    public static int sta_push_title = 2132018336;

    public static int sta_route_select_button = 2132018337;

    public static int sta_sign = 2132018338;

    private string() {
    }
  }
}
