package ru.ixberix.migrant.feature.account;

public final class R {

    public static final class id {
        public static int accountFragment = 2131361859;
        public static int btnTest = 2131362062;
        public static int navAccount = 2131363188;

        private id() {
        }
    }

    public static final class layout {
        public static int fragment_account = 2131558474;

        private layout() {
        }
    }

    public static final class navigation {
        public static int nav_account = 2131820544;

        private navigation() {
        }
    }

    private R() {
    }
}
