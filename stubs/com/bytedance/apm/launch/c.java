// Stand-in for the APM SDK's launch-trace config (short name as called), built with
// new c.a_2()...d(): which launch phases to trace and the longest launch kept.
package com.bytedance.apm.launch;

public final class c {
    public final int phases;
    public final long maxLaunchMillis;

    private c(int phases, long maxLaunchMillis) {
        this.phases = phases;
        this.maxLaunchMillis = maxLaunchMillis;
    }

    public static final class a_2 {
        private int phases;
        private long maxLaunchMillis;

        public a_2 a() {
            phases |= 1;
            return this;
        }

        public a_2 b() {
            phases |= 2;
            return this;
        }

        public a_2 c() {
            phases |= 4;
            return this;
        }

        public a_2 a(long millis) {
            maxLaunchMillis = millis;
            return this;
        }

        public c d() {
            return new c(phases, maxLaunchMillis);
        }
    }
}
