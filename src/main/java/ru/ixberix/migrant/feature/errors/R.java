package ru.ixberix.migrant.feature.errors;

public final class R {
  private R() {
	}

  public static final class drawable {
    public static int ic_back_arrow= 0x7f0802c4;
    public static int ic_night_cat= 0x7f0803fa;
    private drawable() {
		}
	}

  public static final class id {
    public static int fpewIvErrorIcon= 0x7f0a031b;
    public static int fpewLlBody= 0x7f0a031c;
    public static int fpewTvErrorBody= 0x7f0a031d;
    public static int fpewTvErrorTitle= 0x7f0a031e;
    public static int fpewTvToMain= 0x7f0a031f;
    public static int fpewTvUpdate= 0x7f0a0320;
    public static int iv_back_arrow= 0x7f0a04e7;
    public static int iv_back_cross= 0x7f0a04e8;
    private id() {
		}
	}

  public static final class layout {
    public static int fragment_error_update_widget= 0x7f0d0071;
    private layout() {
		}
	}

}
