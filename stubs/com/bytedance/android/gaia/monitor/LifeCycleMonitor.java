// Stand-in for the gaia base library's lifecycle monitor: told when the page it is registered with
// resumes, pauses, stops and is destroyed.
package com.bytedance.android.gaia.monitor;

public interface LifeCycleMonitor {
    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
