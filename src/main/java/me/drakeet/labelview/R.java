package me.drakeet.labelview;

public final class R {

    private R() {
    }

    public static final class attr {

        /**
         * Attributes setting for bottom part of LabelView.
         */
        public static final int bottomText = 0x7f04006c;
        public static final int bottomTextAppearance = 0x7f04006d;

        /**
         * Attributes setting for left part of LabelView.
         */
        public static final int leftText = 0x7f0401d6;
        public static final int leftTextAppearance = 0x7f0401d7;

        /**
         * Attributes setting for right part of LabelView.
         */
        public static final int rightText = 0x7f040288;
        public static final int rightTextAppearance = 0x7f040289;

        /**
         * Attributes setting for top part of LabelView.
         */
        public static final int topText = 0x7f040311;
        public static final int topTextAppearance = 0x7f040312;

        private attr() {
        }
    }

    public static final class styleable {

        /**
         * Attrs for LabelView.
         */
        public static final int LabelView_android_gravity = 0x0;
        public static final int LabelView_bottomText = 0x1;
        public static final int LabelView_bottomTextAppearance = 0x2;
        public static final int LabelView_leftText = 0x3;
        public static final int LabelView_leftTextAppearance = 0x4;
        public static final int LabelView_rightText = 0x5;
        public static final int LabelView_rightTextAppearance = 0x6;
        public static final int LabelView_topText = 0x7;
        public static final int LabelView_topTextAppearance = 0x8;

        /**
         * Attrs for LabelView.
         */
        public static final int[] LabelView = {
                0x010100af, 0x7f04006c, 0x7f04006d, 0x7f0401d6, 0x7f0401d7, 0x7f040288, 0x7f040289, 0x7f040311,
                0x7f040312
        };

        private styleable() {
        }
    }
}
