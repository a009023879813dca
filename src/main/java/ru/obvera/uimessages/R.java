package ru.obvera.uimessages;

public final class R {

	private R() {}
	public static final class drawable {
		public static int ic_snackbar_check = 2131231843;
		public static int ic_snackbar_error = 2131231845;
		public static int ic_snackbar_info = 2131231846;
		public static int ic_snackbar_warning = 2131231847;
		private drawable() {}
	}
}
