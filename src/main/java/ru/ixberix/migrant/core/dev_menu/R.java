package ru.ixberix.migrant.core.dev_menu;

public final class R {
  private R() {}

  public static final class id {
    public static int dmhRoot = 2131362194;

    private id() {}
  }

  public static final class layout {
    public static int dev_menu_host = 2131558456;

    private layout() {}
  }

  public static final class style {
    public static int PermissionsFullScreenDialog = 2132083167;

    public static int TransparentBottomSheetDialogTheme = 2132083683;

    public static int WhiteStatusBarDialogTheme = 2132083686;

    private style() {}
  }
}
