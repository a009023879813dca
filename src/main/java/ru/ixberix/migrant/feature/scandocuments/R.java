package ru.ixberix.migrant.feature.scandocuments;

public final class R {
  private R() { }

  public static final class dimen {
    public static int calendar_item_border = 2131165287;

    private dimen() { }
  }

  public static final class drawable {
    public static int ic_calendar = 2131231453;

    public static int ic_flash = 2131231631;

    private drawable() { }
  }

  public static final class id {
    public static int btnScan = 2131362060;

    public static int navScanDoc = 2131363206;

    public static int scanDocFragment = 2131363411;

    public static int txtScanDoc = 2131363714;

    private id() { }
  }

  public static final class layout {
    public static int fragment_scan_doc = 2131558548;

    private layout() { }
  }

  public static final class navigation {
    public static int nav_scan_doc = 2131820562;

    private navigation() { }
  }

  public static final class string {
    public static int icon_calendar_close_content_description = 2132017568;

    public static int icon_calendar_content_description = 2132017569;

    public static int icon_flash_content_description = 2132017572;

    public static int today = 2132018227;

    private string() { }
  }
}
