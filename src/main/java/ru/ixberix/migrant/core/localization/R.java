package ru.ixberix.migrant.core.localization;

public final class R {

    private R() {
    }

    public static final class drawable {

        public static int en = 2131231356;
        public static int hy = 2131231369;
        public static int kk = 2131232111;
        public static int ky = 2131232112;
        public static int ru = 2131232223;
        public static int tg = 2131232307;
        public static int uz = 2131232311;

        private drawable() {
        }
    }

    public static final class raw {

        public static int en = 2131951619;
        public static int hy = 2131951621;
        public static int kk = 2131951623;
        public static int ky = 2131951624;
        public static int ru = 2131951635;
        public static int tg = 2131951636;
        public static int uz = 2131951637;

        private raw() {
        }
    }
}
