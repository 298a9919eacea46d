package com.ua.zenvenix;

public final class R {
    public static final class drawable {
        public static final int ua_btn               = 2131232012;
        public static final int ua_btn_pressed       = 2131232014;
        public static final int ua_btn_disabled      = 2131232013;
        public static final int ua_button            = 2131232015;
        public static final int ua_logo              = 2131232028;
    }
    public static final class string {
        public static final int app_name          = 2131757613;
        public static final int log_in            = 2131758575;
        public static final int under_armour      = 2131760035;
    }
    public static final class dimen {
        public static final int button_horizontal_margin   = 2131165423;
        public static final int button_horizontal_padding  = 2131165424;
        public static final int button_vertical_margin     = 2131165427;
        public static final int button_vertical_padding    = 2131165428;
    }
}
