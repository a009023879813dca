package ru.ixberix.migrant.fingerprint;

public final class R {
  private R() {
  }

  public static final class dimen {
    private dimen() {
    }

    public static int fingerprint_icon_size=2131165417;
  }

  public static final class drawable {
    private drawable() {
    }

    public static int ic_fingerprint=2131231629;

    public static int pin_enable_state_color=2131232207;
  }

  public static final class string {
    private string() {
    }

    public static int fingerprint_dialog_close=2132017510;

    public static int fingerprint_dialog_title=2132017512;

    public static int fingerprint_error_hw_not_available=2132017514;

    public static int fingerprint_not_recognized=2132017519;
  }
}
