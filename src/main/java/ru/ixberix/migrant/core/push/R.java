package ru.ixberix.migrant.core.push;

public final class R {
  private R() {}

  public static final class drawable {
    public static int img = 2131232104;

    private drawable() {}
  }

  public static final class string {
    public static int default_notification_channel_id = 2132017343;

    public static int default_notification_channel_title = 2132017344;

    public static int push_action_read = 2132017982;

    private string() {}
  }
}
