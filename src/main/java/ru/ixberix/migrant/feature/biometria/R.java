package ru.ixberix.migrant.feature.biometria;

public final class R {
  private R() {}

  public static final class attr {
    public static int aspectRatio = 2130968653;
    public static int detectedFace = 2130969031;
    public static int docAspectRatio = 2130969047;
    public static int docDetectedFace = 2130969048;
    public static int docVerticalBias = 2130969049;
    public static int docWidthPercent = 2130969050;
    public static int verticalBias = 2130970170;
    public static int widthPercent = 2130970187;

    private attr() {}
  }

  public static final class color {
    public static int frame_green = 2131099912;
    public static int frame_view_background = 2131099913;
    public static int frame_white = 2131099914;
    public static int frame_yellow = 2131099915;
    public static int no_nfc_icon_gradient_bottom = 2131100628;
    public static int no_nfc_icon_gradient_top = 2131100629;
    public static int no_nfc_icon_stroke = 2131100630;
    public static int result_scanning_background = 2131100666;
    public static int result_scanning_text = 2131100667;
    public static int rzd_toolbar_color = 2131100673;

    private color() {}
  }

  public static final class dimen {
    public static int f_pass_nfc_animation_height = 2131165391;
    public static int f_pass_nfc_animation_width = 2131165392;
    public static int f_pass_nfc_mrz_1_margin_top = 2131165393;
    public static int f_pass_nfc_mrz_2_margin_top = 2131165394;
    public static int f_pass_nfc_mrz_avatar_height = 2131165395;
    public static int f_pass_nfc_mrz_avatar_margin_top = 2131165396;
    public static int f_pass_nfc_mrz_avatar_width = 2131165397;
    public static int f_pass_nfc_mrz_frame_margin_horizontal = 2131165398;
    public static int f_pass_nfc_mrz_frame_padding_horizontal = 2131165399;
    public static int f_pass_nfc_mrz_frame_padding_vertical = 2131165400;
    public static int f_pass_nfc_mrz_frame_radius = 2131165401;
    public static int f_pass_nfc_mrz_frame_stroke = 2131165402;
    public static int f_pass_nfc_mrz_height = 2131165403;
    public static int selfie_animation_size = 2131166355;
    public static int selfie_creation_button_bottom_margin = 2131166356;
    public static int selfie_creation_description_top_margin = 2131166357;
    public static int selfie_creation_vertical_bias = 2131166358;
    public static int selfie_requirements_photo_height = 2131166359;
    public static int selfie_requirements_photo_width = 2131166360;
    public static int selfie_result_button_bottom_margin = 2131166361;
    public static int selfie_result_description_top_margin = 2131166362;
    public static int selfie_result_photo_top_margin = 2131166363;
    public static int trusted_photo_height = 2131166542;
    public static int trusted_photo_width = 2131166543;

    private dimen() {}
  }

  public static final class drawable {
    public static int bg_loading_overlay_dialog = 2131231273;
    public static int bg_progress = 2131231276;
    public static int circle_shape = 2131231314;
    public static int delimiter_background = 2131231338;
    public static int delimiter_background_blue = 2131231339;
    public static int delimiter_background_green = 2131231340;
    public static int ic_bio_error = 2131231438;
    public static int ic_biometria_done = 2131231439;
    public static int ic_cross_close = 2131231532;
    public static int ic_done = 2131231553;
    public static int ic_flashlight_off = 2131231636;
    public static int ic_flashlight_on = 2131231637;
    public static int ic_microphone = 2131231720;
    public static int ic_okey_green = 2131231748;
    public static int ic_passport_instruction = 2131231755;
    public static int ic_passport_right = 2131231756;
    public static int ic_passport_right_second = 2131231757;
    public static int ic_passport_wrong_first = 2131231759;
    public static int ic_passport_wrong_fourth = 2131231760;
    public static int ic_passport_wrong_second = 2131231761;
    public static int ic_passport_wrong_third = 2131231762;
    public static int ic_play = 2131231774;
    public static int ic_rerecord_voice_error = 2131231799;
    public static int ic_retake_photo_error = 2131231800;
    public static int ic_selfie_preview = 2131231825;
    public static int ic_start_biometria = 2131231857;
    public static int ic_status_fail = 2131231861;
    public static int ic_status_ok = 2131231865;
    public static int ic_stop = 2131231871;
    public static int image_requirement_background_right = 2131232094;
    public static int image_requirement_background_wrong = 2131232095;
    public static int image_requirement_face_right = 2131232096;
    public static int image_requirement_face_wrong = 2131232097;
    public static int image_requirement_glasses_right = 2131232098;
    public static int image_requirement_glasses_wrong = 2131232099;
    public static int image_requirement_headdress_right = 2131232100;
    public static int image_requirement_headdress_wrong = 2131232101;
    public static int image_selfie_take = 2131232102;
    public static int image_selfie_take_disabled = 2131232103;
    public static int loading_overlay = 2131232113;
    public static int take_photo_selector = 2131232305;

