package ru.ixberix.migrant.feature.registration;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static int ic_account = 2131231373;
        public static int ic_cat = 2131231468;
        public static int ic_help = 2131231655;
        public static int ic_info_blue = 2131231662;
        public static int ic_passport = 2131231754;
        public static int ic_user_found = 2131231895;
    }

    public static final class id {
        private id() {}

        public static int ErrorWidget = 2131361798;
        public static int action_accountExists = 2131361872;
        public static int action_back_to_summary = 2131361874;
        public static int action_introFragment_to_personalInfoFragment = 2131361890;
        public static int action_personalFragment_to_documentInfoFragment = 2131361899;
        public static int action_to_bottomSheetSnilsInfo = 2131361912;
        public static int action_to_personalIntroFragment = 2131361924;
        public static int action_to_snilsFragment = 2131361929;
        public static int action_to_snilsIntroFragment = 2131361930;
        public static int action_to_summaryFragment = 2131361931;
        public static int appbar = 2131361965;
        public static int birthPlace = 2131362007;
        public static int birthday = 2131362009;
        public static int bottomSheetSnilsInfo = 2131362022;
        public static int bsbcpbaIvDialogLine = 2131362038;
        public static int button_change = 2131362067;
        public static int button_continue = 2131362068;
        public static int button_enter = 2131362069;
        public static int button_not_me = 2131362070;
        public static int captchaShimmer = 2131362079;
        public static int check_box_female = 2131362101;
        public static int check_box_male = 2131362102;
        public static int citizenship = 2131362115;
        public static int divider = 2131362191;
        public static int documentInfoFragment = 2131362195;
        public static int dot1 = 2131362197;
        public static int dot2 = 2131362198;
        public static int dot3 = 2131362199;
        public static int drqRoot = 2131362221;
        public static int dscTbClose = 2131362223;
        public static int dscTvTitle = 2131362227;
        public static int dulCountry = 2131362229;
        public static int email = 2131362256;
        public static int errorInclude = 2131362268;
        public static int et_snils = 2131362275;
        public static int fdiSietBirthPlace = 2131362393;
        public static int fdiSietCitizenship = 2131362394;
        public static int fdiSietDateOfIssue = 2131362395;
        public static int fdiSietIssuedByWho = 2131362396;
        public static int fdiSietNumber = 2131362397;
        public static int fdiSietSerial = 2131362398;
        public static int fdiSietValidUntil = 2131362399;
        public static int form_header = 2131362571;
        public static int form_info = 2131362572;
        public static int frameLayout = 2131362603;
        public static int fsiCvInfo = 2131362634;
        public static int fsiMcvDocumentInfoCard = 2131362636;
        public static int fsiMcvPersonalInfoCard = 2131362637;
        public static int fsiPvBirthDate = 2131362640;
        public static int fsiPvEmail = 2131362641;
        public static int fsiPvGender = 2131362642;
        public static int fsiPvName = 2131362643;
        public static int fsiPvSecondName = 2131362644;
        public static int fsiPvSurname = 2131362645;
        public static int fsiTbChangeDul = 2131362647;
        public static int fsiTbChangePersonal = 2131362648;
        public static int fsiToolbar = 2131362650;
        public static int fsiTvPassport = 2131362652;
        public static int fsiTvPersonalData = 2131362653;
        public static int fsrAbl = 2131362657;
        public static int fsrNsvScrollContainer = 2131362679;
        public static int fwcError = 2131362719;
        public static int fwcErrorButton = 2131362720;
        public static int fwcErrorCrossClose = 2131362721;
        public static int fwcErrorIvMain = 2131362722;
        public static int fwcErrorTvButtonRepeate = 2131362723;
        public static int fwcErrorTvDesc = 2131362724;
        public static int fwcErrorTvTitle = 2131362725;
        public static int fwkonqIQuestionRoot = 2131362726;
        public static int gender_group = 2131362736;
        public static int goFromCheckToPersonal = 2131362740;
        public static int goFromSummaryToDul = 2131362741;
        public static int goFromSummaryToPersonal = 2131362742;
        public static int goToPersonal = 2131362751;
        public static int group_items = 2131362764;
        public static int howGet = 2131362782;
        public static int imageView = 2131362885;
        public static int img = 2131362888;
        public static int introFragment = 2131362900;
        public static int issuedDate = 2131363021;
        public static int ivBulletImage = 2131363034;
        public static int lLDocFields = 2131363056;
        public static int last = 2131363066;
        public static int last1 = 2131363067;
        public static int last2 = 2131363068;
        public static int lqwcMcvNoChoice = 2131363104;
        public static int lqwcMcvOtherChoice = 2131363105;
        public static int lqwcMcvYesChoice = 2131363106;
        public static int lqwcTvNoChoice = 2131363107;
        public static int lqwcTvOtherChoice = 2131363108;
        public static int lqwcTvTitle = 2131363109;
        public static int lqwcTvYesChoice = 2131363110;
        public static int mfc = 2131363145;
        public static int name = 2131363187;
        public static int navRegistration = 2131363204;
        public static int no_card = 2131363231;
        public static int no_description = 2131363232;
        public static int no_header = 2131363233;
        public static int no_image = 2131363234;
        public static int number = 2131363243;
        public static int patronymic = 2131363291;
        public static int patronymic_comment = 2131363292;
        public static int pb_completion = 2131363294;
        public static int personalInfoFragment = 2131363317;
        public static int rootDocInfo = 2131363381;
        public static int rvItems = 2131363393;
        public static int scrollContainer = 2131363417;
        public static int serial = 2131363441;
        public static int sex_label = 2131363448;
        public static int sfr = 2131363472;
        public static int shimmer_code = 2131363478;
        public static int shimmer_img = 2131363479;
        public static int shimmer_refresh = 2131363480;
        public static int shimmer_sound = 2131363481;
        public static int shimmer_title = 2131363482;
        public static int siteSfr = 2131363490;
        public static int snilsFragment = 2131363503;
        public static int snilsIntroFragment = 2131363504;
        public static int snilsOrEmailFindFragment = 2131363505;
        public static int snils_description = 2131363506;
        public static int startupFragment = 2131363538;
        public static int successContainer = 2131363550;
        public static int summaryFragment = 2131363554;
        public static int surname = 2131363556;
        public static int topLine = 2131363620;
        public static int tvDescription = 2131363657;
        public static int tvHeader = 2131363670;
        public static int tvListItemText = 2131363674;
        public static int tvSnilsData = 2131363697;
        public static int tvSnilsTitle = 2131363698;
        public static int tvWhatBiometriaMeansFirst = 2131363704;
        public static int tvWhatBiometriaMeansSecond = 2131363705;
        public static int validUntil = 2131363736;
        public static int whereSnils = 2131363902;
        public static int yes_card = 2131363920;
        public static int yes_description = 2131363921;
        public static int yes_header = 2131363922;
        public static int yes_image = 2131363923;
    }

    public static final class layout {
        private layout() {}

        public static int fragment_account_exists = 2131558475;
        public static int fragment_document_info = 2131558505;
        public static int fragment_is_kid_doc_from_russia_question = 2131558527;
        public static int fragment_is_kid_six_age_question = 2131558528;
        public static int fragment_kind_of_kid_doc_question = 2131558531;
        public static int fragment_personal_info = 2131558538;
        public static int fragment_personal_info_intro = 2131558539;
        public static int fragment_snils = 2131558552;
        public static int fragment_snils_info = 2131558553;
        public static int fragment_snils_intro = 2131558554;
        public static int fragment_snils_question = 2131558555;
        public static int fragment_summary_info = 2131558556;
        public static int fragment_with_kids_or_not_question = 2131558567;
        public static int include_registration_error_layout = 2131558574;
        public static int item_snils_head = 2131558643;
        public static int item_snilsl_data = 2131558644;
        public static int item_snilsl_list_item = 2131558645;
        public static int layout_document_fields = 2131558655;
        public static int layout_question_with_choice = 2131558657;
    }

    public static final class navigation {
        private navigation() {}

        public static int nav_registration = 2131820560;
    }
}
