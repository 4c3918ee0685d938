// Stand-in for the web-view monitor SDK's helper contract (readable names): a config names the web
// view classes to watch, the monitor that gets their events and the info handler of their data;
// initConfig applies it.
package com.bytedance.android.monitor.webview;

public interface ITTLiveWebViewMonitorHelper {

    interface Config {
        Config setWebViewClasses(String... classNames);

        Config setMonitor(ITTLiveWebViewMonitor monitor);

        Config setIsNeedMonitor(boolean needMonitor);

        Config setIsAutoReport(boolean autoReport);

        Config setInfoHandler(ITTLiveWebViewMonitorInfoHandler infoHandler);
    }

    Config buildConfig();

    void initConfig(Config config);
}
