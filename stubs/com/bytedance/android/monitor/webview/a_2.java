// Stand-in for the web view monitor SDK's report sink under its shrunk name: receives each event a
// monitored web view reports.
package com.bytedance.android.monitor.webview;

public interface a_2 {
    void report(String event, String url);
}
