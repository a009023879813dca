package ru.ixberix.migrant.core.ui_messages;

public final class R {
  private R() {}

  public static final class color {
    public static int snackbar_action = 2131100696;

    public static int snackbar_close = 2131100697;

    public static int snackbar_collapsed_background = 2131100698;

    public static int snackbar_expanded_background = 2131100699;

    private color() {}
  }

  public static final class dimen {
    public static int icon20 = 2131165452;

    private dimen() {}
  }

  public static final class drawable {
    public static int ic_snackbar_close = 2131231844;

    public static int snackbar_background = 2131232297;

    private drawable() {}
  }

  public static final class id {
    public static int expanded_to_collapsed = 2131362288;

    public static int scene_collapsed = 2131363413;

    public static int scene_expanded = 2131363414;

    public static int ui_messages_host_container = 2131363716;

    public static int vsiIcon = 2131363859;

    public static int vsiIvActionBtn = 2131363860;

    public static int vsiIvCloseBtn = 2131363861;

    public static int vsiProgress = 2131363862;

    public static int vsiProgressIndicator = 2131363863;

    public static int vsiProgressText = 2131363866;

    public static int vsiTvMessage = 2131363873;

    private id() {}
  }

  public static final class layout {
    public static int view_snackbar_item = 2131558785;

    public static int view_snackbar_items_container = 2131558786;

    private layout() {}
  }

  public static final class xml {
    public static int uimessages_view_scene = 2132279303;

    private xml() {}
  }
}
