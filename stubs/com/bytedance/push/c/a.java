// Stand-in for the push SDK's app-side configuration base under its shrunk name: the app overrides
// the parts it supplies; getConfiguration() builds the SDK configuration from them.
package com.bytedance.push.c;

import android.app.Application;

import com.bytedance.push.c_2;
import com.bytedance.push.frontier.FrontierStrategy;
import com.bytedance.push.interfaze.e;
import com.bytedance.push.interfaze.m;
import com.bytedance.push.interfaze.z;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class a {
    private static final String SESSION_ID = UUID.randomUUID().toString();

    protected final Application application;

    public a(Application application) {
        this.application = application;
    }

    public com.bytedance.push.frontier.a.b getFrontierService() {
        return null;
    }

    public m getPushMsgShowInterceptor() {
        return null;
    }

    public FrontierStrategy getFrontierMode() {
        return FrontierStrategy.STRATEGY_NOT_USE;
    }

    public int[] getCustomSoundsRes() {
        return null;
    }

    public b getBDPushBaseConfiguration() {
        return null;
    }

    public e getEventSender() {
        return null;
    }

    public List<com.ss.android.message.c> getPushLifeAdapters() {
        return new ArrayList<>();
    }

    public c_2 getConfiguration() {
        return new c_2.a(application, getBDPushBaseConfiguration())
                .a(getOnPushClickListener())
                .a(getPushMsgShowInterceptor())
                .a(getEventSender())
                .a(getCustomSoundsRes())
                .a(getPushLifeAdapters())
                .a(getFrontierMode() == FrontierStrategy.STRATEGY_NOT_USE ? null : getFrontierService())
                .a(isDebug())
                .a();
    }

    public boolean disableAutoStartChildProcess() {
        return false;
    }

    public boolean enableAutoStart() {
        return true;
    }

    public boolean isDebug() {
        return false;
    }

    public z getOnPushClickListener() {
        return null;
    }

    public String getSessionId() {
        return SESSION_ID;
    }
}
