/*
 * Base for launch tasks that hold a FragmentActivity for subclasses, and that start-up waits on by
 * default, unlike LaunchTask.
 */
package com.bytedance.article.common.launchstarter;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

public abstract class ActivityTask<T extends FragmentActivity> extends LaunchTask implements NamedTask {

    @NonNull
    protected T activity;

    public ActivityTask(T activity) {
        this.activity = activity;
    }

    //  default is true
    public boolean needWait() {
        return true;
    }
}
