// Stand-in for the gaia base library's lifecycle monitor: told when the page it is registered with
// resumes, pauses, stops and is destroyed; Stub answers each with nothing, for monitors that want
// only some of them.
package com.bytedance.android.gaia.monitor;

public interface LifeCycleMonitor {
    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    abstract class Stub implements LifeCycleMonitor {
        @Override
        public void onResume() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onDestroy() {
        }
    }
}