    private drawable() {}
  }

  public static final class id {
    public static int action_to_biometriaDocumentScanResult = 2131361908;
    public static int action_to_biometriaSelfieResult = 2131361909;
    public static int action_to_documentCreation = 2131361916;
    public static int action_to_documentRequirements = 2131361917;
    public static int action_to_documentScanInfo = 2131361918;
    public static int action_to_selfieCreation = 2131361926;
    public static int action_to_selfieInitial = 2131361927;
    public static int action_to_selfieRequirements = 2131361928;
    public static int action_to_voiceInitial = 2131361935;
    public static int action_to_voiceRecording = 2131361936;
    public static int biometriaDocumentScanCreation = 2131361995;
    public static int biometriaDocumentScanRequirements = 2131361996;
    public static int biometriaDocumentScanResult = 2131361997;
    public static int biometriaDocumentScanStepInfoFragment = 2131361998;
    public static int biometriaSelfieCreation = 2131361999;
    public static int biometriaSelfieRequirements = 2131362000;
    public static int biometriaSelfieResult = 2131362001;
    public static int biometriaSelfieStepInfoFragment = 2131362002;
    public static int biometriaStartFragment = 2131362003;
    public static int biometriaVoiceRecording = 2131362004;
    public static int biometriaVoiceStepInfoFragment = 2131362005;
    public static int blockInfo = 2131362011;
    public static int bottomsheet = 2131362025;
    public static int bsbcpbaIvDialogLine = 2131362038;
    public static int crossClose = 2131362151;
    public static int divider1 = 2131362192;
    public static int divider2 = 2131362193;
    public static int dscTbClose = 2131362223;
    public static int dscTvFirstTitle = 2131362224;
    public static int dscTvSecondTitle = 2131362225;
    public static int dscTvThirdTitle = 2131362226;
    public static int dscTvTitle = 2131362227;
    public static int fbdscSfvFrame = 2131362299;
    public static int fbsiClRoot = 2131362306;
    public static int fbsrAbl = 2131362307;
    public static int fbsrClRoot = 2131362308;
    public static int fbsrIvDocumentRight = 2131362309;
    public static int fbsrIvDocumentSecondDescriptionRight = 2131362310;
    public static int fbsrIvDocumentWrongFirst = 2131362311;
    public static int fbsrIvDocumentWrongFourth = 2131362312;
    public static int fbsrIvDocumentWrongSecond = 2131362313;
    public static int fbsrIvDocumentWrongThird = 2131362314;
    public static int fbsrNsvScrollContainer = 2131362315;
    public static int fbsrToolbar = 2131362316;
    public static int fbsrTvDocumentSecondDescriptionRightStatusDescription = 2131362317;
    public static int fbsrTvDocumentWrongFirstStatusDescription = 2131362318;
    public static int fbsrTvDocumentWrongFourthStatusDescription = 2131362319;
    public static int fbsrTvDocumentWrongSecondStatusDescription = 2131362320;
    public static int fbsrTvDocumentWrongThirdStatusDescription = 2131362321;
    public static int fbsrTvFirstDescription = 2131362322;
    public static int fbsrTvFirstRightStatusDescription = 2131362323;
    public static int fbsrTvFirstTitle = 2131362324;
    public static int fbsrTvSecondDescription = 2131362325;
    public static int fbsrTvSecondTitle = 2131362326;
    public static int fbvrClRoot = 2131362327;
    public static int fbvrOk = 2131362328;
    public static int fbvrOk1 = 2131362329;
    public static int fbvrOk2 = 2131362330;
    public static int fbvrOk3 = 2131362331;
    public static int fbvrPbStartOrSendRecord = 2131362332;
    public static int fcsClRoot = 2131362385;
    public static int fcsIvClose = 2131362386;
    public static int fcsIvRotate = 2131362387;
    public static int fcsIvTake = 2131362388;
    public static int fcsPvPreview = 2131362389;
    public static int fcsTvDescription = 2131362390;
    public static int fcssPvPreview = 2131362391;
    public static int ffpnNsvScrollContainer = 2131362492;
    public static int fhlFbsrErrorWidget = 2131362505;
    public static int form_info_description = 2131362573;
    public static int form_info_title = 2131362574;
    public static int frameLayout = 2131362603;
    public static int frsbsClContentContainer = 2131362621;
    public static int fsiClContent = 2131362632;
    public static int fsiClRoot = 2131362633;
    public static int fsiLavCartoon = 2131362635;
    public static int fsiPbRetakeSelfie = 2131362638;
    public static int fsiPbTakeSelfie = 2131362639;
    public static int fsiSbToMain = 2131362646;
    public static int fsiTbRequirements = 2131362649;
    public static int fsiTvDescription = 2131362651;
    public static int fsiTvStepInfo = 2131362654;
    public static int fsiTvTakeSelfie = 2131362655;
    public static int fsrAbl = 2131362657;
    public static int fsrClError = 2131362658;
    public static int fsrClRoot = 2131362659;
    public static int fsrClRootResult = 2131362660;
    public static int fsrIvBackgroundRight = 2131362661;
    public static int fsrIvBackgroundRightStatus = 2131362662;
    public static int fsrIvBackgroundWrong = 2131362663;
    public static int fsrIvBackgroundWrongStatus = 2131362664;
    public static int fsrIvClose = 2131362665;
    public static int fsrIvFaceRight = 2131362666;
    public static int fsrIvFaceRightStatus = 2131362667;
    public static int fsrIvFaceWrong = 2131362668;
    public static int fsrIvFaceWrongStatus = 2131362669;
    public static int fsrIvGlassesRight = 2131362670;
    public static int fsrIvGlassesRightStatus = 2131362671;
    public static int fsrIvGlassesWrong = 2131362672;
    public static int fsrIvGlassesWrongStatus = 2131362673;
    public static int fsrIvHeaddressRight = 2131362674;
    public static int fsrIvHeaddressRightStatus = 2131362675;
    public static int fsrIvHeaddressWrong = 2131362676;
    public static int fsrIvHeaddressWrongStatus = 2131362677;
    public static int fsrIvSelfie = 2131362678;
    public static int fsrNsvScrollContainer = 2131362679;
    public static int fsrTbRetake = 2131362680;
    public static int fsrTbUse = 2131362681;
    public static int fsrToolbar = 2131362682;
    public static int fsrTvBackgroundDescription = 2131362683;
    public static int fsrTvBackgroundRightStatusDescription = 2131362684;
    public static int fsrTvBackgroundTitle = 2131362685;
    public static int fsrTvBackgroundWrongStatusDescription = 2131362686;
    public static int fsrTvDescription = 2131362687;
    public static int fsrTvFaceDescription = 2131362688;
    public static int fsrTvFaceRightStatusDescription = 2131362689;
    public static int fsrTvFaceTitle = 2131362690;
    public static int fsrTvFaceWrongStatusDescription = 2131362691;
    public static int fsrTvGlassesDescription = 2131362692;
    public static int fsrTvGlassesRightStatusDescription = 2131362693;
    public static int fsrTvGlassesTitle = 2131362694;
    public static int fsrTvGlassesWrongStatusDescription = 2131362695;
    public static int fsrTvHeaddressDescription = 2131362696;
    public static int fsrTvHeaddressRightStatusDescription = 2131362697;
    public static int fsrTvHeaddressTitle = 2131362698;
    public static int fsrTvHeaddressWrongStatusDescription = 2131362699;
    public static int fvsClMainRoot = 2131362717;
    public static int imageView = 2131362885;
    public static int ivCartoon = 2131363035;
    public static int ivCrossClose = 2131363039;
    public static int llContent = 2131363090;
    public static int llContentForSecondDialog = 2131363091;
    public static int loading = 2131363093;
    public static int navBiometria = 2131363190;
    public static int nsvScrollContainer = 2131363242;
    public static int numbersAnimation = 2131363244;
    public static int pbRegistration = 2131363293;
    public static int playBtn = 2131363322;
    public static int rootBiometriaInfo = 2131363380;
    public static int tbForWhatBiometriaNeed = 2131363573;
    public static int tvDescription = 2131363657;
    public static int tvDescriptionFirst = 2131363658;
    public static int tvDescriptionSecond = 2131363659;
    public static int tvDescriptionThird = 2131363660;
    public static int tvPeriodFirst = 2131363677;
    public static int tvPeriodSecond = 2131363678;
    public static int tvPeriodThird = 2131363679;
    public static int tvSimCard = 2131363696;
    public static int tvTakeSelfie = 2131363699;
    public static int tvThreeTypesOfBiometria = 2131363700;
    public static int tvWhatBiometriaMeansFirst = 2131363704;
    public static int vblodLlLoader = 2131363741;
    public static int vblodProgress = 2131363742;
    public static int vblodTvProgress = 2131363743;
    public static int vsiProgressIndicator = 2131363863;
    public static int vsiProgressIndicator2 = 2131363864;
    public static int vsiProgressIndicator3 = 2131363865;
    public static int vsiProgressText1 = 2131363867;
    public static int vsiProgressText2 = 2131363868;
    public static int vsiProgressText3 = 2131363869;
    public static int vsiStep1 = 2131363870;
    public static int vsiStep2 = 2131363871;
    public static int vsiStep3 = 2131363872;

