package ru.ixberix.migrant.utils;

public final class R {
  private R() {}

  public static final class array {
    private array() {}

    public static int month_before = 2130903047;

    public static int month_name = 2130903048;
  }

  public static final class plurals {
    private plurals() {}

    public static int days_f = 2131886081;

    public static int months_f = 2131886083;

    public static int years_f = 2131886088;
  }

  public static final class string {
    private string() {}

    public static int def_year_f = 2132017340;

    public static int paid_payment_time_f = 2132017894;

    public static int time_period_f = 2132018220;
  }
}
