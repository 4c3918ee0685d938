// Stand-in for the gaia base library's lifecycle source: a page that LifeCycleMonitors register
// with.
package com.bytedance.android.gaia.monitor;

public interface LifeCycleInvoker {
    void registerLifeCycleMonitor(LifeCycleMonitor monitor);

    void unregisterLifeCycleMonitor(LifeCycleMonitor monitor);
}