    private id() {}
  }

  public static final class layout {
    public static int dialog_biometria_hints = 2131558458;
    public static int fragment_biometria_document_scan_creation = 2131558478;
    public static int fragment_biometria_document_scan_info = 2131558479;
    public static int fragment_biometria_document_scan_requirements = 2131558480;
    public static int fragment_biometria_error = 2131558481;
    public static int fragment_biometria_selfie_creation = 2131558482;
    public static int fragment_biometria_selfie_info = 2131558483;
    public static int fragment_biometria_selfie_requirements = 2131558484;
    public static int fragment_biometria_selfie_result = 2131558485;
    public static int fragment_biometria_start = 2131558486;
    public static int fragment_biometria_step_layout = 2131558487;
    public static int fragment_biometria_voice_info = 2131558488;
    public static int fragment_biometria_voice_recording = 2131558489;
    public static int view_blocking_loading_overlay_dialog = 2131558745;

    private layout() {}
  }

  public static final class navigation {
    public static int nav_biometria = 2131820546;

    private navigation() {}
  }

  public static final class string {
    public static int app_name = 2132017214;
    public static int lottie_selfie_initial = 2132017595;
    public static int lottie_selfie_verify_error = 2132017596;
    public static int lottie_selfie_verify_progress = 2132017597;
    public static int lottie_selfie_verify_success = 2132017598;
    public static int lottie_voice_backward = 2132017599;
    public static int lottie_voice_forward = 2132017600;
    public static int lottie_voice_random = 2132017601;

    private string() {}
  }

  public static final class style {
    public static int ActionBarBlue = 2132082688;

    private style() {}
  }

  public static final class styleable {
    public static int DocFrameView_docAspectRatio;
    public static int DocFrameView_docDetectedFace = 1;
    public static int DocFrameView_docVerticalBias = 2;
    public static int DocFrameView_docWidthPercent = 3;
    public static int[] DocFrameView = new int[] {
      2130969047,
      2130969048,
      2130969049,
      2130969050
    };
    public static int SelfieFrameView_aspectRatio;
    public static int SelfieFrameView_detectedFace = 1;
    public static int SelfieFrameView_verticalBias = 2;
    public static int SelfieFrameView_widthPercent = 3;
    public static int[] SelfieFrameView = new int[] {
      2130968653,
      2130969031,
      2130970170,
      2130970187
    };

    private styleable() {}
  }

  public static final class transition {
    public static int bottom_slide = 2132213760;

    private transition() {}
  }
}
