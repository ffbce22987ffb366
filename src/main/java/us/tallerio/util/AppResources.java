/*
 * Fixed integer constants grouped by kind of id into nested holder classes, which are read
 * statically and never instantiated. Every field is a static final int or int array given as a
 * literal, so each int is a compile-time constant that javac copies into the code reading it; a
 * changed value only takes effect in classes rebuilt afterwards. StyleableIds is the one holder
 * whose entries depend on each other and on AttrIds: its arrays contain attribute values, and its
 * index constants name positions inside those arrays.
 */
package us.tallerio.util;

public final class AppResources {
    /**
     * The private constructor leaves the class as a namespace only; each nested holder repeats the
     * same pattern, so none of them can be created from outside.
     */
    private AppResources() {
        //no instance
    }

    /**
     * Resource ids of the support library resources, kept in the common module.
     */
    public static final class IntegerIds {
        /**
         * Fields are plain literals rather than references to another class, so each value here
         * stays exactly as written regardless of anything else in the build.
         */
        public static final int status_bar_notification_info_maxnum = 2131361806;
        public static final int cancel_button_image_alpha = 2131361800;

        private IntegerIds() {
            //no instance
        }
    }

    public static final class StringIds {
        /**
         * The only string id in this holder; callers read it as
         * AppResources.StringIds.status_bar_notification_info_overflow, since both classes are
         * public.
         */
        public static final int status_bar_notification_info_overflow = 2131756507;

        private StringIds() {
            //no instance
        }
    }

    /**
     * Style ids are listed in no numeric order; lookups go by field name, so the order here
     * carries no meaning, unlike the order of the arrays in StyleableIds.
     */
    public static final class StyleIds {
        public static final int TextAppearance_Compat_Notification = 2131820906;
        public static final int TextAppearance_Compat_Notification_Info = 2131820907;
        public static final int Widget_Support_CoordinatorLayout = 2131821068;
        public static final int TextAppearance_Compat_Notification_Media = 2131820911;
        public static final int Widget_Compat_NotificationActionContainer = 2131821047;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820909;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131820915;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131820908;
        public static final int Widget_Compat_NotificationActionText = 2131821048;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131820910;
        public static final int TextAppearance_Compat_Notification_Time = 2131820912;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131820913;
        public static final int TextAppearance_Compat_Notification_Title = 2131820914;

        private StyleIds() {
            //no instance
        }
    }

    /**
     * The blank lines split this list into groups but affect no value; the ids are independent of
     * one another, so any line can be moved or removed without touching the rest, provided no
     * caller still reads it.
     */
    public static final class ViewIds {
        public static final int status_bar_latest_event_content = 2131297479;
        public static final int action0 = 2131296287;
        public static final int line1 = 2131297036;
        public static final int action_divider = 2131296306;
        public static final int line3 = 2131297037;
        public static final int icon = 2131296790;
        public static final int action_image = 2131296307;
        public static final int icon_group = 2131296791;
        public static final int media_actions = 2131297128;
        public static final int bottom = 2131296452;
        public static final int title = 2131297566;
        public static final int start = 2131297470;
        public static final int notification_background = 2131297172;
        public static final int end_padder = 2131296639;
        public static final int text = 2131297513;
        public static final int notification_main_column = 2131297173;
        public static final int end = 2131296636;
        public static final int actions = 2131296322;
        public static final int text2 = 2131297514;
        public static final int right = 2131297342;
        public static final int right_icon = 2131297349;
        public static final int right_side = 2131297350;
        public static final int cancel_action = 2131296521;
        public static final int time = 2131297530;
        public static final int chronometer = 2131296546;
        public static final int left = 2131297025;

        public static final int info = 2131296846;

        public static final int normal = 2131297170;
        public static final int action_text = 2131296321;
        public static final int top = 2131297583;
        public static final int forever = 2131296720;
        public static final int blocking = 2131296451;
        public static final int async = 2131296405;
        public static final int italic = 2131296849;
        public static final int notification_main_column_container = 2131297174;
        public static final int none = 2131297169;

