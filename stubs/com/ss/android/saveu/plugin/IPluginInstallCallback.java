// Stand-in for the plugin framework's install callback.
package com.ss.android.saveu.plugin;

public interface IPluginInstallCallback {
    void onComplete();

    void onFail();
}
