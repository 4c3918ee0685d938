// Stand-in for the network SDK's task token: loads started under it stop once it is canceled.
package com.bytedance.frameworks.baselib.network.http.util;

public class TaskInfo {
    private volatile boolean canceled;

    public void setCanceled() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
