/*
 * Paired start and stop callbacks that bracket view-holder creation, keyed by view type, and feed
 * card and item inflation, keyed by resource name.
 */
package com.bytedance.article.common.monitor.fps;

public interface FeedListMonitor {
    void onCreateViewHolderStart(int type);
    void onCreateViewHolderStop(int type);

    void onInflateInFeedCardStart(String resName);
    void onInflateInFeedCardStop(String resName);

    void onInflateInFeedItemStart(String resName);
    void onInflateInFeedItemStop(String resName);
}
