package ru.ixberix.migrant.feature.profile;

public final class R {
  private R() {}

  public static final class drawable {
    public static int bg_gray_outline = 2131231271;

    public static int ic_account_status_al10 = 2131231374;

    public static int ic_account_status_al15 = 2131231375;

    public static int ic_account_status_al20 = 2131231376;

    public static int ic_account_status_default = 2131231377;

    public static int ic_account_verified = 2131231378;

    public static int ic_account_wait_verify = 2131231379;

    public static int ic_attention_blue = 2131231418;

    public static int ic_badge_none = 2131231432;

    public static int ic_badge_right = 2131231433;

    public static int ic_badge_wrong = 2131231434;

    public static int ic_change_email_link_expired = 2131231486;

    public static int ic_email_sent = 2131231568;

    public static int shape_account_level_background_gray = 2131232228;

    public static int shape_chetau20_stroke = 2131232240;

    private drawable() {}
  }

  public static final class id {
    public static int action_back_to_userInfoRoot = 2131361875;

    public static int action_contactQuiz_to_forgottenContacts = 2131361883;

    public static int action_to_bottomSheetSecureEmail = 2131361911;

    public static int action_to_changeEmailFirstStage = 2131361913;

    public static int action_to_changeEmailSecondStage = 2131361914;

    public static int action_to_contactQuiz = 2131361915;

    public static int action_to_userInfoEmail = 2131361933;

    public static int action_to_userInfoPhone = 2131361934;

    public static int action_userInfo_to_changePassword = 2131361939;

    public static int appbar = 2131361965;

    public static int bottomSheetSecureEmail = 2131362021;

    public static int boxShimmerView = 2131362030;

    public static int boxShimmerView1 = 2131362031;

    public static int boxShimmerView2 = 2131362032;

    public static int boxShimmerView3 = 2131362033;

    public static int boxShimmerView4 = 2131362034;

    public static int boxShimmerView5 = 2131362035;

    public static int bsceBtEnterEmail = 2131362039;

    public static int bsceBtnCreateNew = 2131362040;

    public static int bsceLLRoot = 2131362041;

    public static int bsceTvDescription = 2131362042;

    public static int bsceTvDescription2 = 2131362043;

    public static int bsceTvTitle = 2131362044;

    public static int btn = 2131362057;

    public static int cardEmail = 2131362084;

    public static int cardPhone = 2131362085;

    public static int changeEmailFirstStage = 2131362095;

    public static int changeEmailSecondStage = 2131362096;

    public static int changePassword = 2131362097;

    public static int circleShimmerView = 2131362113;

    public static int clUZgroup = 2131362118;

    public static int contactQuiz = 2131362136;

    public static int fccqIvNoButton = 2131362338;

    public static int fccqIvYesButton = 2131362339;

    public static int fccqMcvNoButton = 2131362340;

    public static int fccqMcvYesButton = 2131362341;

    public static int fccqTvQuestion = 2131362342;

    public static int fccqTvTitleNoButton = 2131362343;

    public static int fccqTvTitleYesButton = 2131362344;

    public static int fceisIvState = 2131362354;

    public static int fceisLlContent = 2131362355;

    public static int fceisPbReloading = 2131362356;

    public static int fceisRoot = 2131362357;

    public static int fceisSbToSettings = 2131362358;

    public static int fceisTbCancelMail = 2131362359;

    public static int fceisTbSendMail = 2131362360;

    public static int fceisTvDescription = 2131362361;

    public static int fceisTvTitle = 2131362362;

    public static int fcpBtnPasswordEditBtn = 2131362378;

    public static int fcpFlWrapper = 2131362379;

    public static int fcpGuetAgainPassword = 2131362380;

    public static int fcpGuetInputNewPassword = 2131362381;

    public static int fcpGuetInputOldPassword = 2131362382;

    public static int fcpLlNestedContent = 2131362383;

    public static int fcpRvPasswordTips = 2131362384;

    public static int fcvErrorWidget = 2131362392;

    public static int feBtnContinue = 2131362406;

    public static int feClContainer = 2131362407;

    public static int feClRoot = 2131362408;

    public static int feClScrollRoot = 2131362409;

    public static int feGuetEmail = 2131362410;

    public static int feIvIvIcon = 2131362411;

    public static int feIvTvDescription = 2131362412;

    public static int feMcvInformer = 2131362413;

    public static int feNsvMain = 2131362414;

    public static int feSOffset = 2131362415;

    public static int feTvAction = 2131362416;

    public static int fessBtnCancel = 2131362433;

    public static int fessBtnContinue = 2131362434;

    public static int fessBtnResend = 2131362435;

    public static int fessCcivInfo = 2131362436;

    public static int fessClButtonBlock = 2131362437;

    public static int fessGuetCode = 2131362438;

    public static int fessGuetNewEmail = 2131362439;

    public static int fessNsvMain = 2131362440;

    public static int fessPbReloading = 2131362441;

    public static int fessRlResendBlock = 2131362442;

    public static int ffocIncTrustedBankShimmer = 2131362476;

    public static int ffocLlRoot = 2131362477;

    public static int ffocLlTrustedBankError = 2131362478;

    public static int ffocNsvScrollContainer = 2131362479;

    public static int ffocNsvScrollContent = 2131362480;