        public static final int tag_transition_group = 2131297511;
        public static final int action_container = 2131296304;

        private ViewIds() {
            //no instance
        }
    }

    public static final class ColorIds {
        public static final int notification_icon_bg_color = 2131099882;
        public static final int secondary_text_default_material_light = 2131099910;
        public static final int ripple_material_light = 2131099908;
        public static final int secondary_text_default_material_dark = 2131099909;
        public static final int notification_action_color_filter = 2131099880;
        public static final int notification_material_background_media_default_color = 2131099883;
        public static final int primary_text_default_material_dark = 2131099891;

        /**
         * Empty like the DrawableIds constructor, yet still private, so it blocks instantiation
         * just as the commented ones do.
         */
        private ColorIds() {
        }
    }

    /**
     * Layout ids; none of these values appear in another holder, so edits here stay local.
     */
    public static final class LayoutIds {
        public static final int notification_action = 2131427725;
        public static final int notification_template_part_time = 2131427739;
        public static final int notification_action_tombstone = 2131427726;
        public static final int notification_template_big_media_narrow = 2131427731;
        public static final int notification_template_media_custom = 2131427737;
        public static final int notification_template_lines_media = 2131427735;
        public static final int notification_media_action = 2131427727;
        public static final int notification_template_big_media = 2131427729;
        public static final int notification_template_custom_big = 2131427733;
        public static final int notification_template_big_media_narrow_custom = 2131427732;
        public static final int notification_media_cancel_action = 2131427728;
        public static final int notification_template_icon_group = 2131427734;
        public static final int notification_template_media = 2131427736;
        public static final int notification_template_part_chronometer = 2131427738;
        public static final int notification_template_big_media_custom = 2131427730;

        private LayoutIds() {
            //no instance
        }
    }

    /**
     * Drawable ids; as everywhere in this class, two fields with the same value would compile
     * without complaint, so uniqueness is kept only by care when editing.
     */
    public static final class DrawableIds {
        public static final int notification_tile_bg = 2131231386;
        public static final int notification_bg = 2131231376;
        public static final int notification_bg_normal = 2131231380;
        public static final int notification_icon_background = 2131231382;
        public static final int notification_template_icon_bg = 2131231384;
        public static final int notification_template_icon_low_bg = 2131231385;
        public static final int notification_bg_low = 2131231377;
        public static final int notification_bg_low_normal = 2131231378;
        public static final int notification_bg_normal_pressed = 2131231381;
        public static final int notification_bg_low_pressed = 2131231379;
        public static final int notify_panel_notification_icon_bg = 2131231388;
        public static final int notification_action_background = 2131231375;
        private DrawableIds() {
        }
    }

    /**
     * Attribute ids that the StyleableIds arrays repeat by value: keylines equals
     * StyleableIds.CoordinatorLayout[0] and statusBarBackground equals
     * StyleableIds.CoordinatorLayout[1], so changing a value here without changing the matching
     * array entry leaves the two out of step.
     */
    public static final class AttrIds {
        public static final int statusBarBackground = 2130969278;

        /**
         * coordinatorLayoutStyle is the only field of this holder whose value occurs in no
         * StyleableIds array; every other field here is an element of one of them.
         */
        public static final int coordinatorLayoutStyle = 2130968813;
        public static final int font = 2130968898;
        /**
         * The six fontProvider fields match StyleableIds.FontFamily element by element, from
         * Authority at index 0 to Query at index 5.
         */
        public static final int fontProviderAuthority = 2130968901;
        public static final int fontProviderCerts = 2130968902;
        public static final int fontProviderFetchStrategy = 2130968903;
        public static final int fontProviderFetchTimeout = 2130968904;
        public static final int fontProviderPackage = 2130968905;
        public static final int fontProviderQuery = 2130968906;
        public static final int fontStyle = 2130968907;
        public static final int fontWeight = 2130968908;
        public static final int keylines = 2130968971;
        /**
         * The six layout_ fields from here down appear, in this order, as elements 1 to 6 of
         * StyleableIds.CoordinatorLayout_Layout.
         */
        public static final int layout_anchor = 2130968983;
        public static final int layout_anchorGravity = 2130968984;
        public static final int layout_behavior = 2130968985;
        public static final int layout_dodgeInsetEdges = 2130969025;
        public static final int layout_insetEdge = 2130969035;
        public static final int layout_keyline = 2130969036;
        private AttrIds() {
            //no instance
        }
    }

