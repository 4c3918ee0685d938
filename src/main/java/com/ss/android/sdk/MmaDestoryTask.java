/*
 * Runnable that shuts down the shared Countly tracking instance when run.
 */
package com.ss.android.sdk;

import cn.com.mma.mobile.tracking.api.Countly;

public class MmaDestoryTask implements Runnable {

    @Override
    public void run() {
        Countly.sharedInstance().terminateSDK();
    }

}
