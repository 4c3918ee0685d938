/*
 * Static entry point for the plugin framework: every method forwards to a shared manager, either
 * the MiraManager, PluginManager, PluginAttributeManager or MetaManager singleton, or static
 * PluginPackageManager calls. init and start both go to the same MiraManager instance: init hands
 * over the host Application and an optional MiraParam, and start calls initHook. The listener and
 * callback setters also go to MiraManager. The remaining methods query or change installed
 * plugins, loaded plugins, offline flags and stored plugin config, and add no state or logic of
 * their own.
 */
package com.bytedance.mira;

import android.app.Application;

import com.bytedance.frameworks.plugin.ActivityThreadInterceptor;
import com.bytedance.frameworks.plugin.MiraErrorReporter;
import com.bytedance.frameworks.plugin.MiraInstrumentationCallback;
import com.bytedance.frameworks.plugin.MiraPluginEventListener;
import com.bytedance.frameworks.plugin.core.MetaManager;
import com.bytedance.frameworks.plugin.dependency.PluginAttribute;
import com.bytedance.frameworks.plugin.pm.PluginPackageManager;
import com.bytedance.frameworks.plugin.refactor.PluginAttributeManager;
import com.bytedance.frameworks.plugin.refactor.PluginManager;
import com.bytedance.mira.core.MiraManager;

import java.io.File;
import java.util.List;

/**
 * Mira框架聚合调用类
 */
public class Mira {

    /**
     * 初始化Mira框架
     *
     * @param hostContext 宿主的Application
     */
    public static void init(Application hostContext) {
        // Passing null as the param means MiraManager decides what to use when no custom
        // configuration is given; nothing is built here.
        init(hostContext, null);
    }

    /**
     * 初始化Mira插件框架
     *
     * @param hostContext 宿主的Application
     * @param miraParam   自定义配置参数，如果不自定义则传空或者调用{@link #init(Application)}
     */
    public static void init(Application hostContext, MiraParam miraParam) {
        MiraManager.getInstance().init(hostContext, miraParam);
    }

    /**
     * 启动插件框架
     */
    public static void start() {
        // Calls initHook on the same MiraManager singleton that init configured, so both calls act
        // on one shared instance.
        MiraManager.getInstance().initHook();
    }

    /**
     * 设置ActivityThread-H处理消息拦截器，可以实现框架外的自定义消息处理流
     *
     * @param activityThreadInterceptor ActivityThread-H处理消息拦截器
     */
    public static void setActivityThreadHInterceptor(ActivityThreadInterceptor activityThreadInterceptor) {
        MiraManager.getInstance().setActivityThreadHInterceptor(activityThreadInterceptor);
    }

    /**
     * 注册插件使用监听器，监听插件的加载和卸载事件
     */
    public static void registerPluginEventListener(MiraPluginEventListener pluginEventListener) {
        MiraManager.getInstance().registerPluginEventListener(pluginEventListener);
    }

    /**
     * 设置异常监听器，监听框架中过程中所有的异常
     */
    public static void setErrorReporter(MiraErrorReporter reporter) {
        MiraManager.getInstance().setMiraErrorReporter(reporter);
    }

    /**
     * Stores the callback on the MiraManager singleton, the same way the other setters do.
     */
    public static void setInstrumentationCallback(MiraInstrumentationCallback instrumentationCallback) {
        MiraManager.getInstance().setInstrumentationCallback(instrumentationCallback);
    }

    /**
     * 校验插件是否安装在本地
     *
     * @param packageName 插件包名
     */
    public static boolean isPluginInstalled(String packageName) {
        // Being installed is tracked by PluginPackageManager, while being loaded is tracked by the
        // PluginManager instance. A plugin can be installed without being loaded.
        return PluginPackageManager.checkPluginInstalled(packageName);
    }

    /**
     * 校验插件是否已经载入了，调用该方法如果返回false不代表插件没有安装，可以调用{@link #isPluginInstalled(String)}去判断是否本地安装了
     *
     * @param packageName 插件包名
     */
    public static boolean isPluginLoaded(String packageName) {
        return PluginManager.getInstance().isLoaded(packageName);
    }

    /**
     * 获取本地已安装的插件版本号
     *
     * @param packageName 插件包名
     * @return 版本号
     */
    public static int getIntalledPluginVersion(String packageName) {
        return PluginPackageManager.getInstalledPluginVersion(packageName);
    }

    /**
     * 获取本地已安装的插件包名列表
     *
     * @return 插件包名列表
     */
    public static List<String> getInstalledPackageNames() {
        return PluginPackageManager.getInstalledPackageNames();
    }

    /**
     * 加载插件
     *
     * @param packageName 插件包名
     * @return 总是返回true
     */
    public static boolean loadPlugin(String packageName) {
        // The preload outcome is never checked, so the result is true even if loading fails. Use
        // isPluginLoaded to learn whether the plugin actually loaded.
        PluginManager.getInstance().preload(packageName);
        return true;
    }

    /**
     * 安装插件
     *
     * @param pluginFile 插件APK文件
     */
    public static void installPlugin(File pluginFile) {
        // A null pluginFile throws NullPointerException at getAbsolutePath before any install
        // starts. The install result is dropped, so check isPluginInstalled afterwards.
        PluginPackageManager.installPackage(pluginFile.getAbsolutePath(), true, 0);
    }

    /**
     * 卸载插件
     *
     * @param packageName 插件包名
     * @return 卸载成功返回true，失败返回false
     */
    public static boolean unInstallPlugin(String packageName) {
        // Only a return code of exactly 0 counts as success. For example, a return of -1 maps to
        // false.
        return PluginPackageManager.deletePackage(packageName, 0) == 0;
    }

    /**
     * 标记插件离线标志位
     *
     * @param packageName 插件包名
     */
    public static void markOfflineFlag(String packageName) {
        MetaManager.getInst().markOfflineFlag(packageName);
    }

    /**
     * Reads the flag on the MetaManager instance that markOfflineFlag sets and clearOfflineFlag
     * resets.
     */
    public static boolean hasOfflineFlag(String packageName) {
        return MetaManager.getInst().hasOfflineFlag(packageName);
    }

    /**
     * 清空插件离线标志位
     *
     * @param packageName 插件包名
     */
    public static void clearOfflineFlag(String packageName) {
        MetaManager.getInst().clearOfflineFlag(packageName);
    }

    /**
     * 获取本地存储的插件列表配置
     *
     * @return 插件配置列表
     */
    public static List<PluginAttribute> getPluginConfAttributes() {
        // Returns the list from PluginAttributeManager as it is; nothing is copied or filtered
        // here.
        return PluginAttributeManager.getInstance().list();
    }
}
