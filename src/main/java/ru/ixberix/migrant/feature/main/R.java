package ru.ixberix.migrant.feature.main;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int ic_book = 2131231444;
        public static int ic_default_avatar = 2131231540;
        public static int ic_no_documents = 2131231739;
        public static int ic_personal_coduments = 2131231767;
        public static int ic_profile_arrow_right = 2131231783;
        public static int main_gradient = 2131232125;

        private drawable() {
        }
    }

    public static final class id {
        public static int boxShimmerView = 2131362030;
        public static int boxShimmerView1 = 2131362031;
        public static int boxShimmerView2 = 2131362032;
        public static int boxShimmerView3 = 2131362033;
        public static int faqTitle = 2131362297;
        public static int fmAnchor = 2131362548;
        public static int fmClContentRoot = 2131362549;
        public static int fmFcvElapBlock = 2131362550;
        public static int fmFcvFaqBlock = 2131362551;
        public static int fmFcvServicesBlock = 2131362552;
        public static int fmFlSheetContent = 2131362553;
        public static int fmFlSheetRoot = 2131362554;
        public static int fmLlContentRoot = 2131362556;
        public static int fmSrlRoot = 2131362557;
        public static int fmToolbar = 2131362558;
        public static int fmTvYouNeed = 2131362559;
        public static int fragmentMain = 2131362601;
        public static int fswClTitle = 2131362700;
        public static int ivArrow = 2131363031;
        public static int ivIcon = 2131363042;
        public static int llNeedAuthBlock = 2131363092;
        public static int mainBottomSheetContent = 2131363113;
        public static int mainBottomSheetShimmers = 2131363114;
        public static int mainDocuments = 2131363115;
        public static int mainWidgetContainer = 2131363117;
        public static int navDocuments = 2131363194;
        public static int navMain = 2131363197;
        public static int registrationButton = 2131363361;
        public static int rvItems = 2131363393;
        public static int tbLogin = 2131363574;
        public static int tbRegistration = 2131363575;
        public static int tvInfoSubtitle = 2131363672;
        public static int tvInfoTitle = 2131363673;
        public static int tvSendAgain = 2131363693;
        public static int tvSendAgainDisabled = 2131363694;
        public static int tvSendAgainTimer = 2131363695;
        public static int tvTitle = 2131363701;
        public static int tvWidgetDescription = 2131363707;
        public static int tvWidgetTitle = 2131363708;
        public static int tvregistrationEmail = 2131363713;
        public static int unauthWidget = 2131363717;
        public static int yes_card = 2131363920;

        private id() {
        }
    }

    public static final class layout {
        public static int fragment_documents_main = 2131558506;
        public static int fragment_main = 2131558534;
        public static int item_document_list_data = 2131558588;
        public static int item_document_list_loading = 2131558589;
        public static int main_bottomsheet_shimmers = 2131558664;

        private layout() {
        }
    }

    public static final class navigation {
        public static int nav_documents = 2131820550;
        public static int nav_main = 2131820553;

        private navigation() {
        }
    }
}
