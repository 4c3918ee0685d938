/*
 * Counts how many kilobytes the app itself sends and receives over mobile data, keeps the running
 * total in local storage and reports it to the server once it passes a minimum. Callers signal
 * network switches through onSwitchToMobileNetwork and onSwitchToOtherNetwork. Each switch reads
 * the app's per-uid byte counters from TrafficStats, compares them with the previous reading and
 * moves that reading forward, adding the gap only when it was spent on mobile data. While on
 * mobile, a message loop on a main-looper handler repeats this at the configured interval, and the
 * background switch callback syncs and uploads when the app leaves or returns to the foreground.
 * start must run first, since it creates the handler and loads the saved total.
 */
package com.bytedance.sdk.mobiledata;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import com.bytedance.sdk.mobiledata.log.Logger;
import com.bytedance.sdk.mobiledata.log.StatisticsUpload;
import com.bytedance.sdk.mobiledata.net.RequestManager;
import com.bytedance.sdk.mobiledata.net.callback.TaskCallback;
import com.bytedance.sdk.mobiledata.storage.LocalStorage;
import com.bytedance.sdk.mobiledata.utils.NetworkUtils;
import com.bytedance.sdk.mobiledata.utils.SimUtils;

import java.lang.ref.SoftReference;

/**
 * 流量计算
 */
class MobileDataCalculator {
    private Context mContext;
    /**
     * Cached uid of this package; -1 until computeDiff resolves it, and stays -1 if the package
     * lookup fails, in which case computeDiff does nothing.
     */
    private int mAppUid = -1;
    private static volatile MobileDataCalculator sMobileDataCalculator;
    /**
     * Unreported usage in KB; loaded from storage in start, grown by computeDiff and reset to 0
     * only after a successful upload.
     */
    private long mMobileDataUsage;
    /**
     * Set while an upload request is in flight so overlapping foreground and background events do
     * not send the same total twice; both callback paths clear it.
     */
    private boolean mIsUploading;
    private Handler mHandler;
    /**
     * True between a switch to mobile and a switch away, so onAppToBackground knows whether the
     * traffic since the last reading was spent on mobile data.
     */
    private boolean mShouldAccumulateWhenToBackground;
    /**
     * Last rx/tx byte reading (first = received, second = sent); null until the first readable
     * sample, so the first computeDiff only sets the baseline.
     */
    private Pair<Long, Long> mMobileDataBaseUsage;

    private static final int MSG_MOBILE_DATA_QUERY_LOOP = 16;


    private static final int MSG_MOBILE_DATA_USAGE_UPLOAD_SUCCESS = 17;

    /**
     * Double-checked lazy creation; the volatile field makes the fully built instance visible to
     * other threads.
     */
    static MobileDataCalculator getInstance() {
        if (sMobileDataCalculator == null) {
            synchronized (MobileDataCalculator.class) {
                if (sMobileDataCalculator == null) {
                    sMobileDataCalculator = new MobileDataCalculator();
                }
            }
        }
        return sMobileDataCalculator;
    }

    private MobileDataCalculator() {
        mContext = FreeMobileData.getApplicationContext();
    }


    /**
     * Without the handler created here, onSwitchToMobileNetwork cannot start the query loop. If
     * the app is already on mobile data, a baseline is taken and the loop begins; any total left
     * over from a previous run is then offered for upload.
     */
    void start() {
        if (mHandler == null) {
            mHandler = new CalculatorHandler(this);
        }
        mMobileDataUsage = LocalStorage.getInstance().getMobileDataUsage();
        if (NetworkUtils.isUsingMobileData(mContext)) {
            onSwitchToMobileNetwork();
        }
        try {
            uploadMobileDataUsage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void onSwitchToMobileNetwork() {
        // Passing false moves the baseline to the current counters without adding the gap, because
        // bytes up to now were not spent on mobile data.
        computeAndSync(false);
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_MOBILE_DATA_QUERY_LOOP);
        }
        mShouldAccumulateWhenToBackground = true;
    }

