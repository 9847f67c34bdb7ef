package com.torlelia.schoolerp;

public final class R {
    private R() {}

    public static final class color {
        public static final int black = 0x7f050021;
        public static final int colorAccent = 0x7f050032;
        public static final int colorPrimary = 0x7f050033;
        public static final int colorPrimaryDark = 0x7f050034;
        public static final int purple_200 = 0x7f0502e9;
        public static final int purple_500 = 0x7f0502ea;
        public static final int purple_700 = 0x7f0502eb;
        public static final int red = 0x7f0502ec;
        public static final int teal_200 = 0x7f0502f9;
        public static final int teal_700 = 0x7f0502fa;
        public static final int white = 0x7f0502fd;

        private color() {}
    }

    public static final class drawable {
        public static final int app_logo = 0x7f070078;
        public static final int bg_rounded_btn = 0x7f07007b;
        public static final int bg_spinner = 0x7f07007c;
        public static final int bg_spinner_arrow2 = 0x7f07007d;
        public static final int edittext_bg = 0x7f07009e;
        public static final int ic_launcher_background = 0x7f0700a5;
        public static final int ic_launcher_foreground = 0x7f0700a6;
        public static final int img_calendar = 0x7f0700af;
        public static final int img_logout = 0x7f0700b0;
        public static final int img_password = 0x7f0700b1;
        public static final int img_spinner_arrow = 0x7f0700b2;
        public static final int img_type = 0x7f0700b3;
        public static final int img_user = 0x7f0700b4;
        public static final int splash_bg = 0x7f0700fc;

        private drawable() {}
    }

    public static final class id {
        public static final int edtxt_first_name = 0x7f0800b4;
        public static final int edtxt_password = 0x7f0800b5;
        public static final int img_logout = 0x7f0800e5;
        public static final int ll_layout = 0x7f0800fb;
        public static final int radio_group = 0x7f080162;
        public static final int recycler_userlist = 0x7f080165;
        public static final int rl_logout = 0x7f08016b;
        public static final int spinner_academic_year = 0x7f0801a4;
        public static final int txt_class = 0x7f0801e8;
        public static final int txt_fullname = 0x7f0801e9;
        public static final int txt_label = 0x7f0801ea;
        public static final int txt_login = 0x7f0801eb;
        public static final int txt_mobilenumber = 0x7f0801ec;
        public static final int txt_regid = 0x7f0801ed;
        public static final int txt_time = 0x7f0801ee;
        public static final int webView = 0x7f0801fd;

        private id() {}
    }

    public static final class layout {
        public static final int activity_main = 0x7f0b001c;
        public static final int activity_multiple_user = 0x7f0b001d;
        public static final int activity_splash = 0x7f0b001e;
        public static final int activity_webview = 0x7f0b001f;
        public static final int item_progress = 0x7f0b0032;
        public static final int row_multiple_userlist = 0x7f0b006c;

        private layout() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0d0000;
        public static final int ic_launcher_round = 0x7f0d0001;

        private mipmap() {}
    }

    public static final class string {
        public static final int app_name = 0x7f10001c;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f100028;
        public static final int default_notification_channel_id = 0x7f10003b;
        public static final int gcm_defaultSenderId = 0x7f100042;
        public static final int google_api_key = 0x7f100043;
        public static final int google_app_id = 0x7f100044;
        public static final int google_crash_reporting_api_key = 0x7f100045;
        public static final int google_storage_bucket = 0x7f100046;
        public static final int project_id = 0x7f1000b2;

        private string() {}
    }

    public static final class style {
        public static final int CustomDialog = 0x7f11011c;
        public static final int ErrorText = 0x7f11011d;
        public static final int HintText = 0x7f11011e;
        public static final int ProgressHUD = 0x7f110141;
        public static final int TextInputLayoutAppearance = 0x7f110206;
        public static final int Theme_Institute = 0x7f110223;

        private style() {}
    }

    public static final class xml {
        public static final int backup_rules = 0x7f130000;
        public static final int data_extraction_rules = 0x7f130001;

        private xml() {}
    }
}
