package ru.ixberix.migrant.feature.scanning;

/**
 * Resource convenience class.
 */
public final class R {
  private R() { }

  public static final class dimen {
    private dimen() { }

    public static int calendar_item_border = 0x7f070067;
  }

  public static final class drawable {
    private drawable() { }

    public static int dark_photo_background = 0x7f080269;
    public static int ic_calendar = 0x7f0802dd;
    public static int ic_camera_switch = 0x7f0802e8;
    public static int ic_flash = 0x7f08038f;
    public static int ic_flash_off = 0x7f080391;
    public static int ic_flash_on = 0x7f080392;
    public static int ic_flashlight_white_on = 0x7f080396;
    public static int ic_photo_button = 0x7f080419;
    public static int ic_plus = 0x7f08041f;
    public static int ic_return_white = 0x7f08043c;
    public static int ic_white_refresh = 0x7f0804a4;
  }

  public static final class id {
    private id() { }

    public static int btnScan = 0x7f0a010c;

    public static int fpcPv = 0x7f0a031a;

    public static int txtScanDoc = 0x7f0a0782;

    public static int navScanning = 0x7f0a0587;

    public static int scanningFragment = 0x7f0a0654;

    public static int end = 0x7f0a01d8;

    public static int start = 0x7f0a06cd;
  }

  public static final class layout {
    private layout() { }

    public static int fragment_scanning = 0x7f0d0095;
  }

  public static final class navigation {
    private navigation() { }

    public static int nav_scanning = 0x7f110013;
  }

  public static final class string {
    private string() { }

    public static int icon_calendar_close_content_description = 0x7f1401a0;

    public static int icon_calendar_content_description = 0x7f1401a1;

    public static int icon_flash_content_description = 0x7f1401a4;

    public static int today = 0x7f140433;
  }

  public static final class xml {
    private xml() { }

    public static int fragment_scan_camera_layout_scene = 0x7f180003;
  }
}