    public static final class BoolIds {
        public static final int abc_action_bar_embed_tabs = 2131034112;
        private BoolIds() {
            //no instance
        }
    }

    /**
     * Dimension ids, independent of each other and of the other holders, so entries can be
     * reordered freely.
     */
    public static final class DimenIds {
        public static final int notification_large_icon_height = 2131165436;
        public static final int notification_main_column_padding_top = 2131165438;
        public static final int notification_top_pad = 2131165445;
        public static final int notification_subtext_size = 2131165444;
        public static final int notification_media_narrow_margin = 2131165439;
        public static final int compat_button_inset_vertical_material = 2131165296;
        public static final int compat_button_inset_horizontal_material = 2131165295;
        public static final int notification_big_circle_margin = 2131165434;
        public static final int compat_button_padding_vertical_material = 2131165298;
        public static final int compat_button_padding_horizontal_material = 2131165297;
        public static final int compat_control_corner_material = 2131165299;
        public static final int notification_small_icon_size_as_large = 2131165443;
        public static final int notification_large_icon_width = 2131165437;
        public static final int notification_right_side_padding_top = 2131165441;
        public static final int notification_top_pad_large_text = 2131165446;
        public static final int notification_small_icon_background_padding = 2131165442;
        public static final int notification_right_icon_size = 2131165440;
        public static final int notification_content_margin_start= 2131165435;
        public static final int notification_action_text_size= 2131165433;
        public static final int notification_action_icon_size= 2131165432;

        private DimenIds() {
            //no instance
        }
    }

    /**
     * Pairs int arrays with index constants: a constant named Array_attr holds the position of
     * attr inside the array named Array, so CoordinatorLayout_Layout_layout_anchor is 1 because
     * CoordinatorLayout_Layout[1] equals AttrIds.layout_anchor.
     */
    public static final class StyleableIds {
        /**
         * Index 0 of CoordinatorLayout_Layout holds a value that no holder in this class defines;
         * the same holds for the first three elements of FontFamilyFont, which the android_ index
         * constants point at.
         */
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        /**
         * Indices restart at 0 for each array, so CoordinatorLayout_keylines indexes
         * CoordinatorLayout, not CoordinatorLayout_Layout.
         */
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int FontFamilyFont_android_font = 0;
        /**
         * Declaration order and index order differ here: android_fontStyle is 2 and
         * android_fontWeight is 1, so go by the value, not by the line the constant sits on.
         */
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        /**
         * FontFamilyFont_font, _fontStyle and _fontWeight index positions 3 to 5, which hold
         * AttrIds.font, AttrIds.fontStyle and AttrIds.fontWeight.
         */
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        /**
         * Each array lists its values in ascending numeric order, and the index constants count
         * from 0 in that order; inserting a value anywhere but the end shifts every later
         * position, so the matching index constants must be renumbered with it.
         */
        public static final int[] CoordinatorLayout = {2130968971, 2130969278};
        public static final int[] CoordinatorLayout_Layout = {16842931, 2130968983, 2130968984, 2130968985, 2130969025,
                2130969035, 2130969036};
        public static final int[] FontFamily = {2130968901, 2130968902, 2130968903, 2130968904, 2130968905, 2130968906};
        /**
         * FontFamilyFont has six elements, one for each of its six index constants, so no position
         * is left unnamed; the other three arrays are covered the same way.
         */
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 2130968898, 2130968907, 2130968908};

        /**
         * Private like every other holder constructor, so StyleableIds serves purely as a static
         * namespace.
         */
        private StyleableIds() {
            //no instance
        }
    }
}
