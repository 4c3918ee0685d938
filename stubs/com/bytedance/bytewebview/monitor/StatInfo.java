// Stand-in for the web SDK's per-view load statistics: whether the view was the first made, its load count and last URL.
package com.bytedance.bytewebview.monitor;

public class StatInfo {
    private boolean firstInstance;
    private int loadCount;
    private String lastUrl;

    public void setFirstInstance(boolean firstInstance) {
        this.firstInstance = firstInstance;
    }

    public synchronized void onLoad(String url) {
        loadCount++;
        lastUrl = url;
    }
}
