/*
 * Sends both feed lifecycle hooks for one activity to a single static callback shared by every
 * instance; when no callback is set, both hooks do nothing.
 */
package com.ss.android.article.base.feature.main.task.lifecycle;

import android.app.Activity;

/**
 * Forwards the delayed resume/pause of an activity to the registered callback.
 */
public class OnActivityLifeCycleCanDelayed extends FeedLifeCycleTask {

    private final Activity activity;
    /**
     * It is static, so setCallback replaces the callback for every instance, including instances
     * already created.
     */
    private static IActivityLifeCycleCanDelayed delayedCallback;

    public static void setCallback(IActivityLifeCycleCanDelayed callback) {
        delayedCallback = callback;
    }

    public OnActivityLifeCycleCanDelayed(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void afterFeedShowOnResumed() {
        // Copying the static into a local once means a setCallback(null) between the null check
        // and the call cannot cause a null dereference.
        final IActivityLifeCycleCanDelayed delayedCallback = OnActivityLifeCycleCanDelayed.delayedCallback;
        if (delayedCallback != null) {
            delayedCallback.onActivityResumedCanDelayed(activity);
        }
    }

    @Override
    protected void afterFeedShowOnPaused() {
        // Uses the same local-copy guard as the resume hook, for the pause side.
        final IActivityLifeCycleCanDelayed delayedCallback = OnActivityLifeCycleCanDelayed.delayedCallback;
        if (delayedCallback != null) {
            delayedCallback.onActivityPausedCanDelayed(activity);
        }
    }

    @Override
    public String getTaskName() {
        return "OnActivityLifeCycleCanDelayed";
    }
}
