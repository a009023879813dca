package idpoint.impl_window;

public final class R {

    private R() {}


    public final static class drawable {

        public static int ic_action_info = 0x7F080295;
        public static int ic_action_invite = 0x7F080296;
        public static int ic_action_refresh = 0x7F080297;
        public static int ic_action_settings = 0x7F080298;
        public static int ic_action_share = 0x7F080299;
        public static int ic_cancel = 0x7F0802E9;
        public static int ic_checkmark = 0x7F08030B;
        public static int ic_close = 0x7F080319;
        public static int ic_empty = 0x7F080351;
        public static int ic_flash_auto = 0x7F080390;
        public static int ic_flash_off = 0x7F080391;
        public static int ic_flash_on = 0x7F080392;
        public static int ic_visible = 0x7F08049E;
        private drawable() {}
    }


    public final static class layout {

        public static int sheet_date_picker = 0x7F0D014C;
        private layout() {}
    }


    public final static class xml {

        public static int file_paths = 0x7F180002;
        private xml() {}
    }
}
