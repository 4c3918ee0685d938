/*
 * Maps a requested service interface to a concrete implementation through a chain of class
 * comparisons, returning null for any class it does not know. ServiceManager.getService calls it
 * after registered instances and factories miss, and it caches the result, so each branch normally
 * runs once per class. Most branches build a new object; AppInfoProvider instead returns the
 * shared AppInfo instance.
 */
package com.bytedance.news.common.service.manager;

import com.bytedance.ad.debug.initline.InitTaskLaunchTraceImpl;
import com.bytedance.components.comment.ICommentSDKDepend;
import com.bytedance.components.comment.impl.CommentSDKDependImpl;
import com.bytedance.ad.jsbridge.BridgeServiceImpl;
import com.bytedance.ad.thirdpart.godzilla.GodzillaInitHook;
import com.bytedance.ad.thirdpart.upgrade.AppCommonContextImpl;
import com.bytedance.ad.thirdpart.upgrade.IUpdateConfigImpl;
import com.bytedance.mpaas.alog.IALogService;
import com.bytedance.mpaas.app.AppInfo;
import com.bytedance.mpaas.app.AppInfoProvider;
import com.bytedance.mpaas.monitor.IMonitorService;
import com.bytedance.mpaas.monitor.ISDKMonitorService;
import com.bytedance.mpaas.push.IPushService;
import com.bytedance.mpaas.push.PushService;
import com.bytedance.news.common.settings.SettingsConfigProvider;
import com.bytedance.sdk.bridge.api.BridgeService;
import com.bytedance.services.apm.api.ILaunchTrace;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.service.middleware.applog.ApplogService;
import com.ss.android.common.applog.ApplogServiceImpl;
import com.ss.android.init.tasks.GodzillaInitTaskHook;
import com.ss.android.init.tasks.alog.ALogServiceImpl;
import com.ss.android.init.tasks.monitor.MonitorService;
import com.ss.android.init.tasks.monitor.SDKMonitorService;
import com.ss.android.init.tasks.settings.SettingsConfigProviderImpl;
import com.ss.android.update.IUpdateConfig;
import com.ss.android.update.SSUpdateChecker;
import com.ss.android.update.UpdateCheckerService;
import com.ss.android.update.UpdateService;
import com.ss.android.update.UpdateServiceImpl;

class ServiceCreator {

    /**
     * 列举AD内所有service类型的实例，用于全局查找
     */
    static <T> T createService(Class<T> clazz) {
        // Class objects are compared by identity, so only the exact interface matches. A subclass
        // or implementation class passed in falls through to null.
        if (clazz == SettingsConfigProvider.class) {
            return (T) new SettingsConfigProviderImpl();
        }
        if (clazz == ILaunchTrace.class) {
            return (T) new InitTaskLaunchTraceImpl();
        }
        if (clazz == IMonitorService.class) {
            return (T) new MonitorService();
        }
        if (clazz == BridgeService.class) {
            return (T) new BridgeServiceImpl();
        }
        if (clazz == AppInfoProvider.class) {
            // Returns the existing AppInfo singleton, so this service shares state with other
            // AppInfo.getInstatnce callers instead of being a fresh copy.
            return (T) AppInfo.getInstatnce();
        }
        if (clazz == IUpdateConfig.class) {
            return (T) new IUpdateConfigImpl();
        }
        if (clazz == AppCommonContext.class) {
            return (T) new AppCommonContextImpl();
        }
        if (clazz == ApplogService.class) {
            return (T) new ApplogServiceImpl();
        }
        if (clazz == ISDKMonitorService.class) {
            return (T) new SDKMonitorService();
        }
        if (clazz == UpdateCheckerService.class) {
            return (T) new SSUpdateChecker();
        }
        if (clazz == UpdateService.class) {
            return (T) new UpdateServiceImpl();
        }
        if (clazz == GodzillaInitTaskHook.class) {
            return (T) new GodzillaInitHook();
        }
        // LogFacade gets its log sink through this branch when it looks up IALogService.
        if (clazz == IALogService.class) {
            return (T) new ALogServiceImpl();
        }
        if (clazz == IPushService.class) {
            return (T) new PushService();
        }
        if (clazz == ICommentSDKDepend.class) {
            return (T) new CommentSDKDependImpl();
        }
        // Null tells ServiceManager to try the generated proxy class next.
        return null;
    }
}
