/*
 * Holds the framework's configuration as read-only values. The constructor is private, so a
 * MiraParam can only be created through Builder.build. The Builder collects defaults and overrides
 * through chained with* calls. build then passes the flags, collections and thread count to the
 * constructor, and sets the wait timeout directly afterwards. The Builder's defaults are the
 * values that take effect, because the constructor overwrites every field initializer except the
 * timeout, and build sets that too. Collections are shared by reference between the Builder, the
 * MiraParam and any caller of the getters.
 */
package com.bytedance.mira;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Mira插件框架自定义配置参数
 */
public class MiraParam {
    /**
     * These initializers never survive construction, because the constructor assigns every one of
     * these fields. For example, mEnablePluginProcessLog ends up true from the Builder default,
     * not false.
     */
    private boolean mEnable = true;
    private boolean mDebug = false;
    private boolean mShareRes = true;
    private boolean mCustomHook = false;
    private boolean mRegisterProviderInHost = false;
    private boolean mSupportStandalonePlugin = false;
    private boolean mClassLoaderHook = true;
    private boolean mFastDex2Oat = false;
    private Map<String, String> mRedirectClassMap = null;
    private Set<String> mWithoutHookActivityRes = null;
    private int mInstallThreads = 4;
    private List<String> mSupportPluginProcNames;
    /**
     * Not a constructor parameter. Builder.build writes it directly after construction, so it
     * holds the Builder's value, which is 10000 by default.
     */
    private long mLoadPluginWaitTimeOut;
    private boolean mEnablePluginProcessLog;
    private boolean mEnableDeleteUndeclaredPlugin;

    /**
     * Several adjacent parameters are booleans, so a swapped argument still compiles. Note that
     * the third parameter, enableSplitApk, fills mSupportStandalonePlugin and shareRes comes
     * fourth; build must keep the same positions.
     */
    private MiraParam(boolean enable, boolean debug, boolean enableSplitApk, boolean shareRes, boolean customHook, boolean registerProviderInHost, List<String> supportPluginProName, boolean classLoaderHook, Map<String, String> redirectClassMap, Set<String> withoutHookActivityRes, int installThreads, boolean enableFastDex2Oat, boolean enablePluginProcessLog, boolean enableDeleteUndeclaredPlugin) {
        this.mEnable = enable;
        this.mDebug = debug;
        this.mShareRes = shareRes;
        this.mSupportStandalonePlugin = enableSplitApk;
        this.mCustomHook = customHook;
        this.mRegisterProviderInHost = registerProviderInHost;
        // Stored by reference. When no process name was added, this is the immutable empty list
        // from Collections.emptyList, so adding to it throws UnsupportedOperationException.
        this.mSupportPluginProcNames = supportPluginProName;
        this.mClassLoaderHook = classLoaderHook;
        this.mRedirectClassMap = redirectClassMap;
        this.mWithoutHookActivityRes = withoutHookActivityRes;
        this.mInstallThreads = installThreads;
        this.mFastDex2Oat = enableFastDex2Oat;
        this.mEnablePluginProcessLog = enablePluginProcessLog;
        this.mEnableDeleteUndeclaredPlugin = enableDeleteUndeclaredPlugin;
    }

    /**
     * 是否开启插件框架
     *
     * @return true表示开启，false表示关闭
     */
    public boolean isEnable() {
        return mEnable;
    }

    /**
     * 是否开启debug
     *
     * @return true开启；false关闭
     */
    public boolean isDebug() {
        return mDebug;
    }

    /**
     * 是否需要共享资源，即共享宿主资源；默认true，共享宿主资源
     *
     * @return true需要；false不需要
     */
    public boolean shareRes() {
        return mShareRes;
    }

    /**
     * 是否支持自定义hook
     *
     * @return true开启自定义hook；false不开启，不自定义hook
     */
    public boolean customHook() {
        return mCustomHook;
    }

    /**
     * 是否支持在宿主中注册插件的ContentProvider
     *
     * @return true支持；false不支持
     */
    public boolean supportRegisterProviderInHost() {
        return mRegisterProviderInHost;
    }

    /**
     * 是否支持独立开发模式
     *
     * @return true开启、false不开启
     */
    public boolean supportStandalonePlugin() {
        return mSupportStandalonePlugin;
    }

