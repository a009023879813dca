package ru.ixberix.migrant.core.common;

public final class R {
  private R() {}

  public static final class color {
    public static int snack_bar_background_color_default=0x7f060417;

    private color() {}
  }

  public static final class dimen {
    public static int bottom_sheet_dialog_close_size=0x7f070055;

    public static int bottom_sheet_top_corners=0x7f070058;

    public static int bottom_sheet_top_margin=0x7f070059;

    public static int filter_arena_second_shimmer_width=0x7f0700e4;

    public static int filter_extra_bottom_padding=0x7f0700e5;

    public static int filter_title_header_height=0x7f0700e7;

    public static int filter_title_padding_bottom=0x7f0700e8;

    public static int match_selector_extra_bottom_padding=0x7f0702e6;

    public static int separator_height=0x7f07049c;

    public static int snack_bar_corner_radius_default=0x7f0704e4;

    private dimen() {}
  }

  public static final class drawable {
    public static int ic_bottom_sheet_checkable_dialog_checked=0x7f0802d5;

    public static int ic_bottom_sheet_checkable_dialog_unchecked=0x7f0802d6;

    public static int ic_bottom_sheet_dialog_line=0x7f0802d7;

    public static int shape_bottom_sheet_dialog_top_background=0x7f0805eb;

    public static int shape_snack_bar_background_default=0x7f080625;

    private drawable() {}
  }

  public static final class id {
    public static int bottomsheet=0x7f0a00e9;

    public static int bsd_fl_top=0x7f0a00fd;

    public static int bsd_icon_close=0x7f0a00fe;

    public static int bsd_iv_top_icon=0x7f0a00ff;

    public static int bsd_ll_common=0x7f0a0100;

    public static int bsd_ll_items=0x7f0a0101;

    public static int bsd_ll_root=0x7f0a0102;

    public static int bsd_rl_header=0x7f0a0103;

    public static int bsd_tv_title=0x7f0a0104;

    public static int container=0x7f0a0159;

    public static int csclClRoot=0x7f0a0169;

    public static int csclRvMessages=0x7f0a016a;

    public static int ibsdcIvIcon=0x7f0a03e5;

    public static int ibsdcTvCheck=0x7f0a03e6;

    public static int ismIvActionBtn=0x7f0a04bc;

    public static int ismIvCloseBtn=0x7f0a04bd;

    public static int ismIvStatusIcon=0x7f0a04be;

    public static int ismLlRoot=0x7f0a04bf;

    public static int ismPbProgress=0x7f0a04c0;

    public static int ismTvMessage=0x7f0a04c1;

    public static int ismdVDelimiter=0x7f0a04c2;

    public static int loadingLayout=0x7f0a0516;

    public static int loadingTransparentView=0x7f0a0517;

    public static int root_compose_view=0x7f0a0638;

    public static int vloLlLoader=0x7f0a07d0;

    public static int vloProgress=0x7f0a07d1;

    public static int vloTvProgress=0x7f0a07d2;

    private id() {}
  }

  public static final class layout {
    public static int bottom_sheet_dialog=0x7f0d0022;

    public static int custom_snackbar_content_layout=0x7f0d0028;

    public static int fragment_base_compose=0x7f0d004d;

    public static int item_bottom_sheet_dialog_checkable=0x7f0d00b2;

    public static int item_snackbar_message=0x7f0d00f1;

    public static int item_snackbar_message_delimiter=0x7f0d00f2;

    public static int view_blocking_loading_overlay=0x7f0d0158;

    public static int view_blocking_progress_bar=0x7f0d015a;

    public static int view_bottom_sheet_dialog=0x7f0d015b;

    private layout() {}
  }

  public static final class string {
    public static int cancel_lowercase=0x7f14006d;

    public static int default_notification_channel_id=0x7f1400bf;

    public static int default_notification_channel_title=0x7f1400c0;

    public static int download_notification_title=0x7f1400d1;

    public static int file_provider=0x7f140164;

    public static int no_suitable_app=0x7f140276;

    public static int root_snackbar_layout=0x7f140382;

    public static int scan_storage_select_files=0x7f140384;

    public static int snackbar_complete_delete_one=0x7f1403e9;

    public static int snackbar_complete_delete_several=0x7f1403ea;

    public static int snackbar_complete_download_one=0x7f1403eb;

    public static int snackbar_complete_download_several=0x7f1403ec;

    public static int snackbar_complete_upload_one=0x7f1403ed;

    public static int snackbar_complete_upload_several=0x7f1403ee;

    public static int snackbar_download_error=0x7f1403ef;

    public static int snackbar_failed_delete_one=0x7f1403f0;

    public static int snackbar_failed_delete_several=0x7f1403f1;

    public static int snackbar_failed_process=0x7f1403f2;

    public static int snackbar_failed_upload_one=0x7f1403f3;

    public static int snackbar_failed_upload_several=0x7f1403f4;

    public static int snackbar_file_downloading=0x7f1403f5;

    public static int snackbar_process_delete_one=0x7f1403f6;

    public static int snackbar_process_delete_several=0x7f1403f7;

    public static int snackbar_process_download_one=0x7f1403f8;

    public static int snackbar_process_download_several=0x7f1403f9;

    public static int snackbar_process_upload_one=0x7f1403fa;

    public static int snackbar_process_upload_several=0x7f1403fb;

    private string() {}
  }

  public static final class style {
    public static int AppBottomSheetDialogStyle=0x7f150021;

    public static int AppModalStyle=0x7f150022;

    public static int SnackbarStyle=0x7f150265;

    private style() {}
  }
}
