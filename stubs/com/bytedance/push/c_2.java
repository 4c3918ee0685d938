// Stand-in for the push SDK's built configuration under its shrunk name, made by its builder a.
package com.bytedance.push;

import android.app.Application;

import com.bytedance.push.interfaze.e;
import com.bytedance.push.interfaze.m;
import com.bytedance.push.interfaze.z;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    public final Application application;
    public final com.bytedance.push.c.b base;
    public final z clickListener;
    public final m showInterceptor;
    public final e eventSender;
    public final int[] soundsRes;
    public final List<com.ss.android.message.c> lifeAdapters;
    public final com.bytedance.push.frontier.a.b frontierService;
    public final boolean debug;

    c_2(a builder) {
        application = builder.application;
        base = builder.base;
        clickListener = builder.clickListener;
        showInterceptor = builder.showInterceptor;
        eventSender = builder.eventSender;
        soundsRes = builder.soundsRes;
        lifeAdapters = builder.lifeAdapters;
        frontierService = builder.frontierService;
        debug = builder.debug;
    }

    public static class a {
        Application application;
        com.bytedance.push.c.b base;
        z clickListener;
        m showInterceptor;
        e eventSender;
        int[] soundsRes;
        List<com.ss.android.message.c> lifeAdapters = new ArrayList<>();
        com.bytedance.push.frontier.a.b frontierService;
        boolean debug;

        public a(Application application, com.bytedance.push.c.b base) {
            this.application = application;
            this.base = base;
        }

        public a a(z clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public a a(m showInterceptor) {
            this.showInterceptor = showInterceptor;
            return this;
        }

        public a a(e eventSender) {
            this.eventSender = eventSender;
            return this;
        }

        public a a(int[] soundsRes) {
            this.soundsRes = soundsRes;
            return this;
        }

        public a a(List<com.ss.android.message.c> lifeAdapters) {
            this.lifeAdapters = lifeAdapters;
            return this;
        }

        public a a(com.bytedance.push.frontier.a.b frontierService) {
            this.frontierService = frontierService;
            return this;
        }

        public a a(boolean debug) {
            this.debug = debug;
            return this;
        }

        public c_2 a() {
            return new c_2(this);
        }
    }
}
