package ru.ixberix.migrant.core.permissions;

/**
 * Class for accessing library resources
 */
public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int button_color_primary_pressed = 0x7f06005e;
  }

  public static final class drawable {
    private drawable() {}

    public static int permission_blocking_view_camera = 0x7f0805c9;

    public static int permission_blocking_view_geo = 0x7f0805ca;

    public static int permission_blocking_view_notifications = 0x7f0805cb;

    public static int permission_blocking_view_record = 0x7f0805cc;

    public static int permission_blocking_view_storage = 0x7f0805cd;
  }

  public static final class id {
    private id() {}

    public static int vpbIvClose = 0x7f0a07ec;

    public static int vpbIvPermissionImage = 0x7f0a07ed;

    public static int vpbRlRoot = 0x7f0a07ef;

    public static int vpbTvPermissionAllowButton = 0x7f0a07f0;

    public static int vpbTvPermissionMessage = 0x7f0a07f1;

    public static int vpbTvPermissionSubMessage = 0x7f0a07f2;

    public static int vpbTvPermissionTitle = 0x7f0a07f3;
  }

  public static final class layout {
    private layout() {}

    public static int activity_permission = 0x7f0d001f;

    public static int view_permission_blocking = 0x7f0d0175;
  }

  public static final class string {
    private string() {}

    public static int permission_alert_button_setting = 0x7f140301;

    public static int permission_alert_message_camera = 0x7f140302;

    public static int permission_alert_message_location = 0x7f140303;

    public static int permission_alert_message_notification = 0x7f140304;

    public static int permission_alert_message_storage = 0x7f140305;

    public static int permission_alert_settings_close = 0x7f140306;

    public static int permission_alert_title = 0x7f140307;

    public static int permission_alert_title_camera = 0x7f140308;

    public static int permission_alert_title_location = 0x7f140309;

    public static int permission_alert_title_notification = 0x7f14030a;

    public static int permission_alert_title_storage = 0x7f14030b;

    public static int permission_biometry_camera_message = 0x7f14030c;

    public static int permission_biometry_camera_title = 0x7f14030d;

    public static int permission_blocking_button_allow = 0x7f14030e;

    public static int permission_call_phone_message = 0x7f14030f;

    public static int permission_call_phone_title = 0x7f140310;

    public static int permission_camera_message = 0x7f140311;

    public static int permission_camera_title = 0x7f140312;

    public static int permission_geo_message = 0x7f140313;

    public static int permission_geo_sub_message = 0x7f140314;

    public static int permission_geo_title = 0x7f140315;

    public static int permission_geo_title_services = 0x7f140316;

    public static int permission_notifications_message = 0x7f140317;

    public static int permission_notifications_title = 0x7f140318;

    public static int permission_precise_geo_title = 0x7f140319;

    public static int permission_precise_geo_title_services = 0x7f14031a;

    public static int permission_record_message = 0x7f14031b;

    public static int permission_record_title = 0x7f14031c;

    public static int permission_storage_message = 0x7f14031d;

    public static int permission_storage_title = 0x7f14031e;

    public static int permission_trusted_photo_camera_message = 0x7f14031f;

    public static int permission_trusted_photo_camera_title = 0x7f140320;

    public static int permission_trusted_photo_fpass_camera_message = 0x7f140321;
  }

  public static final class style {
    private style() {}

    public static int PermissionsFullScreenDialog = 0x7f1501df;
  }
}
