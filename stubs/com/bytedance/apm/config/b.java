// Stand-in for the APM SDK's init config (short name as called), built with b.t()...a(): sampling
// and upload settings, the collection switches and the launch-trace config.
package com.bytedance.apm.config;

import com.bytedance.apm.launch.c;

public final class b {
    public final int cacheSize;
    public final int sampleRate;
    public final long reportIntervalMillis;
    public final com.bytedance.apm.config.a_2 collection;
    public final c launchTrace;

    private b(a_2 builder) {
        cacheSize = builder.cacheSize;
        sampleRate = builder.sampleRate;
        reportIntervalMillis = builder.reportIntervalMillis;
        collection = builder.collection;
        launchTrace = builder.launchTrace;
    }

    public static a_2 t() {
        return new a_2();
    }

    public static final class a_2 {
        private int cacheSize;
        private int sampleRate;
        private long reportIntervalMillis;
        private long delayMillis;
        private long blockThresholdMillis;
        private boolean[] switches = new boolean[3];
        private com.bytedance.apm.config.a_2 collection;
        private c launchTrace;

        public a_2 a(int size) {
            cacheSize = size;
            return this;
        }

        public a_2 b(int rate) {
            sampleRate = rate;
            return this;
        }

        public a_2 c(long millis) {
            reportIntervalMillis = millis;
            return this;
        }

        public a_2 a(long millis) {
            delayMillis = millis;
            return this;
        }

        public a_2 b(long millis) {
            blockThresholdMillis = millis;
            return this;
        }

        public a_2 a(boolean on) {
            switches[0] = on;
            return this;
        }

        public a_2 b(boolean on) {
            switches[1] = on;
            return this;
        }

        public a_2 c(boolean on) {
            switches[2] = on;
            return this;
        }

        public a_2 a(com.bytedance.apm.config.a_2 config) {
            collection = config;
            return this;
        }

        public a_2 a(c config) {
            launchTrace = config;
            return this;
        }

        public b a() {
            return new b(this);
        }
    }
}
