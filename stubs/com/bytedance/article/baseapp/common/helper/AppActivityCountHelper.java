// Stand-in for the base app's activity counter: made over the application, it counts the started
// activities and keeps AppDataManager's foreground flag and current activity.
package com.bytedance.article.baseapp.common.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.article.baseapp.common.AppDataManager;

import java.lang.ref.WeakReference;

public class AppActivityCountHelper implements Application.ActivityLifecycleCallbacks {
    private int mStartedCount;

    public AppActivityCountHelper(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedCount++;
        AppDataManager.INSTANCE.setMForeground(true);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AppDataManager.INSTANCE.setActivityRef(new WeakReference<>(activity));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStartedCount--;
        AppDataManager.INSTANCE.setMForeground(mStartedCount > 0);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
