// Stand-in for the web SDK's per-view load statistics: the view tells it whether it was the first made or made ahead
// of use and each URL it loads; no monitor reads them here, so it keeps none of them.
package com.bytedance.bytewebview.monitor;

public class StatInfo {

    public void setFirstInstance(boolean firstInstance) {
    }

    public void setPreCreated(boolean preCreated) {
    }

    public void onLoad(String url) {
    }
}
