// Stand-in for the mPaaS framework's period dispatcher (short name as called): a(period) and
// a.a(period) start the init tasks of a launch period through the lego init scheduler.
package com.bytedance.mpaas.app;

import com.bytedance.lego.init.model.InitPeriod;

public final class a_2 {
    private a_2() {
    }

    public static void a(InitPeriod period) {
        com.bytedance.lego.init.a_2.a(period);
    }

    public static final class a {
        public static void a(InitPeriod period) {
            com.bytedance.lego.init.a_2.a(period);
        }
    }
}
