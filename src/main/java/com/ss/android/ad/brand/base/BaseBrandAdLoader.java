/*
 * Keeps every constructed loader in a static list so that onResume can let each one refresh, and
 * guards each network load with canLoadAdData. Subclasses supply loadAdData and
 * getNextRequestTime. tryLoadAdData runs the remote load when the guard allows it, and otherwise
 * falls back to loadLocalData.
 */
package com.ss.android.ad.brand.base;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.common.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBrandAdLoader {
    /**
     * Time of the last load the guard allowed. It starts at 0, so the first check always passes
     * the 5000 ms spacing.
     */
    private long mLastLoadTime;

    /**
     * Handler bound to the main looper, used by subclasses to post results and delayed retries.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Filled only by the constructor and never emptied, so each loader stays registered for the
     * life of the process.
     */
    private static List<BaseBrandAdLoader> sLoaderList = new ArrayList<>();

    /**
     * Twelve hours in milliseconds.
     */
    protected static final long AD_REQUEST_AFTER_DEFAULT_INTERVAL = 12 * 60 * 60 * 1000L;

    public static void onResume() {
        for (BaseBrandAdLoader loader : sLoaderList) {
            if (loader.canLoadAdData()) {
                loader.loadAdData();
            }
        }
    }

    protected BaseBrandAdLoader() {
        sLoaderList.add(this);
    }

    public void tryLoadAdData() {
        if (canLoadAdData()) {
            loadAdData();
        } else {
            loadLocalData();
        }
    }

    /**
     * load the ad data from local storage when current task can not start.
     */
    protected void loadLocalData() {

    }

    /**
     * check current task is available.
     * prevent tasks overlapping.
     */
    protected boolean canLoadAdData() {
        long nextLoadTime = getNextRequestTime();
        long currentTime = System.currentTimeMillis();
        // A load is allowed only when more than 5000 ms have passed since the last allowed load,
        // and the stored next time has passed or is 0. For example, a next time 1000 ms in the
        // future refuses the load.
        if (currentTime - mLastLoadTime > 5000
                && (currentTime - nextLoadTime > 0 || nextLoadTime == 0)) {
            if (NetworkUtils.isNetworkAvailable(ServiceManager.getService(AppCommonContext.class).getContext())) {
                // The time is recorded only when the network is also available, so a refusal does
                // not restart the 5000 ms spacing.
                mLastLoadTime = System.currentTimeMillis();
                return true;
            }
        }
        return false;
    }


    /**
     * start request ad's data.
     */
    protected abstract void loadAdData();

    /**
     * get next available request time.
     */
    protected abstract long getNextRequestTime();
}
