/*
 * Static facade that forwards every plugin query and action to a service looked up once from
 * ServiceManager when the class initializes. Each method first checks whether that service was
 * found. Without it, queries return null, 0 or false and actions do nothing. Callers therefore get
 * neutral defaults instead of exceptions when no implementation is registered. The plugin id
 * constants come from the implemented IPluginUtilsConst interface.
 */
package com.ss.android.article.base.feature.plugin;

import android.content.Context;
import android.content.Intent;

import com.bytedance.frameworks.runtime.decouplingframework.ServiceManager;
import com.bytedance.services.plugin.api.IPluginUtilsConst;
import com.ss.android.saveu.plugin.IPluginInstallCallback;

@Deprecated
public class PluginUtils implements IPluginUtilsConst {

    /**
     * Resolved once during class initialization and never reassigned here, so a service registered
     * after this class loads is not picked up.
     */
    private static volatile com.bytedance.services.plugin.api.PluginUtils instance = ServiceManager.getService(com.bytedance.services.plugin.api.PluginUtils.class);

    public static String getPluginDownloadPath() {
        return null == instance ? null : instance.getPluginDownloadPath();
    }

    public static int getInstalledPluginVersionCode(String pluginId) {
        // Returns 0 when no service is registered, so a 0 here does not by itself show whether the
        // service exists.
        return null == instance ? 0 : instance.getInstalledPluginVersionCode(pluginId);
    }

    public static void installPlugin(Context context, String pluginId, String version) {
        if (null != instance) {
            instance.installPlugin(context, pluginId, version);
        }
    }

    /**
     * Install completion is reported only through the callback, and only when the service exists;
     * with a null instance the callback is never invoked.
     */
    public static void installPlugin(String apkPath, IPluginInstallCallback callback) {
        if (null != instance) {
            instance.installPlugin(apkPath, callback);
        }
    }

    public static void deletePlugin(String pluginId) {
        if (null != instance) {
            instance.deletePlugin(pluginId);
        }
    }

    /**
     *
     *<p> 返回某个plugin是否已经安装
     *<p> 注意：pluginId请不要在其他地方写死直接传，而是进行参数传递
     *<p> 注意：pluginId请统一在{@link com.bytedance.services.plugin.api.IPluginUtilsConst}管理
     */
    public static boolean isPluginInstall(String pluginId) {
        // The short-circuit && yields false without touching instance when the service is absent;
        // the same pattern backs the other is...Install checks below.
        return null != instance && instance.isPluginInstall(pluginId);
    }

    public static boolean isLiveChatInstall() {
        return null != instance && instance.isLiveChatInstall();
    }

    public static boolean isLockScreenInstall() {
        return null != instance && instance.isLockScreenInstall();
    }

    public static boolean isHuoShanInstall() {
        return null != instance && instance.isHuoShanInstall();
    }

    public static boolean isHuoShanDetailInstall() {
        return null != instance && instance.isHuoShanDetailInstall();
    }

    public static boolean isAwemePluginInstall() {
        return null != instance && instance.isAwemePluginInstall();
    }

    public static int getPluginInfo() {
        return null == instance ? 0 : instance.getPluginInfo();
    }

    /**
     * False covers both a missing service and whatever false means to the service, so callers
     * cannot tell the two apart from the result.
     */
    public static boolean startHuoshan(Context context, long groupId, String categoryName) {
        return null != instance && instance.startHuoshan(context, groupId, categoryName);
    }

    public static boolean initAndStartHuoshan(Context context, long groupId, String categoryName) {
        return null != instance && instance.initAndStartHuoshan(context, groupId, categoryName);
    }

    /**
     * Returns null without a service, so the Intent must be null-checked before it is passed to
     * startActivity.
     */
    public static Intent getHuoShanIntent(long groupId, String categoryName) {
        return null == instance ? null : instance.getHuoShanIntent(groupId, categoryName);
    }

    public static Intent getHuoShanChargeIntent() {
        return null == instance ? null : instance.getHuoShanChargeIntent();
    }

    public static Intent getHuoShanDetailIntent() {
        return null == instance ? null : instance.getHuoShanDetailIntent();
    }

    public static Intent getAwemeDetailIntent() {
        return null == instance ? null : instance.getAwemeDetailIntent();
    }

}
