/*
 * Preloads a number of views per view type and consumes them on the main thread.
 */
package com.bytedance.android.feedayers.docker;

import android.support.annotation.MainThread;

public interface IFeedDockerPreloader {

    @MainThread
    void consumePreloaded();

    void preload(int viewType, int num);
}
