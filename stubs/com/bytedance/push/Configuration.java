// Stand-in for the push SDK's configuration and its builder.
package com.bytedance.push;

import android.app.Application;

import com.bytedance.push.interfaze.IEventSender;
import com.bytedance.push.interfaze.OnPushClickListener;

public class Configuration {
    public final Application application;
    public final AppInfo appInfo;
    public final boolean debug;
    public final boolean i18n;
    public final String process;
    public final OnPushClickListener clickListener;
    public final IEventSender eventSender;

    private Configuration(Builder b) {
        application = b.application;
        appInfo = b.appInfo;
        debug = b.debug;
        i18n = b.i18n;
        process = b.process;
        clickListener = b.clickListener;
        eventSender = b.eventSender;
    }

    public static class Builder {
        private final Application application;
        private final AppInfo appInfo;
        private boolean debug;
        private boolean i18n;
        private String process;
        private OnPushClickListener clickListener;
        private IEventSender eventSender;

        public Builder(Application application, AppInfo appInfo) {
            this.application = application;
            this.appInfo = appInfo;
        }

        public Builder withDebug(boolean debug) { this.debug = debug; return this; }
        public Builder isI18n(boolean i18n) { this.i18n = i18n; return this; }
        public Builder withProcess(String process) { this.process = process; return this; }
        public Builder withPushClickListener(OnPushClickListener l) { this.clickListener = l; return this; }
        public Builder withPushEventCallback(IEventSender s) { this.eventSender = s; return this; }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
