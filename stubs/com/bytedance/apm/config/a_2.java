// Stand-in for the APM SDK's disk/exception collection switches (short name as called), built with
// a_2.f()...a().
package com.bytedance.apm.config;

public final class a_2 {
    public final boolean first;
    public final boolean second;
    public final long limit;
    public final boolean third;

    private a_2(Builder builder) {
        first = builder.first;
        second = builder.second;
        limit = builder.limit;
        third = builder.third;
    }

    public static Builder f() {
        return new Builder();
    }

    public static final class Builder {
        private boolean first;
        private boolean second;
        private long limit;
        private boolean third;

        public Builder a(boolean value) {
            first = value;
            return this;
        }

        public Builder b(boolean value) {
            second = value;
            return this;
        }

        public Builder a(long value) {
            limit = value;
            return this;
        }

        public Builder c(boolean value) {
            third = value;
            return this;
        }

        public a_2 a() {
            return new a_2(this);
        }
    }
}
