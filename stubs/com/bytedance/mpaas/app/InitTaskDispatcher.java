// Stand-in for the mPaaS framework's init dispatcher: dispatch(period) starts the init tasks of a
// launch period through the lego init scheduler.
package com.bytedance.mpaas.app;

import com.bytedance.lego.init.model.InitPeriod;

public final class InitTaskDispatcher {
    private InitTaskDispatcher() {
    }

    public static void dispatch(InitPeriod period) {
        com.bytedance.lego.init.a_2.a(period);
    }
}
