/*
 * Keeps the process's Application and Context in static fields and caches the install channel, so
 * other code can reach them without a Context of its own. Full SDK startup is handed to
 * CRMInitializer, and only once the user agreement has been accepted.
 */
package com.bytedance.ad.crm.application;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ad.crm.utils.Density;
import com.bytedance.ad.crm.utils.UserAgreementUtil;
import com.leon.channel.helper.ChannelReaderUtil;
import com.ss.android.message.AppProvider;

public class CRMApplication extends Application {

    private static final String TAG = "CRMApplication";
    public static Context CONTEXT;
    public static Application application;
    private static String CHANNEL;

    @Override
    public void onCreate() {
        super.onCreate();
        // Both statics are assigned first, so everything called below can already use
        // getAppContext and getApplication.
        application = this;
        CONTEXT = this;
        application.getSharedPreferences(
                "multi_process_config",
                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        Density.setDensity(application);
        AppProvider.initApp(application);
        // Without agreement, setup is skipped here. CRMInitializer.init can be called again later,
        // and it does nothing once a full run has completed.
        if (UserAgreementUtil.hasAgreeUserAgreement()) {
            CRMInitializer.inst().init();
        }

    }

    /**
     * The process's application when this class is not the one Android started.
     */
    public static Context getAppContext() {
        return CONTEXT != null ? CONTEXT : getApplication();
    }

    public static Application getApplication() {
        return application != null ? application : currentApplication();
    }

    private static Application currentApplication() {
        // Reflectively calls the framework's ActivityThread.currentApplication. If the class or
        // method cannot be reached, null is returned, and getAppContext then yields null too.
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /**
     * Reads the channel once and caches it, falling back to "ad" when none is found.
     */
    public static String getChannelStr() {
        if (TextUtils.isEmpty(CHANNEL)) {
            // In practice the reader runs only once, because an empty result is replaced with "ad"
            // and the field is never empty afterwards.
            CHANNEL = ChannelReaderUtil.getChannel(getAppContext());
        }
        if (TextUtils.isEmpty(CHANNEL)) {
            CHANNEL = "ad";
        }
        return CHANNEL;
    }

}
