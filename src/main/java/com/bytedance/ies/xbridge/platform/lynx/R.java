package com.bytedance.ies.xbridge.platform.lynx;

public final class R {
    public static final class drawable {
        public static final int iccdf = 2131165469;
        private drawable() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755053;
        private string() {
        }
    }
}
