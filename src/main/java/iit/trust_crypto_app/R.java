package iit.trust_crypto_app;

public final class R {

    private R() {}


    public final static class color {

        public static int color_action = 0x7F06009E;
        public static int color_brand = 0x7F06009F;
        public static int color_done = 0x7F0600A0;
        private color() {}
    }


    public final static class drawable {

        public static int ic_app_icon = 0x7F08029F;
        public static int ic_app_logo = 0x7F0802A0;
        public static int ic_app_logo_title = 0x7F0802A1;
        private drawable() {}
    }


    public final static class xml {

        public static int backup_rules = 0x7F180000;
        public static int data_extraction_rules = 0x7F180001;
        public static int network_security_config = 0x7F180005;
        private xml() {}
    }
}
