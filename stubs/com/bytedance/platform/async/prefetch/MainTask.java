// Stand-in for the async-prefetch SDK's deferred main-thread task: a named piece of work that
// MainTaskManager either runs now or keeps until the prefetched view is bound.
package com.bytedance.platform.async.prefetch;

public interface MainTask extends Runnable {
    String getName();
}
