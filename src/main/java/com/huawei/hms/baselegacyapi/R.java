package com.huawei.hms.baselegacyapi;

public final class R {

    private R() {
    }

    public static final class color {
        public static final int emui_color_gray_1 = 0x7f060187;
        public static final int emui_color_gray_10 = 0x7f060188;
        public static final int emui_color_gray_7 = 0x7f060189;

        private color() {
        }
    }


    public static final class id {
        public static final int enable_service_text = 0x7f0a02bd;

        private id() {
        }
    }


    public static final class layout {
        public static final int activity_endisable_service = 0x7f0d0098;

        private layout() {
        }
    }

    public static final class string {
        public static final int hms_apk_not_installed_hints = 0x7f120258;
        public static final int hms_bindfaildlg_message = 0x7f120259;
        public static final int hms_bindfaildlg_title = 0x7f12025a;
        public static final int hms_confirm = 0x7f120260;
        public static final int hms_is_spoof = 0x7f120272;
        public static final int hms_spoof_hints = 0x7f120274;

        private string() {
        }
    }

    public static final class style {
        public static final int Base_Translucent = 0x7f1301da;

        private style() {
        }
    }
}
