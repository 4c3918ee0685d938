/*
 * Runnable that, when run, switches on the network flag of the SDK object obtained from
 * StcSDKFactory for the application's aid. It does so only while the device has a connection and
 * the IYZSupport service exists and allows network use.
 */
package com.ss.android.newmedia.sec;

import android.content.Context;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.common.app.AbsApplication;
import com.ss.android.common.yuzhuang.IYZSupport;
import com.ss.sys.ces.out.ISdk;
import com.ss.sys.ces.out.StcSDKFactory;

class NetChangeRunnable implements Runnable {

    final Context context;
    final SecConfig.NetChangeReceiver netChangeReceiver;

    NetChangeRunnable(SecConfig.NetChangeReceiver netChangeReceiver, Context context) {
        this.netChangeReceiver = netChangeReceiver;
        this.context = context;
    }

    @Override
    public void run() {
        IYZSupport iYZSupport = ServiceManager.getService(IYZSupport.class);
        // All three checks must pass, and a missing IYZSupport service counts as not allowed, so
        // in that case the SDK is left untouched.
        if (NetworkUtils.isNetworkAvailable(context) && iYZSupport != null && iYZSupport.
                isAllowNetwork()) {
            ISdk sdk = StcSDKFactory.getSDK(AbsApplication.getInst(), AbsApplication.getInst().
                    getAid(), 0);
            sdk.setNetwork(true);
        }
    }
}
