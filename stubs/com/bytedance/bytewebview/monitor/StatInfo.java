// Stand-in for the web SDK's per-view load statistics: whether the view was the first made or made ahead of use, its load count and last URL.
package com.bytedance.bytewebview.monitor;

public class StatInfo {
    private boolean firstInstance;
    private int loadCount;
    private String lastUrl;
    private boolean preCreated;

    public void setFirstInstance(boolean firstInstance) {
        this.firstInstance = firstInstance;
    }

    public void setPreCreated(boolean preCreated) {
        this.preCreated = preCreated;
    }

    public synchronized void onLoad(String url) {
        loadCount++;
        lastUrl = url;
    }
}
