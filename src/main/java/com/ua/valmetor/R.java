package com.ua.valmetor;

public final class R {

    public static final class attr {
        public static final int font = 2130968774;
        public static final int fontProviderAuthority = 2130968776;
        public static final int fontProviderCerts = 2130968777;
        public static final int fontProviderFetchStrategy = 2130968778;
        public static final int fontProviderFetchTimeout = 2130968779;
        public static final int fontProviderPackage = 2130968780;
        public static final int fontProviderQuery = 2130968781;
        public static final int fontStyle = 2130968782;
        public static final int fontWeight = 2130968783;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099979;
        public static final int notification_icon_bg_color = 2131099980;
        public static final int notification_material_background_media_default_color = 2131099981;
        public static final int primary_text_default_material_dark = 2131099997;
        public static final int ripple_material_light = 2131100030;
        public static final int secondary_text_default_material_dark = 2131100031;
        public static final int secondary_text_default_material_light = 2131100032;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165433;
        public static final int compat_button_inset_vertical_material = 2131165434;
        public static final int compat_button_padding_horizontal_material = 2131165435;
        public static final int compat_button_padding_vertical_material = 2131165436;
        public static final int compat_control_corner_material = 2131165437;
        public static final int notification_action_icon_size = 2131165586;
        public static final int notification_action_text_size = 2131165587;
        public static final int notification_big_circle_margin = 2131165588;
        public static final int notification_content_margin_start = 2131165589;
        public static final int notification_large_icon_height = 2131165590;
        public static final int notification_large_icon_width = 2131165591;
        public static final int notification_main_column_padding_top = 2131165592;
        public static final int notification_media_narrow_margin = 2131165593;
        public static final int notification_right_icon_size = 2131165594;
        public static final int notification_right_side_padding_top = 2131165595;
        public static final int notification_small_icon_background_padding = 2131165596;
        public static final int notification_small_icon_size_as_large = 2131165597;
        public static final int notification_subtext_size = 2131165598;
        public static final int notification_top_pad = 2131165599;
        public static final int notification_top_pad_large_text = 2131165600;
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231631;
        public static final int notification_bg = 2131231632;
        public static final int notification_bg_low = 2131231633;
        public static final int notification_bg_low_normal = 2131231634;
        public static final int notification_bg_low_pressed = 2131231635;
        public static final int notification_bg_normal = 2131231636;
        public static final int notification_bg_normal_pressed = 2131231637;
        public static final int notification_icon_background = 2131231638;
        public static final int notification_template_icon_bg = 2131231639;
        public static final int notification_template_icon_low_bg = 2131231640;
        public static final int notification_tile_bg = 2131231641;
        public static final int notify_panel_notification_icon_bg = 2131231643;
    }

    public static final class id {
        public static final int action0 = 2131296283;
        public static final int action_container = 2131296296;
        public static final int action_divider = 2131296299;
        public static final int action_image = 2131296300;
        public static final int action_text = 2131296306;
        public static final int actions = 2131296307;
        public static final int async = 2131296373;
        public static final int blocking = 2131296573;
        public static final int cancel_action = 2131296670;
        public static final int chronometer = 2131296717;
        public static final int end_padder = 2131296990;
        public static final int forever = 2131297070;
        public static final int icon = 2131297273;
        public static final int icon_group = 2131297275;
        public static final int info = 2131297303;
        public static final int italic = 2131297333;
        public static final int line1 = 2131297478;
        public static final int line3 = 2131297479;
        public static final int media_actions = 2131297551;
        public static final int normal = 2131297628;
        public static final int notification_background = 2131297633;
        public static final int notification_main_column = 2131297638;
        public static final int notification_main_column_container = 2131297639;
        public static final int right_icon = 2131297908;
        public static final int right_side = 2131297910;
        public static final int status_bar_latest_event_content = 2131298189;
        public static final int text = 2131298242;
        public static final int text2 = 2131298243;
        public static final int time = 2131298264;
        public static final int title = 2131298271;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131361800;
        public static final int status_bar_notification_info_maxnum = 2131361809;
    }

    public static final class layout {
        public static final int notification_action = 2131427772;
        public static final int notification_action_tombstone = 2131427773;
        public static final int notification_media_action = 2131427777;
        public static final int notification_media_cancel_action = 2131427778;
        public static final int notification_template_big_media = 2131427781;
        public static final int notification_template_big_media_custom = 2131427782;
        public static final int notification_template_big_media_narrow = 2131427783;
        public static final int notification_template_big_media_narrow_custom = 2131427784;
        public static final int notification_template_custom_big = 2131427785;
        public static final int notification_template_icon_group = 2131427786;
        public static final int notification_template_lines_media = 2131427787;
        public static final int notification_template_media = 2131427788;
        public static final int notification_template_media_custom = 2131427789;
        public static final int notification_template_part_chronometer = 2131427790;
        public static final int notification_template_part_time = 2131427791;
    }

    public static final class string {
        public static final int app_name = 2131757613;
        public static final int status_bar_notification_info_overflow = 2131759321;
        public static final int unused = 2131760039;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131820913;
        public static final int TextAppearance_Compat_Notification_Info = 2131820914;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131820915;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820916;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131820917;
        public static final int TextAppearance_Compat_Notification_Media = 2131820918;
        public static final int TextAppearance_Compat_Notification_Time = 2131820919;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131820920;
        public static final int TextAppearance_Compat_Notification_Title = 2131820921;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131820922;
        public static final int Widget_Compat_NotificationActionContainer = 2131821086;
        public static final int Widget_Compat_NotificationActionText = 2131821087;
    }

    public static final class styleable {
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamily = new int[] { com.ua.valmetor.R.attr.fontProviderAuthority, com.ua.valmetor.R.attr.fontProviderCerts, com.ua.valmetor.R.attr.fontProviderFetchStrategy, com.ua.valmetor.R.attr.fontProviderFetchTimeout, com.ua.valmetor.R.attr.fontProviderPackage, com.ua.valmetor.R.attr.fontProviderQuery };
        public static final int[] FontFamilyFont = new int[] { com.ua.valmetor.R.attr.font, com.ua.valmetor.R.attr.fontStyle, com.ua.valmetor.R.attr.fontWeight };
    }
}
