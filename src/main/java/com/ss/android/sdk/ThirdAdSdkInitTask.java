/*
 * Runnable that registers the commodity SDKs and then starts the Countly tracker through the
 * ThirdAdSdkInit singleton, on whichever thread runs it.
 */
package com.ss.android.sdk;

import android.content.Context;

public class ThirdAdSdkInitTask implements Runnable {

    private Context mContext;

    public ThirdAdSdkInitTask(Context context) {
        // Stores the application context so a queued task does not keep an Activity alive.
        mContext = context.getApplicationContext();
    }

    @Override
    public void run() {
        ThirdAdSdkInit.inst(mContext).initCommoditySdk();
        // The result is ignored, so the task behaves the same whether tracking is enabled or not.
        ThirdAdSdkInit.inst(mContext).initMmaSdk();
    }

}
