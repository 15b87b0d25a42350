package com.brarero.app_upgrade;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static int ic_latset = 2131230912;
    }

    public static final class id {
        private id() {}

        public static int btn_retry = 2131296373;
        public static int btn_start = 2131296376;
        public static int iv_fail = 2131296555;
        public static int iv_icon = 2131296556;
        public static int iv_success = 2131296566;
        public static int ll_error = 2131296601;
        public static int tb_titleBar = 2131296908;
        public static int tv_tip = 2131297026;
        public static int tv_version = 2131297034;
    }

    public static final class layout {
        private layout() {}

        public static int activity_app_update = 2131492909;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_open_fail = 2131689526;
    }

    public static final class string {
        private string() {}

        public static int check_upgrade = 2131820588;
        public static int fail_check_network = 2131820606;
        public static int have_new_version = 2131820848;
        public static int latest_version = 2131820852;
        public static int loading = 2131820853;
        public static int retry = 2131820976;
        public static int start_upgrade = 2131820984;
        public static int tip_download = 2131820986;
        public static int tip_download_error = 2131820987;
        public static int tip_no_info = 2131820989;
        public static int title_download = 2131820990;
    }
}
