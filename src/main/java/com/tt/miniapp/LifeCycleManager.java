/*
 * Forwards mini-app lifecycle events to the managers and services reached through mApp, with one
 * notify method per event. Each method looks up its targets by class and calls the matching hook
 * synchronously, in the order written.
 */
package com.tt.miniapp;

import com.bytedance.bdp.appbase.service.protocol.lifecycle.AppLifecycleService;
import com.tt.miniapp.autotest.AutoTestManager;
import com.tt.miniapp.startup.AppInitService;
import com.tt.miniapp.debug.PerformanceService;
import com.tt.miniapp.launchschedule.LaunchScheduler;
import com.tt.miniapp.manager.MainMessageLoggerManager;
import com.tt.miniapp.route.PageRouter;

public class LifeCycleManager extends AppBrandManager {

    /*package*/LifeCycleManager(AppBrandApplication app) {
        super(app);
    }

    /**
     * Create hooks run in written order, from the init service through to the launch scheduler, so
     * reordering changes which component sees creation first.
     */
    public void notifyAppCreate() {
        mApp.getAppContext().getService(AppInitService.class).onAppCreate();
        mApp.getManager(AutoTestManager.class).onAppCreated();
        mApp.getManager(MainMessageLoggerManager.class).onAppCreated();
        mApp.getManager(PageRouter.class).onAppCreate();
        mApp.getAppContext().getService(AppLifecycleService.class).onAppCreate();
        mApp.getAppContext().getService(LaunchScheduler.class).onAppCreate();
    }

    /**
     * Unlike creation, this stage reaches the performance service but not the page router or
     * launch scheduler.
     */
    public void notifyAppInfoInited() {
        mApp.getManager(AutoTestManager.class).onAppInfoInited();
        mApp.getManager(PerformanceService.class).onAppInfoInited();
        mApp.getAppContext().getService(AppLifecycleService.class).onAppInfoInited();
    }

    /**
     * Hide and show go only to the lifecycle service.
     */
    public void notifyAppHide() {
        mApp.getAppContext().getService(AppLifecycleService.class).onAppHide();
    }

    public void notifyAppShow() {
        mApp.getAppContext().getService(AppLifecycleService.class).onAppShow();
    }

    /**
     * Only the WebView manager hears about app info and install success.
     */
    public void notifyRequestAppInfoSuccess() {
        mApp.getManager(WebViewManager.class).onAppRequestInfoSuccess();
    }

    public void notifyMiniAppInstallSuccess() {
        mApp.getManager(WebViewManager.class).onAppInstallSuccess();
    }
}
