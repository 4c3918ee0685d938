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
    public static CRMApplication application;
    private static String CHANNEL;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        CONTEXT = this;
        application.getSharedPreferences(
                "multi_process_config",
                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        Density.setDensity(application);
        AppProvider.initApp(application);
        // SDK setup runs only once the user agreement is accepted; otherwise nothing here calls
        // init, so it must be called later.
        if (UserAgreementUtil.hasAgreeUserAgreement()) {
            CRMInitializer.inst().init();
        }

    }

    public static Context getAppContext() {
        return CONTEXT;
    }

    public static CRMApplication getApplication() {
        return application;
    }

    /**
     * Reads the channel once and caches it, falling back to "ad" when none is found. Needs
     * CONTEXT, so it only works after onCreate.
     */
    public static String getChannelStr() {
        if (TextUtils.isEmpty(CHANNEL)) {
            CHANNEL = ChannelReaderUtil.getChannel(CONTEXT);
        }
        if (TextUtils.isEmpty(CHANNEL)) {
            CHANNEL = "ad";
        }
        return CHANNEL;
    }

}
