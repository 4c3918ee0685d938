// Stand-in for the settings SDK's configuration (short name as called): the context, the fetcher
// that asks the server, the logger, the callback, whether settings are on, and the update version
// code; made with the nested builder a_2.
package com.bytedance.news.common.settings;

import android.content.Context;

import com.bytedance.news.common.settings.api.b_2;
import com.bytedance.news.common.settings.api.f;

public final class b {
    public final Context context;
    public final b_2 fetcher;
    public final f logger;
    public final com.bytedance.news.common.settings.api.d callback;
    public final boolean enabled;
    public final String updateVersionCode;

    private b(a_2 builder) {
        context = builder.context;
        fetcher = builder.fetcher;
        logger = builder.logger;
        callback = builder.callback;
        enabled = builder.enabled;
        updateVersionCode = builder.updateVersionCode;
    }

    public static final class a_2 {
        private Context context;
        private b_2 fetcher;
        private f logger;
        private com.bytedance.news.common.settings.api.d callback;
        private boolean enabled;
        private String updateVersionCode;

        public a_2 a(Context context) {
            this.context = context;
            return this;
        }

        public a_2 a(b_2 fetcher) {
            this.fetcher = fetcher;
            return this;
        }

        public a_2 a(f logger) {
            this.logger = logger;
            return this;
        }

        public a_2 a(com.bytedance.news.common.settings.api.d callback) {
            this.callback = callback;
            return this;
        }

        public a_2 a(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public a_2 a(String updateVersionCode) {
            this.updateVersionCode = updateVersionCode;
            return this;
        }

        public b a() {
            return new b(this);
        }
    }
}
