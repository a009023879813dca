package ru.ixberix.migrant.feature.auth;

public final class R {

    public static final class color {
        public static int auth_pin_mask_color_active = 2131099682;
        public static int auth_pin_mask_color_error = 2131099683;
        public static int auth_pin_mask_color_inactive = 2131099684;
        public static int blocking_progress_bar_bg_color = 2131099704;

        private color() {
        }
    }

    public static final class dimen {
        public static int avatar_size = 2131165267;
        public static int bottom_sheet_dialog_close_size = 2131165269;
        public static int bottom_sheet_top_corners = 2131165272;
        public static int bottom_sheet_top_margin = 2131165273;
        public static int filter_arena_second_shimmer_width = 2131165412;
        public static int filter_extra_bottom_padding = 2131165413;
        public static int filter_title_header_height = 2131165415;
        public static int filter_title_padding_bottom = 2131165416;
        public static int match_selector_extra_bottom_padding = 2131165926;
        public static int padding44 = 2131166284;
        public static int padding64 = 2131166296;
        public static int padding96 = 2131166312;
        public static int pin_keypad_button_padding_h = 2131166334;
        public static int pin_keypad_button_padding_v = 2131166335;
        public static int pin_keypad_button_text_size = 2131166336;
        public static int pin_keypad_max_height = 2131166337;
        public static int pin_keypad_max_width = 2131166338;
        public static int pin_mask_horizontal_padding = 2131166339;
        public static int pin_mask_vertical_padding = 2131166340;
        public static int pincode_span_size = 2131166341;
        public static int separator_height = 2131166364;
        public static int size18 = 2131166401;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int ic_backspace = 2131231430;
        public static int ic_bottom_sheet_checkable_dialog_checked = 2131231445;
        public static int ic_bottom_sheet_checkable_dialog_unchecked = 2131231446;
        public static int ic_bottom_sheet_dialog_line = 2131231447;
        public static int ic_pin_info = 2131231770;
        public static int pin_button_background_pressed_anim_digit = 2131232206;
        public static int pin_enable_state_color_button = 2131232208;
        public static int pin_position = 2131232209;
        public static int shape_bottom_sheet_dialog_top_background = 2131232235;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_authFragment_to_customContourSettingsFragment = 2131361873;
        public static int action_loginFragment_to_authFragment = 2131361891;
        public static int action_loginFragment_to_customContourSettingsFragment = 2131361892;
        public static int action_startupFragment_to_authFragment = 2131361905;
        public static int action_startupFragment_to_cryptoAuthFragment = 2131361906;
        public static int appbar = 2131361965;
        public static int authFragment = 2131361978;
        public static int bsd_fl_top = 2131362045;
        public static int bsd_icon_close = 2131362046;
        public static int bsd_iv_top_icon = 2131362047;
        public static int bsd_ll_common = 2131362048;
        public static int bsd_ll_items = 2131362049;
        public static int bsd_ll_root = 2131362050;
        public static int bsd_rl_header = 2131362051;
        public static int bsd_tv_title = 2131362052;
        public static int btnContinue = 2131362058;
        public static int checkPin = 2131362099;
        public static int checkPinFragment = 2131362100;
        public static int cryptoAuthFragment = 2131362152;
        public static int customContourSettingsFragment = 2131362157;
        public static int faCl = 2131362290;
        public static int faIvAppLogo = 2131362291;
        public static int faWv = 2131362292;
        public static int fcaCl = 2131362333;
        public static int fcaIvAppLogo = 2131362334;
        public static int fcaLlEsiaAuth = 2131362335;
        public static int fcaLpiProgress = 2131362336;
        public static int fcaToolbar = 2131362337;
        public static int fccsBtnDone = 2131362345;
        public static int fccsCoordinator = 2131362346;
        public static int fccsLlContentContainer = 2131362347;
        public static int fccsNsvScrollContainer = 2131362348;
        public static int fccsTietEpguUrl = 2131362349;
        public static int fccsTietEsiaUrl = 2131362350;
        public static int fccsTilEpguUrl = 2131362351;
        public static int fccsTilEsiaUrl = 2131362352;
        public static int fccsToolbar = 2131362353;
        public static int finish = 2131362518;
        public static int flBtnLogin = 2131362529;
        public static int flGroupDebug = 2131362530;
        public static int flIvAppLogo = 2131362531;
        public static int flIvContourLogo = 2131362532;
        public static int flTvContourText = 2131362533;
        public static int flTvVersionText = 2131362534;
        public static int fmToolbar = 2131362558;
        public static int fpClRootContainer = 2131362576;
        public static int fpIvAvatarLogo = 2131362577;
        public static int fpKeypad = 2131362578;
        public static int fpLlPinsLayout = 2131362579;
        public static int fpLoading = 2131362580;
        public static int fpPin = 2131362582;
        public static int fpTvErrorWrongCode = 2131362583;
        public static int fpTvGreetings = 2131362584;
        public static int fpTvPinTitle = 2131362585;
        public static int frameLayout = 2131362603;
        public static int ibsdcIvIcon = 2131362789;
        public static int ibsdcTvCheck = 2131362790;
        public static int img = 2131362888;
        public static int login = 2131363100;
        public static int loginFragment = 2131363101;
        public static int navAuth = 2131363189;
        public static int pinCodeInfoFragment = 2131363320;
        public static int setupPin = 2131363446;
        public static int setupPinFragment = 2131363447;
        public static int startupFragment = 2131363538;
        public static int tvDescription = 2131363657;
        public static int tvHeader = 2131363670;
        public static int vct_cl_root = 2131363754;
        public static int vct_progress_bar = 2131363755;
        public static int vpkBtn0 = 2131363828;
        public static int vpkBtn1 = 2131363829;
        public static int vpkBtn2 = 2131363830;
        public static int vpkBtn3 = 2131363831;
        public static int vpkBtn4 = 2131363832;
        public static int vpkBtn5 = 2131363833;
        public static int vpkBtn6 = 2131363834;
        public static int vpkBtn7 = 2131363835;
        public static int vpkBtn8 = 2131363836;
        public static int vpkBtn9 = 2131363837;
        public static int vpkBtnBackspace = 2131363838;
        public static int vpkBtnFingerprint = 2131363839;
        public static int vpkBtnLogout = 2131363840;
        public static int vpkFlAction = 2131363841;
        public static int vpkGlPincodeContainer = 2131363842;

