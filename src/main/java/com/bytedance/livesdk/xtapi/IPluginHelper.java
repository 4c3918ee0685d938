/*
 * Service contract for managing plugins by package name. It covers forcing downloads, checking
 * updates and install state, reading the installed version and directories, and registering a
 * callback for first install; the two constants name live plugins.
 */
package com.bytedance.livesdk.xtapi;

import com.bytedance.android.live.base.IService;

public interface IPluginHelper extends IService {
    String LIVE_SDK_PLUGIN_NAME = "com.ss.android.liveplugin";

    String LIVE_PUSH_STREAM_PLUGIN_NAME = "com.ss.android.ies.live.liveresource";

    void forceDownloadPlugin(String pluginName);

    String getPluginDir(String pluginName, int defaultVersion);

    boolean checkPluginUpdate(String pluginName);

    boolean isInstallPlugin(String pluginName);

    int getInstalledPluginVersion(String pluginName);

    String getNativeLibraryDir(String pluginName);

    void registerPluginFirstInstallResult(String pluginName, Runnable runnable);
}
