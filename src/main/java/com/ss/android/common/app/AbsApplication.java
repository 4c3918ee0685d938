/*
 * Keeps the running application instance in a static field so code without a Context can reach it
 * through getInst or getAppContext.
 */
package com.ss.android.common.app;

import android.app.Application;
import android.content.Context;

import com.bytedance.news.common.service.manager.annotation.ServiceImplFactory;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.common.AppContext;

public abstract class AbsApplication extends Application implements AppContext, AppCommonContext {

    protected static AbsApplication sApp;

    @ServiceImplFactory
    public static AbsApplication getInst() {
        return sApp;
    }
    public static Context getAppContext() {
        return sApp;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The field is assigned before the base context is attached, and both getters return null
        // until this runs.
        sApp = this;
        super.attachBaseContext(base);
    }

    public void delayInitAfterAgreement(){}
}