    /**
     * 获取支持的插件进程名列表，进程名如下com.demo:plugin
     *
     * @return 插件进程名称列表
     */
    public List<String> getSupportPluginProcNames() {
        // Never null when built through the Builder: it is either the empty list or the Builder's
        // ArrayList, and the getter returns that same object.
        return mSupportPluginProcNames;
    }

    /**
     * 获取等待插件加载的超时时间，通过Builder构建时默认10000ms
     */
    public long getLoadPluginWaitTimeOut() {
        // A value of 0 or below is passed through unchanged, since neither the Builder nor this
        // getter checks it.
        return mLoadPluginWaitTimeOut;
    }

    /**
     * 是否开启ClassLoader hook
     */
    public boolean classLoaderHook() {
        return mClassLoaderHook;
    }

    public boolean fastDex2Oat() {
        return mFastDex2Oat;
    }

    /**
     * 获取类加载不上时需要重定向的类名映射
     *
     * @return 重定向类名Map
     */
    @Nullable
    public Map<String, String> getRedirectClassMap() {
        // Null unless withSupportRedirectClassMapWhenClassNotFound was given a map; when it was,
        // this is the caller's own map, not a copy.
        return mRedirectClassMap;
    }

    /**
     * 获取不需要hook宿主资源类的插件
     *
     * @return 不需要hook宿主资源类的插件包名set集合
     */
    public Set<String> withoutHookActivityRes() {
        // Null unless withoutHookHostActivityRes was given a set, which is then kept by reference.
        return mWithoutHookActivityRes;
    }

    /**
     * Builder default is 4. Any int, including 0 or a negative number, passes through unchecked.
     */
    public int getInstallThreads() {
        return mInstallThreads;
    }

    /**
     * Defaults to true through the Builder, even though the field initializer above says false.
     */
    public boolean enablePluginProcessLog() {
        return mEnablePluginProcessLog;
    }

    public boolean enableDeleteUndeclaredPlugin() {
        return mEnableDeleteUndeclaredPlugin;
    }

    /**
     * Each with* method changes this builder and returns it for chaining. build copies the
     * primitive values but shares the list, map and set. Trace: add "a:p", call build, then add
     * "b:p"; the built MiraParam now also sees "b:p", because both hold the same ArrayList. If
     * build ran while the list was still empty, a later add creates a new list that the built
     * param does not see.
     */
    public static class Builder {
        private boolean mEnable = true;
        private boolean mDebug = false;
        private boolean mShareRes = true;
        private boolean mCustomHook = false;
        private boolean mRegisterProviderInHost = false;
        private boolean mSupportStandalonePlugin = false;
        /**
         * Starts as the immutable empty list and is replaced by an ArrayList on the first
         * non-empty name, because adding to the empty list would throw.
         */
        private List<String> mSupportPluginProcNames = Collections.emptyList();
        /**
         * 10_000L is 10000 ms.
         */
        private long mLoadPluginWaitTimeOut = 10_000L;
        private boolean mClassLoaderHook = true;
        private boolean mFastDex2Oat = false;
        private Map<String, String> mRedirectClassMap = null;
        private Set<String> mWithoutHookActivityRes = null;
        private int mInstallThreads = 4;
        private boolean mEnablePluginProcessLog = true;
        private boolean mEnableDeleteUndeclaredPlugin = false;

        /**
         * 是否开启插件框架，默认开启
         *
         * @param enable true表示开启，false表示关闭
         */
        public Builder withEnable(boolean enable) {
            this.mEnable = enable;
            return this;
        }

        /**
         * 是否开启debug，默认不开启
         *
         * @param debug true表示开启，false表示不开启
         */
        public Builder withDebug(boolean debug) {
            this.mDebug = debug;
            return this;
        }

        /**
         * 是否需要共享资源，即共享宿主资源；默认开启
         *
         * @param shareRes true需要（默认），false不需要
         */
        public Builder withShareRes(boolean shareRes) {
            this.mShareRes = shareRes;
            return this;
        }

        /**
         * 是否支持自定义hook宿主资源；默认不开启
         *
         * @param customHook true开启自定义hook；false（默认）不开启，不自定义hook
         */
        public Builder withCustomHook(boolean customHook) {
            this.mCustomHook = customHook;
            return this;
        }

        /**
         * 是否支持在宿主中注册插件的ContentProvider，默认不支持
         *
         * @param register true（开启）把插件的ContentProvider注册到宿主中，false（关闭）不注册
         */
        public Builder withRegisterProviderInHost(boolean register) {
            this.mRegisterProviderInHost = register;
            return this;
        }