        private id() {
        }
    }

    public static final class layout {
        public static int fragment_authorization = 2131558476;
        public static int fragment_crypto_authorization = 2131558500;
        public static int fragment_custom_contour_settings = 2131558501;
        public static int fragment_info_pin = 2131558526;
        public static int fragment_login = 2131558533;
        public static int fragment_pin = 2131558541;
        public static int item_bottom_sheet_dialog_checkable = 2131558578;
        public static int view_bottom_sheet_dialog = 2131558747;
        public static int view_card_thorobber_without_circle = 2131558751;
        public static int view_pin_keypad = 2131558775;

        private layout() {
        }
    }

    public static final class navigation {
        public static int nav_auth = 2131820545;

        private navigation() {
        }
    }

    public static final class plurals {
        public static int pin_a11y_check_input_count = 2131886085;
        public static int pin_a11y_setup_create_count = 2131886086;
        public static int pin_a11y_setup_repeat_count = 2131886087;

        private plurals() {
        }
    }

    public static final class string {
        public static int auth_content_description_avatar = 2132017222;
        public static int auth_content_description_backspace = 2132017223;
        public static int auth_content_description_fingerprint = 2132017224;
        public static int auth_content_description_logo = 2132017225;
        public static int auth_content_description_logout = 2132017226;
        public static int auth_network_error_dialog_message = 2132017227;
        public static int auth_network_error_dialog_retry_message = 2132017228;
        public static int auth_network_error_dialog_submit = 2132017229;
        public static int auth_network_error_dialog_title = 2132017230;
        public static int close = 2132017282;
        public static int create_password = 2132017332;
        public static int custom_contour_settings_done = 2132017333;
        public static int custom_contour_settings_epgu_url_hint = 2132017334;
        public static int custom_contour_settings_error_empty = 2132017335;
        public static int custom_contour_settings_error_url = 2132017336;
        public static int custom_contour_settings_esia_url_hint = 2132017337;
        public static int custom_contour_settings_title = 2132017338;
        public static int login_auth_title = 2132017585;
        public static int login_login = 2132017586;
        public static int login_recovery = 2132017587;
        public static int login_revoke_by_invalid_pin_dialog_message = 2132017588;
        public static int login_revoke_by_invalid_pin_dialog_title = 2132017589;
        public static int login_revoke_by_security_dialog_message = 2132017590;
        public static int login_revoke_by_security_dialog_title = 2132017591;
        public static int login_revoke_dialog_message = 2132017592;
        public static int login_revoke_dialog_title = 2132017593;
        public static int login_use_contour = 2132017594;
        public static int pin_a11y_check_success = 2132017958;
        public static int pin_logout_dialog_cancel = 2132017959;
        public static int pin_logout_dialog_message = 2132017960;
        public static int pin_logout_dialog_submit = 2132017961;
        public static int pin_logout_dialog_title = 2132017962;
        public static int pincode_avatar_text_template_with_name_f = 2132017963;
        public static int pincode_code_mismatch = 2132017964;
        public static int pincode_code_mismatch_description = 2132017965;
        public static int pincode_code_weak = 2132017966;
        public static int pincode_create_code = 2132017967;
        public static int pincode_enter_code = 2132017968;
        public static int pincode_enter_code_again = 2132017969;
        public static int pincode_network_error_dialog_message = 2132017970;
        public static int pincode_network_error_dialog_title = 2132017971;
        public static int pincode_wrong_code = 2132017972;
        public static int pincode_wrong_code_description = 2132017973;
        public static int recovery_password = 2132018029;
        public static int registration = 2132018047;

        private string() {
        }
    }

    public static final class style {
        public static int AuthBottomSheetDialogStyle = 2132082723;
        public static int AuthBottomSheetStyleWithBackground = 2132082724;
        public static int AvatarText = 2132082725;
        public static int Button_Pin = 2132083024;
        public static int Button_Pin_Digit = 2132083025;
        public static int Button_Pin_Exit = 2132083026;
        public static int Button_Pin_Exit_Fixed = 2132083027;
        public static int Button_Pin_Fingerprint = 2132083028;
        public static int Button_Pin_RemoveSign = 2132083029;
        public static int School_NegativeButtonStyle = 2132083225;
        public static int School_NeutralButtonStyle = 2132083226;
        public static int School_PositiveButtonStyle = 2132083227;
        public static int Theme_Common_Button = 2132083462;
        public static int Widget_School_AlertDialog = 2132084073;

        private style() {
        }
    }

    public static final class styleable {
        public static int AvatarView_android_textAppearance = 0;
        public static int[] AvatarView = {16842804};

        private styleable() {
        }
    }

    private R() {
    }
}
