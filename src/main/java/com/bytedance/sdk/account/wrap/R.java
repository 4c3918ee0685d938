package com.bytedance.sdk.account.wrap;

public final class R {
    public static final class drawable {
        private drawable() {
        }

        public static final int close_popup_textpage = 0x7f0700de;
    }

    public static final class string {
        private string() {
        }

        public static final int config_api_error = 0x7f1000f0;
        public static final int hours_ago = 0x7f100135;
        public static final int just_now = 0x7f100142;
        public static final int token_host_list_is_not_added = 0x7f10031e;
        public static final int app_name = 0x7f10002d;
        public static final int minutes_ago = 0x7f10028d;
        public static final int sdk_version_params_error = 0x7f1002e2;
        public static final int invoke_api_error = 0x7f10013f;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_show_dialog = 0x7f0c003d;
    }
}
