// Stand-in for the JS-bridge SDK's config (short name as called): the context, debug mode and three
// switches, made with the nested builder a_2.
package com.bytedance.sdk.bridge;

import android.content.Context;

public final class b_2 {
    public final Context context;
    public final boolean debug;
    public final boolean b;
    public final boolean c;
    public final boolean d;

    private b_2(a_2 builder) {
        context = builder.context;
        debug = builder.debug;
        b = builder.b;
        c = builder.c;
        d = builder.d;
    }

    public static final class a_2 {
        private Context context;
        private boolean debug;
        private boolean b;
        private boolean c;
        private boolean d;

        public a_2 a(Context context) {
            this.context = context;
            return this;
        }

        public a_2 a(boolean debug) {
            this.debug = debug;
            return this;
        }

        public a_2 b(boolean value) {
            this.b = value;
            return this;
        }

        public a_2 c(boolean value) {
            this.c = value;
            return this;
        }

        public a_2 d(boolean value) {
            this.d = value;
            return this;
        }

        public b_2 a() {
            return new b_2(this);
        }
    }
}
