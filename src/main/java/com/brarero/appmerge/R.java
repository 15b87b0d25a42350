package com.brarero.appmerge;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int main_black = 2131100127;
        public static int main_gray = 2131100128;
        public static int main_gray2 = 2131100129;
        public static int main_gray3 = 2131100130;
        public static int main_line = 2131100131;
        public static int main_type_bt = 2131100132;
        public static int main_type_typec = 2131100133;
        public static int main_type_wifi = 2131100134;
        public static int main_white = 2131100135;
    }

    public static final class drawable {
        private drawable() {}

        public static int main_bg_gray_round = 2131230938;
        public static int main_device_item = 2131230939;
        public static int main_ic_add = 2131230940;
        public static int main_ic_settings = 2131230941;
        public static int main_icon_angle = 2131230942;
        public static int main_icon_bt = 2131230943;
        public static int main_icon_mode = 2131230944;
        public static int main_icon_select = 2131230945;
        public static int main_icon_typec = 2131230946;
        public static int main_icon_wifi = 2131230947;
        public static int main_type_round = 2131230948;
    }

    public static final class id {
        private id() {}

        public static int dl_fragment = 2131296452;
        public static int framelayout = 2131296503;
        public static int gl_list = 2131296508;
        public static int gv_list = 2131296524;
        public static int iv_add = 2131296552;
        public static int iv_icon = 2131296556;
        public static int iv_logo = 2131296561;
        public static int iv_select = 2131296564;
        public static int iv_type = 2131296567;
        public static int iv_type_bg = 2131296568;
        public static int ll_add = 2131296597;
        public static int ll_upgrade = 2131296615;
        public static int navigation = 2131296697;
        public static int navigation_dashboard = 2131296704;
        public static int navigation_home = 2131296706;
        public static int rl_item = 2131296806;
        public static int rv_device = 2131296810;
        public static int tb_titleBar = 2131296908;
        public static int tv_name = 2131296994;
        public static int tv_title = 2131297027;
    }

    public static final class layout {
        private layout() {}

        public static int main_activity_main = 2131492996;
        public static int main_activity_splash = 2131492997;
        public static int main_device_drawer_popup = 2131492998;
        public static int main_fragment_device = 2131492999;
        public static int main_fragment_setting = 2131493000;
        public static int main_item_device = 2131493001;
        public static int main_item_device_item = 2131493002;
        public static int main_item_device_type = 2131493003;
    }

    public static final class menu {
        private menu() {}

        public static int main_navigation = 2131623939;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131689525;
        public static int launch_logo = 2131689528;
        public static int main_icon_back = 2131689530;
        public static int main_icon_backclip = 2131689531;
        public static int main_icon_cloud = 2131689532;
        public static int main_icon_fca18 = 2131689533;
        public static int main_icon_fho1000 = 2131689534;
        public static int main_icon_fho5000 = 2131689535;
        public static int main_icon_fhp = 2131689536;
        public static int main_icon_foh200 = 2131689537;
        public static int main_icon_mini = 2131689538;
        public static int main_icon_pipeline = 2131689539;
        public static int main_icon_pmt = 2131689540;
        public static int main_icon_pmt900 = 2131689541;
        public static int main_icon_upgrade = 2131689542;
    }

    public static final class string {
        private string() {}

        public static int main_add_device = 2131820866;
        public static int main_app_name = 2131820867;
        public static int main_cloud = 2131820869;
        public static int main_device = 2131820870;
        public static int main_menu_app_upgrade = 2131820876;
        public static int main_opm = 2131820877;
        public static int main_pmt900 = 2131820878;
        public static int main_pon_manager = 2131820879;
        public static int main_pon_resource = 2131820880;
        public static int main_setting = 2131820883;
        public static int main_tip_exit_application = 2131820884;
    }

    public static final class style {
        private style() {}

        public static int Main_AppCompat = 2131886394;
    }

    public static final class xml {
        private xml() {}

        public static int file_paths = 2132017152;
        public static int network_security_config = 2132017153;
    }
}