    void onSwitchToOtherNetwork() {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_MOBILE_DATA_QUERY_LOOP);
        }
        // Passing true adds the bytes since the last loop tick, which were spent on mobile, before
        // the network changes.
        computeAndSync(true);
        mShouldAccumulateWhenToBackground = false;
    }

    private void computeAndSync(boolean needAccumulate) {
        computeDiff(needAccumulate);
        syncDataAndTime();
    }

    /**
     * Usage comes from a delta: the gap between the current counters and mMobileDataBaseUsage,
     * converted from bytes to KB with rounding. For example, a baseline of (10000, 2000) and a
     * reading of (11000, 2536) give a diff of 1536 bytes, which rounds to 2 KB.
     */
    private void computeDiff(boolean needAccumulate) {
        if (mAppUid < 0 && mContext != null) {
            try {
                //获取应用包信息，从而获取包应用的Id
                ApplicationInfo info = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
                //获取该包应用的当前Uid
                mAppUid = info.uid;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mAppUid >= 0) {
            long rx = 0, tx = 0;
            try {
                rx = TrafficStats.getUidRxBytes(mAppUid);
                tx = TrafficStats.getUidTxBytes(mAppUid);
            } catch (Exception e) {
            }
            // 设置流量信息
            if (mMobileDataBaseUsage != null) {
                // TrafficStats.UNSUPPORTED marks a device that cannot report per-uid counters.
                if ((rx != TrafficStats.UNSUPPORTED && tx != TrafficStats.UNSUPPORTED)) {
                    long diff = (rx - mMobileDataBaseUsage.first) + (tx - mMobileDataBaseUsage.second);
                    // Non-positive gaps, such as after the counters restart, add nothing.
                    if (diff > 0) {
                        int currentMobileDataUsage = Math.round(diff * 1.0f / 1024);
                        if (needAccumulate) {
                            mMobileDataUsage += currentMobileDataUsage;
                            if (FreeMobileData.isDebug()) {
                                Logger.i("累加流量：" + currentMobileDataUsage + "KB，总计未上报流量：" + mMobileDataUsage + "KB");
                            }
                        } else {
                            if (FreeMobileData.isDebug()) {
                                Logger.i("其他网络流量：" + currentMobileDataUsage + "KB，不累加，总计未上报流量：" + mMobileDataUsage + "KB");
                            }
                        }
                    }
                } else {
                    if (FreeMobileData.isDebug()) {
                        Logger.i("此设备不支持流量查询！");
                    }
                }
            }
            // The baseline advances whether or not the gap was counted, so each byte range is
            // judged only once; negative readings such as UNSUPPORTED leave the previous baseline
            // in place.
            if (rx >= 0 && tx >= 0) {
                mMobileDataBaseUsage = Pair.create(rx, tx);
            }
        }
    }

    /**
     * While nothing is unreported, the start time keeps moving to now in seconds, so the stored
     * window begins at the last sync before traffic was counted.
     */
    private void syncDataAndTime() {
        if (mMobileDataUsage == 0) {
            long nowTime = System.currentTimeMillis() / 1000L;
            LocalStorage.getInstance().saveMobileDataUsageStartTime(nowTime + "");
        }
        LocalStorage.getInstance().saveMobileDataUsage(mMobileDataUsage);
    }

    /**
     * The loop case accumulates and then schedules itself again after getLocalQueryInterval
     * seconds; it ends only when onSwitchToOtherNetwork removes the pending message.
     */
    private void handleMessage(Message msg) {
        if (msg != null) {
            switch (msg.what) {
                case MSG_MOBILE_DATA_QUERY_LOOP:
                    computeAndSync(true);
                    mHandler.sendEmptyMessageDelayed(MSG_MOBILE_DATA_QUERY_LOOP, FreeMobileData.getSettingsConfig().getLocalQueryInterval() * 1000);
                    break;
                case MSG_MOBILE_DATA_USAGE_UPLOAD_SUCCESS:
                    // The upload succeeded, so the counter and the window start are reset together
                    // to begin a new reporting period.
                    mMobileDataUsage = 0;
                    LocalStorage.getInstance().saveMobileDataUsage(mMobileDataUsage);
                    long nowTime = System.currentTimeMillis() / 1000L;
                    LocalStorage.getInstance().saveMobileDataUsageStartTime(nowTime + "");
                default:
                    break;
            }
        }

    }

    /**
     * Holds the calculator through a SoftReference and drops messages once that reference has been
     * cleared.
     */
    private static class CalculatorHandler extends Handler {
        private SoftReference<MobileDataCalculator> mReference;

        CalculatorHandler(MobileDataCalculator calculator) {
            super(Looper.getMainLooper());
            mReference = new SoftReference<>(calculator);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mReference != null && mReference.get() != null) {
                mReference.get().handleMessage(msg);
            }
        }
    }

    /**
     * Returns early when reporting is disabled, when the total is under the configured minimum in
     * KB (80 KB against a minimum of 100 sends nothing), or while another upload is running. The
     * reported window runs from the stored start time to now, in seconds.
     */
    private void uploadMobileDataUsage() {
        if (!FreeMobileData.getSettingsConfig().isReportMobileDataUsage()) {
            return;
        }
        int mini = FreeMobileData.getMinimumReportMobileDataAmount();
        if (mMobileDataUsage < mini) {
            if (FreeMobileData.isDebug()) {
                Logger.i("未上报流量：" + mMobileDataUsage + "KB，小于" + mini + "KB，不上报");
            }
            return;
        }
        if (mIsUploading) {
            return;
        }
        mIsUploading = true;
        long endTime = System.currentTimeMillis() / 1000;
        if (FreeMobileData.isDebug()) {
            Logger.i("上报流量：" + mMobileDataUsage + "KB，统计开始时间：" + LocalStorage.getInstance().getMobileDatUsageStartTime());
        }
        RequestManager.getInstance().uploadMobileDataUsage(mContext, mMobileDataUsage, LocalStorage.getInstance().getMobileDatUsageStartTime(), endTime + "",
                LocalStorage.getInstance().getMobileToken(), LocalStorage.getInstance().getTelecomToken(), new TaskCallback<Boolean>() {

                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        // A false result or a missing handler leaves the total untouched so it is
                        // offered again next time; the reset is posted to the handler rather than
                        // done on the callback's thread.
                        if (aBoolean && mHandler != null) {
                            if (FreeMobileData.isDebug()) {
                                Logger.i("流量上报成功：" + mMobileDataUsage + "KB");
                            }
                            mHandler.sendEmptyMessage(MSG_MOBILE_DATA_USAGE_UPLOAD_SUCCESS);
                        }
                        mIsUploading = false;
                    }

                    @Override
                    public void onFail(Exception exception) {
                        if (exception != null) {
                            // Failures are recorded as a statistics event with code -1, and the
                            // total is kept for a later attempt.
                            StatisticsUpload.sdkRequestFailEvent(SimUtils.getSimType(FreeMobileData.getApplicationContext()), "upload_mobile_data_usage", "-1", exception.getMessage());
                        }
                        mIsUploading = false;
                    }
                });
    }

    private AppActivityLifecycleCallback.BackgroundSwitchCallback mSwitchCallback = new AppActivityLifecycleCallback.BackgroundSwitchCallback() {
        @Override
        public void onAppToForeground() {
            Logger.i("onAppToForeground");
            try {
                uploadMobileDataUsage();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAppToBackground() {
            Logger.i("onAppToBackground");
            try {
                // Counts the last stretch only if the app is currently on mobile data, then tries
                // to report before going to the background.
                if (mShouldAccumulateWhenToBackground) {
                    computeAndSync(true);
                } else {
                    computeAndSync(false);
                }
                uploadMobileDataUsage();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public AppActivityLifecycleCallback.BackgroundSwitchCallback getBackgroundSwitchCallback() {
        return mSwitchCallback;
    }


}
