package com.ss.android.utility;

public final class R {
    public static final class string {
        public static final int hours_ago = 2131755317;
        public static final int just_now = 2131755330;
        public static final int minutes_ago = 2131755661;

        private string() {}
    }
}