        /**
         * 是否支持独立开发模式，默认不开启
         *
         * @param enable true（开启）、false（不开启）
         */
        public Builder withSupportStandalonePlugin(boolean enable) {
            this.mSupportStandalonePlugin = enable;
            return this;
        }

        /**
         * 添加支持的插件进程名，进程名如下com.demo:plugin，空名称会被忽略
         *
         * @param procName 插件进程名称，com.demo:plugin
         */
        public Builder withSupportPluginProcName(String procName) {
            // TextUtils.isEmpty is true for both null and "", so neither is added. Duplicates are
            // not filtered: adding the same name twice stores it twice.
            if (TextUtils.isEmpty(procName)) {
                return this;
            }
            if (mSupportPluginProcNames.isEmpty()) {
                mSupportPluginProcNames = new ArrayList<>(2);
            }
            mSupportPluginProcNames.add(procName);
            return this;
        }

        /**
         * 设置插件等待加载的时间，默认10000ms
         *
         * @param waitTimeOut 插件加载超时时间阈值
         */
        public Builder withLoadPluginWaitTimeOut(long waitTimeOut) {
            // No range check: 0 or a negative value is stored as given.
            this.mLoadPluginWaitTimeOut = waitTimeOut;
            return this;
        }

        /**
         * 是否开启ClassLoader的Hook，默认开启
         *
         * @param hook true（默认）开启ClassLoader Hook，false不开启
         */
        public Builder withClassLoaderHook(boolean hook) {
            this.mClassLoaderHook = hook;
            return this;
        }

        /**
         * 是否开启fastDex2Oat，默认不开启
         *
         * @param fastDex2Oat true 开启，false 不开启
         */
        public Builder withFastDex2Oat(boolean fastDex2Oat) {
            this.mFastDex2Oat = fastDex2Oat;
            return this;
        }

        /**
         * 设置类加载不上时需要重定向的类名映射
         * 例如com/bytedance/pluginA/BizUtils重定向到bytedance/hostB/BizUtils，
         * 则参数传入Map["com/bytedance/pluginA/BizUtils","bytedance/hostB/BizUtils"]即可
         *
         * @param redirectClassNameMap 重定向类名Map
         */
        public Builder withSupportRedirectClassMapWhenClassNotFound(@Nullable Map<String, String> redirectClassNameMap) {
            // The map is kept by reference, so later changes by the caller show up in the built
            // MiraParam.
            this.mRedirectClassMap = redirectClassNameMap;
            return this;
        }

        /**
         * 设置不需要hook宿主资源类的插件
         *
         * @param hookHostActivityResPluginList 不需要hook宿主资源类的插件包名列表
         */
        public Builder withoutHookHostActivityRes(@Nullable Set<String> hookHostActivityResPluginList) {
            this.mWithoutHookActivityRes = hookHostActivityResPluginList;
            return this;
        }

        /**
         * 插件安装线程数，默认4
         */
        public Builder withInstallThreads(int installThreads) {
            // Not validated here; the value reaches getInstallThreads as given.
            this.mInstallThreads = installThreads;
            return this;
        }

        /**
         * 开启插件框架日志 默认开启
         */
        public Builder withEnablePluginProcessLog(boolean enablePluginProcessLog) {
            this.mEnablePluginProcessLog = enablePluginProcessLog;
            return this;
        }

        /**
         * 是否删除未声明的插件，默认关闭
         */
        public Builder withEnableDeleteUndeclaredPlugin(boolean enableDeleteUndeclaredPlugin) {
            this.mEnableDeleteUndeclaredPlugin = enableDeleteUndeclaredPlugin;
            return this;
        }

        public MiraParam build() {
            // The argument order must match the constructor: mSupportStandalonePlugin goes third,
            // into the enableSplitApk slot, before mShareRes.
            MiraParam miraParam = new MiraParam(mEnable, mDebug, mSupportStandalonePlugin, mShareRes, mCustomHook, mRegisterProviderInHost, mSupportPluginProcNames, mClassLoaderHook, mRedirectClassMap, mWithoutHookActivityRes, mInstallThreads, mFastDex2Oat, mEnablePluginProcessLog, mEnableDeleteUndeclaredPlugin);
            // The constructor has no timeout parameter, so the nested Builder sets the private
            // field directly. This works because a nested class can access its enclosing class's
            // private members.
            miraParam.mLoadPluginWaitTimeOut = this.mLoadPluginWaitTimeOut;
            return miraParam;
        }
    }
}
