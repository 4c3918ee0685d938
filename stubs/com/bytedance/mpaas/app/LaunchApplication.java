// Stand-in for the mPaaS framework's Application base. It keeps the statics the app reads
// (sApplication, sProcessName, sIsMainProcess, the base context that the subclass sets by
// reflection), registers the activity tracker, and in onCreate runs the launch periods
// APP_ONCREATE2SUPER and APP_SUPER2ONCREATEEND around super.onCreate. With the privacy switch on
// (manifest meta-data "_mp_privacySwitcher") and no consent stored yet, those two periods wait
// for the local "privacy_agreed" broadcast that PrivacyUtils.setPrivacyAgreed sends.
package com.bytedance.mpaas.app;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bytedance.lego.init.model.InitPeriod;
import com.bytedance.mpaas.activity.ActivityStack;
import com.bytedance.mpaas.utils.PrivacyUtils;

public class LaunchApplication extends Application {
    private static Context sBaseContext;
    public static LaunchApplication sApplication;
    public static String sProcessName;
    public static boolean sIsMainProcess;

    public static Context getContext() {
        return sApplication != null ? sApplication : sBaseContext;
    }

    public static LaunchApplication getInstance() {
        return sApplication;
    }

    /** Whether the app is built debuggable. */
    public boolean isDebug() {
        return (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sApplication = this;
    }

    @Override
    public void onCreate() {
        ActivityStack.registerTracker(this);
        if (PrivacyUtils.isPrivacySwitcherOn() && !PrivacyUtils.isPrivacyAgreed()) {
            super.onCreate();
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
            manager.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    manager.unregisterReceiver(this);
                    InitTaskDispatcher.dispatch(InitPeriod.APP_ONCREATE2SUPER);
                    InitTaskDispatcher.dispatch(InitPeriod.APP_SUPER2ONCREATEEND);
                }
            }, new IntentFilter("privacy_agreed"));
            return;
        }
        InitTaskDispatcher.dispatch(InitPeriod.APP_ONCREATE2SUPER);
        super.onCreate();
        InitTaskDispatcher.dispatch(InitPeriod.APP_SUPER2ONCREATEEND);
    }
}
