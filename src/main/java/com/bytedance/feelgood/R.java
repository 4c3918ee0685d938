package com.bytedance.feelgood;

public final class R {

    public static final class anim {
        private anim() {}

        public static final int fg_anim_in = 0x7f010031;
        public static final int fg_anim_out = 0x7f010032;
    }

    public static final class color {
        private color() {}

        public static final int fg_dark_white_color = 0x7f0500fc;
        public static final int fg_dim_transparent = 0x7f0500fd;
        public static final int fg_red = 0x7f0500fe;
        public static final int fg_transparent_color = 0x7f0500ff;
        public static final int fg_white_color = 0x7f050100;
    }

    public static final class drawable {
        private drawable() {}

        public static final int fg_attention = 0x7f0700fe;
        public static final int fg_button_bg = 0x7f0700ff;
        public static final int fg_loading = 0x7f070100;
        public static final int fg_progress_circle_shape = 0x7f070101;
    }

    public static final class id {
        private id() {}

        public static final int ll_fail = 0x7f090301;
        public static final int progress = 0x7f0904c0;
        public static final int tv_refresh = 0x7f09068d;
        public static final int webviewContainer = 0x7f090718;
    }

    public static final class layout {
        private layout() {}

        public static final int fg_layout_feelgood = 0x7f0c00a7;
    }

    public static final class string {
        private string() {}

        public static final int fg_fail = 0x7f100126;
        public static final int fg_refresh = 0x7f100127;
        public static final int fg_tips = 0x7f100128;
    }

    public static final class style {
        private style() {}

        public static final int fg_CalendarTitleDialog = 0x7f110317;
        public static final int fg_dialogAnim = 0x7f110318;
        public static final int fg_feelgoodDialog = 0x7f110319;
    }
}
