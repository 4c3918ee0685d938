// Stand-in for the bridge SDK's config under its shrunk name (built by a_2: a(context),
// a(debug), b(..), c(..), d(..) switches, a() build).
package com.bytedance.sdk.bridge;

import android.content.Context;

public class b_2 {
    public final Context context;
    public final Boolean debug;
    public final Boolean b;
    public final Boolean c;
    public final Boolean d;

    b_2(a_2 builder) {
        context = builder.context;
        debug = builder.debug;
        b = builder.b;
        c = builder.c;
        d = builder.d;
    }


    public static class a_2 {
        Context context;
        Boolean debug = false;
        Boolean b = false;
        Boolean c = false;
        Boolean d = false;

        public a_2 a(Context context) {
            this.context = context;
            return this;
        }

        public a_2 a(Boolean debug) {
            this.debug = debug;
            return this;
        }

        public a_2 b(Boolean value) {
            this.b = value;
            return this;
        }

        public a_2 c(Boolean value) {
            this.c = value;
            return this;
        }

        public a_2 d(Boolean value) {
            this.d = value;
            return this;
        }

        public b_2 a() {
            return new b_2(this);
        }
    }
}