    public static int ffocRvBanks = 2131362481;

    public static int ffocRvEmailSteps = 2131362482;

    public static int ffocTvChangeEmailTitle = 2131362483;

    public static int ffocTvChangePhoneTitle = 2131362484;

    public static int ffocTvChangePhoneWithBankDescription = 2131362485;

    public static int ffocTvChangePhoneWithBankTitle = 2131362486;

    public static int ffocTvChangePhoneWithFnsDescription = 2131362487;

    public static int ffocTvChangePhoneWithFnsTitle = 2131362488;

    public static int ffocTvHelp = 2131362489;

    public static int ffocTvTruestedBankErrorMessage = 2131362490;

    public static int ffocTvTruestedBankErrorUpdateBtn = 2131362491;

    public static int forgottenContacts = 2131362570;

    public static int fpNsvContainer = 2131362581;

    public static int ftbLlRoot = 2131362703;

    public static int ftbNsvScrollContent = 2131362704;

    public static int groupItems = 2131362762;

    public static int icesLlRoot = 2131362798;

    public static int icesTvDescriptionStep = 2131362799;

    public static int icesTvIndexStep = 2131362800;

    public static int icniClRoot = 2131362802;

    public static int icniFlRoot = 2131362803;

    public static int icniIvIcon = 2131362804;

    public static int icniMcvRoot = 2131362805;

    public static int icniTvInformerMessage = 2131362806;

    public static int iphFlRoot = 2131362957;

    public static int iphIvBadge = 2131362958;

    public static int iphTvTip = 2131362959;

    public static int itbClContent = 2131363024;

    public static int itbIvBankIcon = 2131363025;

    public static int itbIvClickIcon = 2131363026;

    public static int itbMcvRoot = 2131363027;

    public static int itbTvBankName = 2131363028;

    public static int ivAvatarLogo = 2131363032;

    public static int ivEmailStatus = 2131363041;

    public static int ivPhoneStatus = 2131363043;

    public static int ivUZstatus = 2131363046;

    public static int linearLayout = 2131363085;

    public static int navProfile = 2131363201;

    public static int navUserInfo = 2131363212;

    public static int profileFragment = 2131363344;

    public static int progressBar = 2131363346;

    public static int saocpnrBtnCancel = 2131363397;

    public static int saocpnrBtnConfirm = 2131363398;

    public static int saocpnrCcivContactInfo = 2131363399;

    public static int saocpnrEtCode = 2131363400;

    public static int saocpnrEtPhoneNumber = 2131363401;

    public static int saocpnrIncInformer = 2131363402;

    public static int saocpnrInfo = 2131363403;

    public static int shimmer1 = 2131363476;

    public static int shimmer2 = 2131363477;

    public static int shimmers = 2131363483;

    public static int tvChPassword = 2131363647;

    public static int tvChangePhoto = 2131363648;

    public static int tvDeleteProfile = 2131363655;

    public static int tvEmailAdd = 2131363665;

    public static int tvEmailChange = 2131363666;

    public static int tvEmailTitle = 2131363667;

    public static int tvEmailValue = 2131363668;

    public static int tvLogout = 2131363675;

    public static int tvPhoneAdd = 2131363682;

    public static int tvPhoneChange = 2131363683;

    public static int tvPhoneTitle = 2131363684;

    public static int tvPhoneValue = 2131363685;

    public static int tvUZstatus = 2131363702;

    public static int tvUserName = 2131363703;

    public static int txtTest = 2131363715;

    public static int userInfo = 2131363725;

    public static int userInfoEmail = 2131363726;

    public static int userInfoPhone = 2131363727;

    public static int vcciClContent = 2131363744;

    public static int vcciIvStatusIcon = 2131363745;

    public static int vcciLlDescriptionBlock = 2131363746;

    public static int vcciMcvRoot = 2131363747;

    public static int vcciTbStatusAction = 2131363748;

    public static int vcciTvStatusDescription = 2131363749;

    public static int vcciTvStatusTitle = 2131363750;

    private id() {}
  }

  public static final class layout {
    public static int card_shimmers = 2131558436;

    public static int fragment_change_password = 2131558492;

    public static int fragment_confirm_new_email = 2131558497;

    public static int fragment_contact_quiz = 2131558498;

    public static int fragment_create_ru_email = 2131558499;

    public static int fragment_email_change_first_stage = 2131558510;

    public static int fragment_email_change_info = 2131558511;

    public static int fragment_email_change_second_stage = 2131558512;

    public static int fragment_forgotten_contacts = 2131558521;

    public static int fragment_forgotten_old_contacts_trusted_bank_shimmer = 2131558522;

    public static int fragment_forgotten_old_contacts_trusted_bank_shimmer_item = 2131558523;

    public static int fragment_phone_change = 2131558540;

    public static int fragment_profile = 2131558542;

    public static int fragment_user_info = 2131558564;

    public static int item_change_email_step = 2131558581;

    public static int item_change_number_informer = 2131558582;

    public static int item_password_help = 2131558613;

    public static int item_trusted_bank = 2131558648;

    public static int view_change_contact_info = 2131558753;

    private layout() {}
  }

  public static final class navigation {
    public static int nav_profile_tabbar = 2131820557;

    public static int nav_user_info = 2131820569;

    private navigation() {}
  }
}
