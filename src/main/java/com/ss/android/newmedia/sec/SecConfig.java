/*
 * Singleton that passes device and install identifiers to the SDK object from StcSDKFactory and
 * asks it to report, each step gated on IYZSupport allowing network use. The first getIns call
 * builds the instance and registers a connectivity-change receiver on the application, so that
 * registration happens once per process. onLogConfigUpdate is the main entry: it needs a server
 * device id, hands the ids to the SDK, reports an install scene when the stored version code
 * differs from the current one, and then requests the fingerprint. report and getDeviceFingerPrint
 * are static and work without the instance.
 */
package com.ss.android.newmedia.sec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.account.api.IAccountService;
import com.ss.android.common.app.AbsApplication;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.yuzhuang.IYZSupport;
import com.ss.sys.ces.out.ISdk;
import com.ss.sys.ces.out.StcSDKFactory;

public class SecConfig {

    private static final String TAG = "SecConfig";
    /**
     * Kept volatile so that double-checked locking in getIns publishes a fully built instance to
     * other threads.
     */
    private static volatile SecConfig ins = null;
    private NetChangeReceiver mNetChangeReceiver = new NetChangeReceiver();

    public static SecConfig getIns() {
        if (ins == null) {
            synchronized (SecConfig.class) {
                // The second null check inside the lock stops two racing threads from each
                // building an instance and registering the receiver twice.
                if (ins == null) {
                    ins = new SecConfig();
                }
            }
        }
        return ins;
    }

    private SecConfig() {
        IntentFilter localIntentFilter = new
                IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        AbsApplication.getInst().registerReceiver(mNetChangeReceiver, localIntentFilter);
    }

    public void onLogConfigUpdate() {
        try {
            final String did = AppLog.getServerDeviceId();
            IYZSupport iYZSupport = ServiceManager.getService(IYZSupport.class);
            // Nothing happens until the server device id is non-empty and IYZSupport is present
            // and allows network use.
            if (!StringUtils.isEmpty(did) && iYZSupport != null && iYZSupport.isAllowNetwork()) {
                if (TLog.debug()) {
                    TLog.d(TAG, "[onLogConfigUpdate][AntiSec] init start");
                }
                String channel = AbsApplication.getInst().getAid();
                ISdk sdk = StcSDKFactory.getSDK(AbsApplication.getInst(), channel, 0);
                String iid = AppLog.getInstallId();
                // A null install id is passed on as an empty string.
                sdk.setParams(did, iid == null ? "" : iid);

                final int lastVersionCode = ServiceManager.getService(IAccountService.class).
                        getAccountSettingsService().getLastVersionCode();
                // True for any mismatch with the stored code, not just a fresh install: an upgrade
                // from 700 to 710 also sends the install report.
                final boolean isFirstInstall = lastVersionCode != AbsApplication.getInst().
                        getVersionCode();

                if(isFirstInstall) {
                    if (TLog.debug()) {
                        TLog.d(TAG, "[onLogConfigUpdate][AntiSec] init install");
                    }
                    report(AbsApplication.getInst(), "install");
                }

                getDeviceFingerPrint();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    public static void report(Context context, String mScene) {
        IYZSupport iYZSupport = ServiceManager.getService(IYZSupport.class);
        // Unlike onLogConfigUpdate, this needs no device id; it needs only a non-null context and
        // IYZSupport allowing network use.
        if (context != null && iYZSupport != null && iYZSupport.isAllowNetwork()) {
            String channel = AbsApplication.getInst().getAid();
            ISdk sdk = StcSDKFactory.getSDK(AbsApplication.getInst(), channel, 0);
            TLog.i(TAG, "report scene = " + mScene);
            // A null or empty scene is sent as an empty string.
            if (!TextUtils.isEmpty(mScene)) {
                sdk.reportNow(mScene);
            } else {
                sdk.reportNow("");
            }
        }
    }

    public static String getDeviceFingerPrint() {
        final String channel = AbsApplication.getInst().getAid();
        ISdk sdk = StcSDKFactory.getSDK(AbsApplication.getInst(), channel, 0);
        // Returns whatever the SDK's onEvent gives, with no IYZSupport check here.
        return sdk.onEvent();
    }

    class NetChangeReceiver extends BroadcastReceiver {
        // Only checks the broadcast; no further work is done on connectivity changes.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
        }
    }
}
