package ru.ixberix.migrant;

public final class R {
  private R() {
  }

  public static final class color {
    public static int black = 2131099693;

    public static int blockin_loading_snackbar_progressbar_color = 2131099700;

    public static int blockin_loading_snackbar_text_color = 2131099701;

    public static int blockin_throbber_background_color = 2131099702;

    public static int blockin_throbber_progressbar_color = 2131099703;

    public static int bottom_bar_background_color = 2131099733;

    public static int bottom_navigation_icon_color = 2131099734;

    public static int dialog_text_color_common = 2131099879;

    public static int ic_launcher_background = 2131099951;

    public static int material_text_input_layout_box_background_color = 2131100563;

    public static int text_input_layout_underline_indicator_color = 2131100731;

    public static int white = 2131100738;

    private color() {
    }
  }

  public static final class drawable {
    public static int ic_migrant_launcher = 2131231722;

    public static int ic_migrant_launcher_foreground = 2131231723;

    public static int ic_migrant_system_splash = 2131231725;

    public static int ic_migrant_system_splash_bottom = 2131231726;

    public static int ic_splash_bottom = 2131231850;

    public static int ic_splash_bottom_new = 2131231851;

    public static int navigation_document = 2131232174;

    public static int navigation_document_selected = 2131232175;

    public static int navigation_document_states = 2131232176;

    public static int navigation_journal = 2131232179;

    public static int navigation_main_selected = 2131232180;

    public static int navigation_main_states = 2131232181;

    public static int navigation_main_unselected = 2131232182;

    public static int navigation_profile = 2131232183;

    public static int navigation_services = 2131232184;

    public static int navigation_services_selected = 2131232185;

    public static int navigation_services_states = 2131232186;

    public static int shape_popup_menu_background = 2131232281;

    private drawable() {
    }
  }

  public static final class id {
    public static int abFlMainContainer = 2131361821;

    public static int action_splashFragment_to_navDisclaimers = 2131361900;

    public static int action_splashFragment_to_navLanguage = 2131361901;

    public static int action_splashFragment_to_navPurposes = 2131361902;

    public static int action_splashFragment_to_startupFragment = 2131361903;

    public static int action_splashFragment_to_tcb = 2131361904;

    public static int amNavHostFragment = 2131361957;

    public static int aseIv = 2131361974;

    public static int aseTvDescription = 2131361975;

    public static int aseTvTitle = 2131361976;

    public static int bottomSheetLanguagesDialog = 2131362019;

    public static int fdwhRoot = 2131362405;

    public static int frpcBottomNavigation = 2131362606;

    public static int frpcNavHostFragment = 2131362607;

    public static int frpcRoot = 2131362608;

    public static int fseClContainer = 2131362631;

    public static int navDocuments = 2131363194;

    public static int navMain = 2131363197;

    public static int navMainActivity = 2131363198;

    public static int navRootPage = 2131363205;

    public static int navServices = 2131363208;

    public static int rootPage = 2131363382;

    public static int rootPageContainerFragment = 2131363383;

    public static int sfClSplashFragment = 2131363451;

    public static int sfPbProgressBar = 2131363454;

    public static int sfTvProgressText = 2131363457;

    public static int showLanguagesDialog = 2131363487;

    public static int splashFragment = 2131363515;

    public static int startup = 2131363537;

    public static int startupFragment = 2131363538;

    private id() {
    }
  }

  public static final class layout {
    public static int activity_main = 2131558430;

    public static int activity_safety_error = 2131558432;

    public static int fragment_disclaimers_widget_host = 2131558504;

    public static int fragment_root_page_container = 2131558546;

    public static int splash_fragment = 2131558735;

    private layout() {
    }
  }

  public static final class menu {
    public static int root_page_bottom_menu = 2131689480;

    private menu() {
    }
  }

  public static final class mipmap {
    public static int ic_launcher = 2131755008;

    public static int ic_launcher_round = 2131755009;

    private mipmap() {
    }
  }

  public static final class navigation {
    public static int nav_main_activity = 2131820554;

    public static int nav_root_page = 2131820561;

    private navigation() {
    }
  }

  public static final class raw {
    public static int cert = 2131951618;

    private raw() {
    }
  }

  public static final class string {
    public static int app_name = 2132017214;

    public static int blocking_error_debug_body = 2132017233;

    public static int blocking_error_debug_title = 2132017234;

    public static int blocking_error_root_body = 2132017235;

    public static int blocking_error_root_title = 2132017236;

    public static int com_google_firebase_crashlytics_mapping_file_id = 2132017287;

    public static int gcm_defaultSenderId = 2132017526;

    public static int google_api_key = 2132017539;

    public static int google_app_id = 2132017540;

    public static int google_crash_reporting_api_key = 2132017541;

    public static int google_storage_bucket = 2132017542;

    public static int navigation_main = 2132017776;

    public static int navigation_profile = 2132017778;

    public static int navigation_scan = 2132017779;

    public static int project_id = 2132017981;

    private string() {
    }
  }

  public static final class style {
    public static int AppBottomSheetDialogStyle = 2132082721;

    public static int AppModalStyle = 2132082722;

    public static int Base_Theme_AppTheme = 2132082804;

    public static int BottomNavigationTextAppearanceActive = 2132083020;

    public static int BottomNavigationTextAppearanceInactive = 2132083021;

    public static int DateRangePickerTheme = 2132083078;

    public static int PopupMenuStyle = 2132083182;

    public static int PopupMenuStyle_TextAppearanceSmall = 2132083183;

    public static int PopupMenuStyle_TextextAppearanceLarge = 2132083184;

    public static int SnackbarStyle = 2132083301;

    public static int SplashTheme = 2132083302;

    public static int StoriesThumbBackground = 2132083303;

    public static int ThemeOverlayTextInputEditText = 2132083664;

    public static int Theme_AppTheme = 2132083461;

    public static int Widget_App_Snackbar = 2132083687;

    public static int Widget_App_TextInputEditText_FilledBox = 2132083688;

    public static int Widget_App_TextInputLayout_FilledBox = 2132083689;

    private style() {
    }
  }

  public static final class xml {
    public static int backup_rules = 2132279296;

    public static int data_extraction_rules = 2132279297;

    public static int network_security_config = 2132279301;

    public static int provider_paths = 2132279302;

    private xml() {
    }
  }
}
