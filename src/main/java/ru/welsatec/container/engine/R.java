package ru.welsatec.container.engine;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int finger_scale_animation = 0x7f010021;

        private anim() {
        }
    }

    public static final class color {
        public static int black_text = 0x7f060033;
        public static int gamma_background = 0x7f06010c;
        public static int gamma_points_color = 0x7f06010d;

        private color() {
        }
    }

    public static final class dimen {
        public static int line_height_callout = 0x7f07012a;
        public static int line_height_large_title = 0x7f07013b;
        public static int line_spacing_extra_callout = 0x7f07014d;
        public static int line_spacing_extra_large_title = 0x7f070155;
        public static int text_letter_spacing_callout = 0x7f07050b;
        public static int text_letter_spacing_large_title = 0x7f070517;
        public static int text_size_callout = 0x7f070527;
        public static int text_size_large_title = 0x7f070535;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int img_gamma_finger = 0x7f080569;

        private drawable() {
        }
    }

    public static final class id {
        public static int fgIvFinger = 0x7f0a02bd;
        public static int fgLlGammaContainer = 0x7f0a02be;
        public static int fgRlContainer = 0x7f0a02bf;
        public static int fgTvHint = 0x7f0a02c0;
        public static int fgTvProgress = 0x7f0a02c1;

        private id() {
        }
    }

    public static final class layout {
        public static int fragment_gamma = 0x7f0d007c;

        private layout() {
        }
    }

    public static final class style {
        public static int Callout = 0x7f150160;
        public static int LargeTitle = 0x7f1501c7;
        public static int Text = 0x7f150275;

        private style() {
        }
    }
}
