package ru.ixberix.migrant.data.prefs;

public final class R {
  private R() {}

  public static final class string {
    public static int profile_account_confirmed=0x7f130336;

    public static int profile_account_kid=0x7f130337;

    public static int profile_account_simplified=0x7f130338;

    public static int profile_account_simplified_ready_to_confirm=0x7f130339;

    public static int profile_account_standard=0x7f13033a;

    public static int profile_account_standard_confirmation_failed=0x7f13033b;

    public static int profile_account_verification_failed=0x7f13033c;

    private string() {}
  }
}
