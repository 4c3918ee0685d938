// Stand-in for the lego init SDK's configuration (short name as called): the context, whether this
// is the main process, the process name, a flag and a wait limit in ms, made with the nested builder a_3.
package com.bytedance.lego.init.config;

import android.content.Context;

public final class a_2 {
    public final Context context;
    public final boolean mainProcess;
    public final String processName;
    public final boolean flag;
    public final long waitLimitMillis;

    private a_2(a_3 builder) {
        this.context = builder.context;
        this.mainProcess = builder.mainProcess;
        this.processName = builder.processName;
        this.flag = builder.flag;
        this.waitLimitMillis = builder.waitLimitMillis;
    }

    public static final class a_3 {
        private final Context context;
        private final boolean mainProcess;
        private final String processName;
        private boolean flag;
        private long waitLimitMillis;

        public a_3(Context context, boolean mainProcess, String processName) {
            this.context = context;
            this.mainProcess = mainProcess;
            this.processName = processName;
        }

        public a_3 a(boolean flag) {
            this.flag = flag;
            return this;
        }

        public a_3 a(long waitLimitMillis) {
            this.waitLimitMillis = waitLimitMillis;
            return this;
        }

        public a_2 a() {
            return new a_2(this);
        }
    }
}
