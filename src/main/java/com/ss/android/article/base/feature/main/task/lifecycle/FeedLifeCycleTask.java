/*
 * Base class for named tasks tied to the feed being shown, with hooks that run after the feed
 * shows on resume and on pause. It also keeps a per-instance flag, false at first, that callers
 * set and read to track whether the resume hook has run.
 */
package com.ss.android.article.base.feature.main.task.lifecycle;

import com.bytedance.article.common.launchstarter.NamedTask;

public abstract class FeedLifeCycleTask implements NamedTask {

    private boolean afterFeedShowOnResumedExecuted = false;

    public void setAfterFeedShowOnResumedExecuted(boolean afterFeedShowOnResumedExecuted) {
        this.afterFeedShowOnResumedExecuted = afterFeedShowOnResumedExecuted;
    }

    public boolean isAfterFeedShowOnResumedExecuted() {
        return afterFeedShowOnResumedExecuted;
    }

    protected abstract void afterFeedShowOnResumed();

    protected abstract void afterFeedShowOnPaused();

}
