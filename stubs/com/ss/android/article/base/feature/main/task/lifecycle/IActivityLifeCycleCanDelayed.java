// Stand-in for the feed SDK's delayed life-cycle callback that OnActivityLifeCycleCanDelayed forwards to.
package com.ss.android.article.base.feature.main.task.lifecycle;

import android.app.Activity;

public interface IActivityLifeCycleCanDelayed {
    void onActivityResumedCanDelayed(Activity activity);

    void onActivityPausedCanDelayed(Activity activity);
}
