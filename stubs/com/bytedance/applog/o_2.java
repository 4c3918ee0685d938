// Stand-in for the analytics SDK's network route setting (short name as called): built with
// o_2.a_2().a(uriConfig).a(), it names the report hosts that the init config sends to.
package com.bytedance.applog;

import com.bytedance.bdinstall.t;

public final class o_2 {
    public final t uriConfig;

    private o_2(t uriConfig) {
        this.uriConfig = uriConfig;
    }

    public static Builder a_2() {
        return new Builder();
    }

    public static final class Builder {
        private t uriConfig = t.b;

        public Builder a(t config) {
            this.uriConfig = config;
            return this;
        }

        public o_2 a() {
            return new o_2(uriConfig);
        }
    }
}
