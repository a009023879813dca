package ru.ixberix.migrant.feature.webview;

public final class R {
  private R() {
  }

  public static final class id {
    private id() {
    }

    public static int navWebView=2131363213;

    public static int webViewFragment=2131363898;
  }

  public static final class navigation {
    private navigation() {
    }

    public static int nav_web_view=2131820570;
  }

  public static final class string {
    private string() {
    }

    public static int cancel_lowercase=2132017261;

    public static int default_notification_channel_id=2132017343;

    public static int default_notification_channel_title=2132017344;

    public static int download_notification_title=2132017361;

    public static int file_provider=2132017508;

    public static int no_suitable_app=2132017782;

    public static int scan_storage_select_files=2132018052;

    public static int snackbar_complete_delete_one=2132018153;

    public static int snackbar_complete_delete_several=2132018154;

    public static int snackbar_complete_download_one=2132018155;

    public static int snackbar_complete_download_several=2132018156;

    public static int snackbar_complete_upload_one=2132018157;

    public static int snackbar_complete_upload_several=2132018158;

    public static int snackbar_download_error=2132018159;

    public static int snackbar_failed_delete_one=2132018160;

    public static int snackbar_failed_delete_several=2132018161;

    public static int snackbar_failed_process=2132018162;

    public static int snackbar_failed_upload_one=2132018163;

    public static int snackbar_failed_upload_several=2132018164;

    public static int snackbar_file_downloading=2132018165;

    public static int snackbar_process_delete_one=2132018166;

    public static int snackbar_process_delete_several=2132018167;

    public static int snackbar_process_download_one=2132018168;

    public static int snackbar_process_download_several=2132018169;

    public static int snackbar_process_upload_one=2132018170;

    public static int snackbar_process_upload_several=2132018171;
  }
}
