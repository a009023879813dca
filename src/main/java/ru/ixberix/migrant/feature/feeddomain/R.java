package ru.ixberix.migrant.feature.feeddomain;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static int bg_feeds_item = 2131231270;

    private drawable() {
    }
  }

  public static final class string {
    public static int app_name = 2132017214;

    public static int equeue_preliminary_wait_confirm = 2132017388;

    public static int invitation_error = 2132017577;

    private string() {
    }
  }
}
