package com.ua.zenvenix.internal;

public final class R {
    public static final class string {
        public static final int app_name = 2131757613;
        public static final int common_google_play_services_enable_button = 2131757908;
        public static final int common_google_play_services_enable_text = 2131757909;
        public static final int common_google_play_services_enable_title = 2131757910;
        public static final int common_google_play_services_install_button = 2131757911;
        public static final int common_google_play_services_install_text = 2131757912;
        public static final int common_google_play_services_install_title = 2131757913;
        public static final int common_google_play_services_notification_ticker = 2131757914;
        public static final int common_google_play_services_unknown_issue = 2131757915;
        public static final int common_google_play_services_unsupported_text = 2131757916;
        public static final int common_google_play_services_update_button = 2131757917;
        public static final int common_google_play_services_update_text = 2131757918;
        public static final int common_google_play_services_update_title = 2131757919;
        public static final int common_google_play_services_updating_text = 2131757920;
        public static final int common_google_play_services_wear_update_text = 2131757921;
        public static final int common_open_on_phone = 2131757922;
        public static final int common_signin_button_text = 2131757923;
        public static final int common_signin_button_text_long = 2131757924;
        public static final int gcm_fallback_notification_channel_label = 2131758322;
        public static final int log_in = 2131758575;
        public static final int under_armour = 2131760035;

        public static final int km;
        public static final int mi;
        public static final int workoutNameAsDate;
        public static final int workoutNameAsTypeDistanceRoute;
        public static final int workoutNameAsTypeRoute;

        static {
            km = 2131758519;
            mi = 2131758629;
            workoutNameAsDate = 2131760334;
            workoutNameAsTypeDistanceRoute = 2131760339;
            workoutNameAsTypeRoute = 2131760341;
        }
    }

    public static final class styleable {
        public static final int LoadingImageView_circleCrop = 0x0;
        public static final int LoadingImageView_imageAspectRatio = 0x1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0x2;
        public static final int LoadingImageView[] = { R.attr.circleCrop, 
                R.attr.imageAspectRatio, 
                R.attr.imageAspectRatioAdjust
        };
        public static final int SignInButton_buttonSize = 0x0;
        public static final int SignInButton_colorScheme = 0x1;
        public static final int SignInButton_scopeUris = 0x2;
        public static final int SignInButton[] = { R.attr.buttonSize, 
                R.attr.colorScheme, 
                R.attr.scopeUris
        };
    }

    public static final class id {
        public static final int progressBar = 2131297802;
        public static final int adjust_width = 2131296352;
        public static final int adjust_height = 2131296351;

        public static final int none = 2131297627;
        public static final int standard = 2131298143;
        public static final int wide = 2131298651;
        public static final int auto = 2131296528;
        public static final int icon_only = 2131297276;
        public static final int light = 2131297471;
        public static final int dark = 2131296840;

        public static final int center = 2131296679;
        public static final int email = 2131296968;

        public static final int wrap_content = 2131298680;

        public static final int button = 2131296631;
        public static final int date = 2131296844;
        public static final int normal = 2131297628;
        public static final int radio = 2131297818;
        public static final int status_text = 2131298190;
        public static final int text = 2131298242;
        public static final int text2 = 2131298243;
        public static final int toolbar = 2131298281;
    }

    public static final class drawable {
        public static final int common_google_signin_btn_icon_dark = 2131231132;
        public static final int common_google_signin_btn_text_dark = 2131231141;
        public static final int common_google_signin_btn_icon_light = 2131231137;
        public static final int common_google_signin_btn_icon_dark_normal = 2131231134;
        public static final int common_google_signin_btn_text_dark_normal = 2131231143;
        public static final int common_google_signin_btn_text_light = 2131231146;
        public static final int common_google_signin_btn_text_light_focused = 2131231147;

        public static final int common_google_signin_btn_icon_light_focused = 2131231138;
        public static final int common_google_signin_btn_icon_light_normal = 2131231139;
        public static final int common_google_signin_btn_icon_light_normal_background = 2131231140;

        public static final int common_google_signin_btn_text_dark_focused = 2131231142;
        public static final int common_google_signin_btn_text_dark_normal_background = 2131231144;
        public static final int common_google_signin_btn_text_light_normal_background = 2131231149;

        public static final int common_google_signin_btn_text_disabled = 2131231145;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2131231135;
        public static final int common_google_signin_btn_icon_dark_focused = 2131231133;
        public static final int common_google_signin_btn_icon_disabled = 2131231136;
        public static final int common_full_open_on_phone = 2131231131;
        public static final int common_google_signin_btn_text_light_normal = 2131231148;
        public static final int googleg_standard_color_18 = 2131231277;
        public static final int googleg_disabled_color_18 = 2131231276;

        public static final int ua_btn = 2131232012;
        public static final int ua_btn_disabled = 2131232013;
        public static final int ua_btn_pressed = 2131232014;
        public static final int ua_button = 2131232015;
        public static final int ua_logo = 2131232028;
        public static final int ic_shoe_chicklet_icn = 2131231441;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131361804;
    }

    public static final class attr {
        public static final int buttonSize = 2130968659;
        public static final int circleCrop = 2130968689;
        public static final int colorScheme = 2130968707;
        public static final int imageAspectRatio = 2130968804;
        public static final int imageAspectRatioAdjust = 2130968805;
        public static final int scopeUris = 2130968964;
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131099797;
        public static final int common_google_signin_btn_text_dark_default = 2131099798;
        public static final int common_google_signin_btn_text_dark_disabled = 2131099799;
        public static final int common_google_signin_btn_text_light = 2131099802;
        public static final int common_google_signin_btn_text_light_disabled = 2131099804;
        public static final int common_google_signin_btn_text_dark_focused = 2131099800;
        public static final int common_google_signin_btn_text_dark_pressed = 2131099801;
        public static final int common_google_signin_btn_text_light_default = 2131099803;
        public static final int common_google_signin_btn_text_light_focused = 2131099805;
        public static final int common_google_signin_btn_text_light_pressed = 2131099806;
        public static final int common_google_signin_btn_tint = 2131099807;
    }

    public static final class dimen {
        public static final int button_horizontal_padding = 2131165424;
        public static final int button_vertical_margin = 2131165427;
        public static final int button_vertical_padding = 2131165428;
        public static final int button_horizontal_margin = 2131165423;
    }
}
