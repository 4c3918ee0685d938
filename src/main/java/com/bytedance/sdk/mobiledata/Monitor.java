/*
 * Watches connectivity and SIM state broadcasts and app foreground/background changes, and
 * forwards them to registered listeners and to MobileDataCalculator. start registers both
 * receivers once, starts the calculator and, when the stored context is an Application, hooks the
 * calculator's background switch callback into activity lifecycle events; stop undoes those
 * registrations. The network receiver notifies only when the network type differs from the last
 * one seen, and the SIM receiver notifies only when a stored SIM identifier differs from the
 * current one.
 */
package com.bytedance.sdk.mobiledata;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bytedance.sdk.mobiledata.log.Logger;
import com.bytedance.sdk.mobiledata.storage.LocalStorage;
import com.bytedance.sdk.mobiledata.utils.CommonUtils;
import com.bytedance.sdk.mobiledata.utils.NetworkUtils;
import com.bytedance.sdk.mobiledata.utils.SimUtils;

public class Monitor {
    /**
     * Taken when the instance is built, so FreeMobileData must already hold the application
     * context; with a null context, start only refreshes the network type and stop only resets its
     * fields.
     */
    private final Context mContext = FreeMobileData.getApplicationContext();
    private final LocalStorage mStorage = LocalStorage.getInstance();
    private OnSimCardChangeListener mOnSimCardChangeListener;
    private OnNetworkChangeListener mOnNetworkChangeListener;
    private SimStateChangeReceiver mSimStateChangeReceiver;
    private BroadcastReceiver mNetworkStateReceiver;
    //标记是否运行过
    private boolean mIsRunning;
    /**
     * Last type from NetworkUtils.getNetworkType; the network receiver compares against it to drop
     * repeated broadcasts for the same type.
     */
    private int mCurrentNetworkType;
    private final AppActivityLifecycleCallback mAppActivityLifecycleCallback = new AppActivityLifecycleCallback();

    Monitor() {

    }

    /**
     * mIsRunning keeps the receivers and lifecycle callbacks from being registered twice; the
     * network type is refreshed on every call so the next broadcast compares against a current
     * value.
     */
    public void start() {
        if (!mIsRunning) {
            if (mContext != null) {
                IntentFilter networkChangeIntentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                mNetworkStateReceiver = new NetWorkChangeReceiver();
                mContext.registerReceiver(mNetworkStateReceiver, networkChangeIntentFilter);

                IntentFilter simIntentFilter = new IntentFilter("android.intent.action.SIM_STATE_CHANGED");
                mSimStateChangeReceiver = new SimStateChangeReceiver();
                mContext.registerReceiver(mSimStateChangeReceiver, simIntentFilter);
                MobileDataCalculator.getInstance().start();
                // Lifecycle callbacks can only be registered on an Application, so any other
                // context only logs an error and no background switch events reach the calculator.
                if (!(mContext instanceof Application)) {
                    Logger.e("context is not application context");
                } else {
                    mAppActivityLifecycleCallback.registerBackgroundSwitchListener(MobileDataCalculator.getInstance().getBackgroundSwitchCallback());
                    ((Application) mContext).registerActivityLifecycleCallbacks(mAppActivityLifecycleCallback);
                }
                mIsRunning = true;
            }
        }
        mCurrentNetworkType = NetworkUtils.getNetworkType(mContext);
    }

    /**
     * Unregisters only after a successful start, because unregisterReceiver throws for a receiver
     * that was never registered.
     */
    public void stop() {
        if (mContext != null && mIsRunning) {
            mContext.unregisterReceiver(mNetworkStateReceiver);
            mContext.unregisterReceiver(mSimStateChangeReceiver);
            if (!(mContext instanceof Application)) {
                Logger.e("context is not application context");
            } else {
                mAppActivityLifecycleCallback.unregisterBackgroundSwitchListener(MobileDataCalculator.getInstance().getBackgroundSwitchCallback());
                ((Application) mContext).unregisterActivityLifecycleCallbacks(mAppActivityLifecycleCallback);
            }
        }
        // Reset even when nothing was unregistered, so a later start registers everything afresh.
        mIsRunning = false;
        mNetworkStateReceiver = null;
        mSimStateChangeReceiver = null;
    }

    public void setOnNetworkChangeListener(OnNetworkChangeListener listener) {
        this.mOnNetworkChangeListener = listener;
    }

    public void setOnSimCardChangeListener(OnSimCardChangeListener listener) {
        this.mOnSimCardChangeListener = listener;
    }

    /**
     * When a SIM becomes ready, compares the stored SIM identity with the current one: the ICCID
     * when READ_PHONE_STATE is granted, otherwise the SIM operator code.
     */
    private class SimStateChangeReceiver extends BroadcastReceiver {

        private static final String ACTION = "android.intent.action.SIM_STATE_CHANGED";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION.equals(intent.getAction()) && mContext != null) {
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager != null && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                        //处于插卡状态
                        if (CommonUtils.hasPermission(mContext, Manifest.permission.READ_PHONE_STATE)) {
                            String savedIccID = mStorage.getSimIccId();
                            String iccId = SimUtils.getSimIccId(mContext);
                            // An empty stored or current value leaves nothing to compare, so no
                            // change is reported.
                            if (TextUtils.isEmpty(savedIccID) || TextUtils.isEmpty(iccId)) {
                                return;
                            }
                            if (savedIccID.equals(iccId)) {
                                //未发生变换
                                return;
                            }
                            // The new ICCID is saved only when getSimType returns 3; otherwise the
                            // stored value stays, and the next ready broadcast with the same card
                            // notifies the listener again.
                            if (SimUtils.getSimType(mContext) == 3) {
                                LocalStorage.getInstance().saveSimIccId(iccId);
                            }
                            if (mOnSimCardChangeListener != null) {
                                mOnSimCardChangeListener.onSimCardChange();
                            }
                        } else {
                            //无权限时通过获取运营商代码去判断
                            String savedIccID = mStorage.getSimOperator();
                            String iccId = SimUtils.getSimOperator(mContext);
                            if (TextUtils.isEmpty(savedIccID) || TextUtils.isEmpty(iccId)) {
                                return;
                            }
                            if (savedIccID.equals(iccId)) {
                                //未发生变换
                                return;
                            }
                            // Same rule as the ICCID branch: the operator code is saved only when
                            // getSimType returns 3.
                            if (SimUtils.getSimType(mContext) == 3) {
                                LocalStorage.getInstance().saveSimOperator(iccId);
                            }
                            if (mOnSimCardChangeListener != null) {
                                mOnSimCardChangeListener.onSimCardChange();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The listener hears only real type changes; a broadcast that repeats the current type is
     * ignored.
     */
    private class NetWorkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                //网络状态发生变化
                int lastNetworkType = mCurrentNetworkType;
                mCurrentNetworkType = NetworkUtils.getNetworkType(context);
                if (mOnNetworkChangeListener != null && lastNetworkType != mCurrentNetworkType) {
                    mOnNetworkChangeListener.onNetworkTypeChange(mCurrentNetworkType);
                }
            }
        }
    }

    public interface OnSimCardChangeListener {
        void onSimCardChange();
    }

    public interface OnNetworkChangeListener {
        /**
         * Receives the new type as returned by NetworkUtils.getNetworkType.
         */
        void onNetworkTypeChange(int type);
    }
}
