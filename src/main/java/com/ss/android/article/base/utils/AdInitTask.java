/*
 * Runs when executed as a Runnable and calls fakeInit on two singletons: the VanGogh Gecko task
 * first, then the ad preload helper.
 */
package com.ss.android.article.base.utils;

import com.ss.android.ad.preload.AdPreloadSDKHelper;
import com.ss.android.ad.vangogh.VanGoghGeckoTask;

public class AdInitTask implements Runnable {


    @Override
    public void run() {
        // 这里2个完全单例，无需重复初始化
        VanGoghGeckoTask.INSTANCE.fakeInit();
        AdPreloadSDKHelper.INSTANCE.fakeInit();
    }

}
