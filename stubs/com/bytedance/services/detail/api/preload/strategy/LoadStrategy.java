// Stand-in for the detail SDK's preload strategy: how many details load at once, and whether
// (cancel strategy 2) the loader keeps only the newest queued tasks and abandons a load that runs
// too long.
package com.bytedance.services.detail.api.preload.strategy;

public class LoadStrategy {
    public int mPreloadThreadCount;
    public int mCancelStrategy;
    public int mPreloadMaxHoldTaskCount;
    public long mMaxDurationToAbandon;

    public LoadStrategy(int preloadThreadCount, int cancelStrategy, int preloadMaxHoldTaskCount,
            long maxDurationToAbandon) {
        mPreloadThreadCount = preloadThreadCount;
        mCancelStrategy = cancelStrategy;
        mPreloadMaxHoldTaskCount = preloadMaxHoldTaskCount;
        mMaxDurationToAbandon = maxDurationToAbandon;
    }

    /** Two loads at a time, no cancelling (strategy 0); the hold count and the 10 s limit apply only under strategy 2. */
    public static LoadStrategy getDefault() {
        return new LoadStrategy(2, 0, 10, 10000);
    }
}
