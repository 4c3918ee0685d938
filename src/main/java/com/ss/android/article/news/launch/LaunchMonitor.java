/*
 * Measures cold-launch timing on the main thread and tries to shorten the launch by reordering
 * main-looper messages, with every switch read from one bit-flag integer stored in
 * SharedPreferences. startListenerMainThread must run first: it reads the flags, stamps the start
 * time, registers activity lifecycle callbacks and installs a looper Printer. The Printer
 * classifies each ActivityThread message, records dispatch times, flags runs that are not plain
 * launches, and moves pending launch, frame or feed messages to the front of their queues.
 * stopListenerMainThread removes the hooks, uploads the collected durations asynchronously only if
 * the run qualifies as a direct cold start, then turns monitoring off. Most state is static and
 * unsynchronized, so it assumes main-thread callers apart from addMonitorDuration.
 */
package com.ss.android.article.news.launch;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.MessageQueue;
import android.util.Log;
import android.util.Pair;
import android.util.Printer;
import android.view.Choreographer;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.common.utility.LooperPrinterUtils;
import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.ss.android.article.news.launch.boost.TTBoostSpeedProfile;
import com.ss.android.article.news.launch.boost.utils.HackHelperWrapper;
import com.ss.android.article.news.launch.boost.utils.LaunchBoostExecutor;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * app启动监控类 包括app冷启动耗时监控
 * 以及冷启动加速逻辑
 * 1.hookActivityThreadHandler 利用hook AH的mh msgQueue 干预AH加速位于MessageQueue 前排
 * 2.check闪屏广告展示主动hook checkDoFrame MessageQueue  重新加速 反复利用
 * 3. preload
 */
public class LaunchMonitor {

    /**
     * Compile-time false, so every DEBUG-guarded log branch is dead code unless this constant is
     * changed.
     */
    private static final boolean DEBUG = false;
    private static final String TAG = "LaunchMonitor";
    /**
     * Service name under which AsyncSendEventTask hands the JSON of durations to
     * MonitorUtils.monitorDuration.
     */
    private static final String APP_LAUNCH = "APP_LAUNCH_MONITOR";
    // handler actions
    private static final int LAUNCH_ACTIVITY = 100;
    private static final int PAUSE_ACTIVITY = 101;
    private static final int CREATE_SERVICE = 114;
    private static final int SERVICE_ARGS = 115;
    private static final int BIND_SERVICE = 121;
    private static final int RECEIVER = 113;
    private static final int INSTALL_PROVIDER = 145;
    /**
     * On API 28 and above the Printer treats this code the same as LAUNCH_ACTIVITY, both for
     * classification and for front-of-queue scheduling.
     */
    private static final int EXECUTE_TRANSACTION = 159;
    // first monitor action
    private static final int ACTION_ACTIVITY = 0;
    /**
     * Values stored in mFirstAction; only ACTION_ACTIVITY keeps the run reportable, while the
     * other three set sBadData when they are the first ActivityThread message seen.
     */
    private static final int ACTION_SERVICE = 1;
    private static final int ACTION_BROADCAST = 2;
    private static final int ACTION_PROVIDER = 3;

    /**
     * Preferences file read by getBoostOptSpeedConfig; its int under sBoostSettingKey carries
     * every bit flag this class tests.
     */
    private static final String sMutliThreadBoostSetting = "module_mutli_thread_boost_settings.sp";
    private static final String sBoostSettingKey = "tt_mutli_thread_boost_config";
    /**
     * Shared by the speed-profile counter and the last seen version code, so both are reset
     * together by a version change.
     */
    public static final String APP_SPEED_PROFILE_FILE = "APP_SPEED_PROFILE";
    private static final String APP_SPEED_PROFILE_CNT = "SpeedProfileCnt";

    /**
     * Wall-clock milliseconds set by startListenerMainThread; every recorded duration is relative
     * to it, and zero means monitoring never started, which blocks upload.
     */
    private static long sStartMonitorTime;
    /**
     * Compared against the first launch dispatch; a gap over 200 ms marks the run as bad data.
     */
    private static long sAppOnCreateEndTime;  // app onCreate end
    /**
     * Ordered (key, value) pairs appended under sLockObj and serialized in order by
     * AsyncSendEventTask; a later pair with the same key overwrites the earlier one in the JSON.
     */
    private static ArrayList<Pair<String, Long>> sLaunchDurationList = new ArrayList<>();
    public static boolean sIsPreloadInApplication;

    /**
     * sLaunchMonitorDispatchEnable == false 只检测启动主线程上下文
     * sLaunchMonitorDispatchEnable == true  全局启动上下文上报上
     */
    private static boolean sLaunchMonitorDispatchEnable = false;
    /**
     * Starts true but is replaced by bit 2 of the config at start and forced false at stop; while
     * false, addMonitorDuration and the Printer ignore everything.
     */
    private static boolean sLaunchMonitorEnable = true;
    private static boolean sSupportForceScheduleDoFrame = false;
    private static boolean sSupportForceSchedule = false;
    private static boolean sSupportForceSpeedProfileOpt = false;
    private static boolean sSupportComponentMsgSchedule = false;
    private static boolean sSupportForceScheduleForP = false;
    /**
     * Version code passed to startListenerMainThread and compared with the persisted one in
     * checkVersionCodeUpdate.
     */
    private static int sCurUpdateVersionCode = 0;
    /**
     * -1 means the persisted version code has not been loaded yet in this process.
     */
    private static int sLastUpdateVersionCode = -1;
    private static String APP_LAST_UPDATE_VERSION_CODE = "app_last_update_version_code";

    private static Application mApplication = null;
    /**
     * Sticky flag: once any check sets it, the Printer stops parsing, scheduling helpers refuse to
     * act and no report is sent.
     */
    private static boolean sBadData = false;
    /**
     * Ensures hookActivityThreadHandler runs at most once from onActivityCreated.
     */
    private static boolean isHookActivityThreadH;

    /**
     * Handler registered by setFeedDataHandler; cleared after its message is forced through once
     * by the Printer.
     */
    private static Handler sFeedDataHandler;

    private static final Object sLockObj = new Object();
    /**
     * -1 means not yet read from preferences; any read value, including the default 0, is cached
     * for the life of the process.
     */
    private static int sBoostOptSpeedConfig = -1;

    private static boolean mFeedShowOrTimeOut = false;
    private static boolean mSpeedTimeOut = false;
    /**
     * Callbacks run by disPatchListenerSpeedTimeoutOrFeedShow; entries added after that dispatch
     * are never called.
     */
    private static ArrayList<SpeedTimeoutOrFeedShow> sListenerList = new ArrayList<SpeedTimeoutOrFeedShow>();
    /**
     * Set after the first dispatch so listeners are notified at most once, whichever trigger comes
     * first.
     */
    private static boolean sIsAlreadyDisPatchListenerSpeedTimeoutOrFeedShow = false;

    private static boolean mShowDialog = false;
    private static boolean mShowAD = false;
    private static boolean mDirectToMain = true;
    private static boolean sOpenSwitch = false;
    /**
     * -1 until the first ActivityThread message of a recognized kind is classified; it is never
     * reclassified afterwards.
     */
    private static int mFirstAction = -1;
    /**
     * Set once an activity launch message has been moved to the queue front, so the move happens
     * at most once per process.
     */
    private static boolean mScheduleActivityDone = false;
    /**
     * Package-private and set together with mSecondActivityIsMainActivity when the first checked
     * created activity matches MainActivity; both are required for upload.
     */
    static boolean mFirstActivityIsSplashActivity = false;
    /**
     * Only ever set alongside mCheckMainActivity, so the MainActivity check repeats for every
     * created activity until one matches.
     */
    private static boolean mCheckSplashActivity = false;
    private static boolean mSecondActivityIsMainActivity = false;
    private static boolean mCheckMainActivity = false;

    /**
     * Becomes true at the first onActivityCreated, after which the Printer stops trying to move
     * launch messages forward.
     */
    private static boolean isOnCreateActivity = false;

    /**
     * Records a timestamp as an offset from sStartMonitorTime, e.g. start 1000 and curTime 1350
     * store 350. Values below the start time are dropped unless addDirect is set, in which case a
     * positive value is stored as is, which lets small counts be logged. Nothing is stored once
     * monitoring is disabled.
     */
    public static void addMonitorDuration(String key, long curTime, boolean addDirect) {
        synchronized (sLockObj) {
            if (sLaunchMonitorEnable && curTime >= sStartMonitorTime) {
                Pair<String, Long> action = new Pair<>(key, (curTime - sStartMonitorTime));
                sLaunchDurationList.add(action);
                if (DEBUG) TLog.d(TAG, "[addMonitorDuration] Key:" + key + ", duration:" + (curTime - sStartMonitorTime));
            } else if (sLaunchMonitorEnable && addDirect && curTime > 0) {
                Pair<String, Long> action = new Pair<>(key, curTime);
                sLaunchDurationList.add(action);
            }
        }
    }

    /**
     * Marks that a dialog appeared, which disqualifies the run from upload and force scheduling,
     * and notifies listeners if they were not already notified.
     */
    public static void showDialog() {
        mShowDialog = true;
        disPatchListenerSpeedTimeoutOrFeedShow();
    }
    public static boolean checkShowDialog() {
        return mShowDialog;
    }
    /**
     * Marks that an ad was shown, with the same effects on reporting, scheduling and listeners as
     * showDialog.
     */
    public static void showAD() {
        mShowAD = true;
        disPatchListenerSpeedTimeoutOrFeedShow();
    }
    public static boolean checkShowAD() {
        return mShowAD;
    }
    /**
     * When MainActivity was the first activity and bit 5 is on, hooks the ActivityThread handler
     * before marking the launch as direct.
     */
    public static void directToMain() {
        if (mFirstActivityIsSplashActivity) {
            if (sSupportForceSchedule ) {
                hookActivityThreadHandler();
            }
        }
        mDirectToMain = true;
    }
    public static boolean checkDirectToMain() {
        return mDirectToMain;
    }
    /**
     * Must be called before the first launch message is dispatched for the 200 ms gap check in the
     * Printer to be meaningful.
     */
    public static void markAppOncreateEndTime() {
        sAppOnCreateEndTime = System.currentTimeMillis();
    }

    /**
     * 获取应用启动优化配置命令
     *
     * @return tt_mutli_thread_boost_config
     */
    public static int getBoostOptSpeedConfig(Context context) {
        // Reads the preferences only while the cache is negative; a missing key yields 0, which is
        // cached, so later changes to the stored value are not seen by this process.
        if (sBoostOptSpeedConfig < 0) {
            SharedPreferences mSharedPreferences = context.getSharedPreferences(sMutliThreadBoostSetting, Context.MODE_PRIVATE);
            if (mSharedPreferences != null) {
                sBoostOptSpeedConfig = mSharedPreferences.getInt(sBoostSettingKey, 0);
            }
        }
        return sBoostOptSpeedConfig;
    }

    /**
     * Decodes the config bits into static switches, e.g. config 36 (bits 2 and 5) enables
     * monitoring and force scheduling and leaves every other switch off. Called at the start of
     * startListenerMainThread, before any other field here is used.
     */
    private static void launchMonitorEnable() {
        try{
            int config = getBoostOptSpeedConfig(ServiceManager.getService(AppCommonContext.class).getContext());
            sLaunchMonitorEnable = ((config & 1 << 2) != 0);
            sIsPreloadInApplication = ((config & 1 << 4) != 0);
            sSupportForceScheduleDoFrame = ((config & 1 << 6) != 0);
            sSupportForceSchedule = ((config & 1 << 5) != 0);
            sSupportForceSpeedProfileOpt = ((config & 1 << 7) != 0);
            sSupportComponentMsgSchedule = ((config & 1 << 13) != 0);
            sSupportForceScheduleForP = ((config & 1 << 14) != 0);

            // hook的上线开关
            sOpenSwitch = ((getBoostOptSpeedConfig(ServiceManager.getService(AppCommonContext.class).getContext()) & 1 << 17) != 0);

            // On API 28 and above without bit 17, the four scheduling switches are forced off,
            // while monitoring, preload and speed-profile switches keep their bit values.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (!sOpenSwitch) {
                    sSupportForceScheduleDoFrame = false;
                    sSupportForceSchedule = false;
                    sSupportForceScheduleForP = false;
                    sSupportComponentMsgSchedule = false;
                }
            }

            if(DEBUG){
                TLog.json(4,TAG,TLog.json()
                    .put("sLaunchMonitorEnable",sLaunchMonitorEnable)
                    .put("sIsPreloadInApplication",sIsPreloadInApplication)
                    .put("sSupportForceScheduleDoFrame",sSupportForceScheduleDoFrame)
                    .put("sSupportForceSchedule", sSupportForceSchedule)
                    .put("sSupportForceSpeedProfileOpt",sSupportForceSpeedProfileOpt)
                    .put("sSupportComponentMsgSchedule", sSupportComponentMsgSchedule)
                    .put("config", config));
            }
        }catch(IllegalStateException e) {
            TLog.e(TAG, "[launchMonitorEnable] change oldPriority Failed !!!", e);
        }
    }

    /**
     * Runs on LaunchBoostExecutor, flattening sLaunchDurationList into one JSON object and handing
     * it to MonitorUtils under APP_LAUNCH.
     */
    private static class AsyncSendEventTask implements Runnable{

        private static final String TAG = "AsyncSendEventTask";
        public AsyncSendEventTask() {
            super();
        }
        @Override
        public void run() {
            JSONObject jsonObj = new JSONObject();
            // Reads the list without sLockObj, relying on being started from
            // stopListenerMainThread after the last add of this run.
            for (int index = 0; index < sLaunchDurationList.size(); index++) {
                Pair<String, Long> currentPair = sLaunchDurationList.get(index);
                String key = currentPair.first;
                long time = currentPair.second;
                // JSONObject.put rejects non-finite doubles and null keys; such entries are
                // skipped silently so one bad pair cannot stop the upload.
                try {
                    jsonObj.put(key, time);
                    if(DEBUG) TLog.e(TAG, "MonitorUtils-" + index + ":" + key + ":"+ time);
                } catch (Exception e) {
                    // nothing
                }
            }
            Log.i(TAG, "monitor-jsonObj："+ jsonObj.toString());
            MonitorUtils.monitorDuration(APP_LAUNCH,jsonObj,null);
        }
    }

    /**
     * Moves JSON building and the monitor call off the calling thread.
     */
    private static void asyncSendEvent() {
        LaunchBoostExecutor.run(new AsyncSendEventTask());
    }

     /**
      * Entry point, to be called once before any activity launches; if bit 2 is off it returns
      * before storing the application, and stopListenerMainThread then also returns early because
      * the same flag is false.
      */
     public static void startListenerMainThread(Application application,int curUpdateVersionCode) {
         launchMonitorEnable();
         if(!sLaunchMonitorEnable){
             return;
         }
         sCurUpdateVersionCode = curUpdateVersionCode;
         sStartMonitorTime = System.currentTimeMillis();
         LaunchMonitor.mApplication = application;
         // Callbacks and the looper Printer are installed only on API 29 and lower, so on newer
         // platforms nothing is measured and no upload happens.
         if (supportLaunchActivityH()) {
             LaunchMonitor.mApplication.registerActivityLifecycleCallbacks(mCallback);
             setMessageLogging();
         }
    }

    /**
     * Caps every ActivityThread-message-based path at API 29.
     */
    private static boolean supportLaunchActivityH() {
        return Build.VERSION.SDK_INT <= 29;
    }

    private static Printer sLauncherPrinter = null;

    /**
     * 开始应用启动Monitor
     */
    public static void setMessageLogging() {
        // Parses the main Looper's dispatch log lines, which start with ">>>>> Dispatching" before
        // a message runs and "<<<<< Finished" after it, so each START/END pair brackets exactly
        // one message.
        sLauncherPrinter = new Printer() {
            private static final String START = ">>>>> Dispatching";
            private static final String END = "<<<<< Finished";

            private long mStartTime = 0;
            private long mEndTime = 0;
            // Incremented for each launch message but not read anywhere in this class.
            private int activityOffset = 0;
            // Counts launch messages per code string so that repeated launches get distinct keys.
            private HashMap<String, Integer> mHashMap = new HashMap<>();
            private String msgStr;

            @Override
            public void println(String x) {
                if (!sLaunchMonitorEnable || sBadData) {
                    return;
                }
                // A null line cannot be paired, so the whole run is marked bad rather than risk
                // mismatched timings.
                if (x == null) {
                    sBadData = true;
                    return;
                }
                if (x.startsWith(START)) {
                    mStartTime = System.currentTimeMillis();
                    // Keeps the START line because the message code and handler class are read
                    // from it when the matching END arrives.
                    msgStr = x;
                } else if (x.startsWith(END)) {
                    final String currMsg = msgStr;
                    // An END without a preceding START, or a second END after the timers were
                    // reset, marks the run as bad.
                    if (currMsg == null || mStartTime <= 0) {
                        sBadData = true;
                        return;
                    }

                    // Takes the text after the first ": ", which holds the message code, e.g.
                    // "...{1a2b} null: 100" gives " 100", then "100" after removing spaces, then
                    // subKey 100.
                    String codeStr = currMsg.substring(currMsg.indexOf(": ") + 1);
                    int subKey = -1;
                    final String className = "android.app.ActivityThread";
                    if (codeStr != null) {
                        codeStr = codeStr.replaceAll(" ", "");
                        try {
                            // A non-numeric code leaves subKey at -1, which matches none of the
                            // action constants.
                            subKey = Integer.parseInt(codeStr);
                        } catch (NumberFormatException nfe) {
                            // nothing
                        }
                    }
                    mEndTime = System.currentTimeMillis();
                    long duration = mEndTime - mStartTime;
                    if (duration > 0 && DEBUG && !isOnCreateActivity) {
                        Log.w(TAG, "[setMessageLogging] dispath duration： " + duration + " for " + (currMsg));
                    }

                    // ACTIVITY-0  ActivityThread-100
                    // SERVICE-1  ActivityThread-114 || ActivityThread-115 || ActivityThread-121
                    // BOARDCAST-2 ActivityThread-113
                    // CONTENT-3 ActivityThread-145
                    int action = 0;
                    boolean dispMsg = false;
                    // Only messages whose handler text names ActivityThread are classified; other
                    // handlers can still trigger scheduling and the feed dispatch below.
                    if (currMsg.contains(className)) {
                        // 存在启动上下文 现在需要将这个分发上下文给上报上
                        // handleLaunchActivity-100
                        if (subKey == LAUNCH_ACTIVITY || (Build.VERSION.SDK_INT >= 28 && subKey == EXECUTE_TRANSACTION)) {
                            if (supportLaunchActivityH()) {
                                dispMsg = true;
                                // The first launch for a code records action 0, the second 2, the
                                // third 4, so repeated launches produce different keys instead of
                                // overwriting each other.
                                if(mHashMap.containsKey(codeStr)){
                                    action = mHashMap.get(codeStr) + 2;
                                    mHashMap.put(codeStr,action);
                                }else{
                                    mHashMap.put(codeStr,0);
                                }
                                activityOffset += 100;
                            }
                        }

                        // Classifies only the first recognized ActivityThread message; a service,
                        // receiver or provider arriving first means the process was not started
                        // for an activity launch, so the run is discarded.
                        if (mFirstAction < 0) {
                            if ((subKey == LAUNCH_ACTIVITY || (Build.VERSION.SDK_INT >= 28 && subKey == EXECUTE_TRANSACTION))
                                    && supportLaunchActivityH()) {
                                mFirstAction = ACTION_ACTIVITY;
                                // e.g. onCreate ending at 5000 and the first launch starting at
                                // 5250 gives 250 > 200, so the run is discarded as not a
                                // continuous cold launch.
                                if (mStartTime - sAppOnCreateEndTime > 200) {
                                    sBadData = true;
                                }
                            } else if (subKey == CREATE_SERVICE || subKey == SERVICE_ARGS || subKey == BIND_SERVICE) {
                                mFirstAction = ACTION_SERVICE;
                                sBadData = true;
                            } else if (subKey == RECEIVER) {
                                mFirstAction = ACTION_BROADCAST;
                                sBadData = true;
                            } else if (subKey == INSTALL_PROVIDER) {
                                mFirstAction = ACTION_PROVIDER;
                                sBadData = true;
                            }
                        }
                    }

                    // Tries to move the activity launch forward after each finished message until
                    // one move succeeds or the first activity is created.
                    if(!mScheduleActivityDone && !isOnCreateActivity) {
                        Handler mh = LooperScheduleOpt.getActivityHHandler();
                        if (shouldOpenForceSchedule() && mh != null) {
                            // push activity action to front of MessageQueue
                            if (Build.VERSION.SDK_INT < 28) {
                                // A copy is obtained before removeMessages because removing a
                                // queued message recycles it; the copy is then sent to the queue
                                // front so the launch runs next.
                                if (mh.hasMessages(LAUNCH_ACTIVITY)) {
                                    Message msg = checkActivityScheduleMessage(mh, LAUNCH_ACTIVITY, null);
                                    if (msg != null) {
                                        mScheduleActivityDone = true;
                                        final Message newMsg = Message.obtain(msg);
                                        mh.removeMessages(LAUNCH_ACTIVITY, msg.obj);
                                        mh.sendMessageAtFrontOfQueue(newMsg);
                                        addMonitorDuration("LAUNCH_ACTIVITY-Schedule", System.currentTimeMillis(), false);
                                    }
                                }
                            } else if (sSupportForceScheduleForP && Build.VERSION.SDK_INT == 28) {
                                if (mh.hasMessages(EXECUTE_TRANSACTION)) {
                                    Message msg = checkActivityScheduleMessage(mh, EXECUTE_TRANSACTION, null);
                                    if (msg != null) {
                                        mScheduleActivityDone = true;
                                        final Message newMsg = Message.obtain(msg);
                                        mh.removeMessages(EXECUTE_TRANSACTION, msg.obj);
                                        mh.sendMessageAtFrontOfQueue(newMsg);
                                        addMonitorDuration("EXECUTE_TRANSACTION-Schedule", System.currentTimeMillis(), false);
                                    }
                                }
                            }
                        }
                    }

                    if (dispMsg) {
                        if (DEBUG) TLog.d(TAG, "[setMessageLogging] duration:" +duration + " to dispatchMessage:" + currMsg);
                        String msgKey = null;
                        // Extracts the handler class name for the key, e.g. "Handler
                        // (android.app.ActivityThread$H) {1a2b} null: 100" gives
                        // "android.app.ActivityThread$H" and the start key
                        // "android.app.ActivityThread$H100-0"; the end key appends "1", giving
                        // "...100-01".
                        if(currMsg.contains("null:")){
                            msgKey = currMsg.substring(currMsg.indexOf("(") + 1,currMsg.indexOf(")"));
                        }else{
                            msgKey = currMsg.substring(currMsg.indexOf("} ") + 1,currMsg.indexOf("@"));
                        }
                        // With dispatch reporting on, only messages over 100 ms are kept and only
                        // their start; otherwise both start and end offsets are recorded.
                        if (sLaunchMonitorDispatchEnable && (duration > 100)) {
                            addMonitorDuration(msgKey + codeStr + "-"+ action, mStartTime, false);
                        } else {
                            // 现在默认上报
                            if (msgKey != null && codeStr != null) {
                                addMonitorDuration(msgKey + codeStr + "-" + action, mStartTime, false);
                                addMonitorDuration(msgKey + codeStr + "-" + action + "1", mEndTime, false);
                                if (DEBUG) TLog.d(TAG, "[setMessageLogging] Dispatching sub Key:" + msgKey + ", id:" + codeStr + " duration:" + duration);
                            }
                        }
                    }

                    // Resetting the timers lets the next END detect a missing START through the
                    // mStartTime check.
                    mStartTime = 0;
                    mEndTime = 0;
                    // feed数据消息提前直接分发
                    if(shouldFeedDataForceSchedule()) {
                        if(sFeedDataHandler !=  null && sFeedDataHandler.hasMessages(10)) {
                            Message msg = checkActivityScheduleMessage(sFeedDataHandler,10, null);
                            if (msg != null && msg.getTarget() != null) {
                                addMonitorDuration("FeedDataForceSchedule-start", System.currentTimeMillis(), false);
                                msg.getTarget().dispatchMessage(msg);
                                addMonitorDuration("FeedDataForceSchedule-end", System.currentTimeMillis(), false);
                                sFeedDataHandler.removeMessages(10, msg.obj);
                                sFeedDataHandler = null;
                                mOpenFeedDataForceSchedule = false;
                            }
                        }
                    }
                }
            }
        };
        // The Printer only starts seeing messages once LooperPrinterUtils has attached it to the
        // main looper.
        LooperPrinterUtils.addMessageLogging(sLauncherPrinter);
    }

    /**
     * Returns early when monitoring was never enabled or was already stopped, so a second call
     * does nothing.
     */
    public static void stopListenerMainThread() {
        if(!sLaunchMonitorEnable){
            return;
        }
        long curTime = System.currentTimeMillis();

        if (supportLaunchActivityH()) {
            LooperPrinterUtils.removeMessageLogging(sLauncherPrinter);
            sLauncherPrinter = null;
            mApplication.unregisterActivityLifecycleCallbacks(mCallback);
            // Upload requires a run with no dialog or ad, started and ended within 20 seconds, no
            // bad data, an activity launch first, MainActivity as the first created activity, and
            // a direct launch.
            if (!checkShowDialog() && !checkShowAD() && sStartMonitorTime > 0 && (curTime - sStartMonitorTime) < (20 * 1000)
                    && !sBadData  && mFirstAction == ACTION_ACTIVITY && mFirstActivityIsSplashActivity && mSecondActivityIsMainActivity
                    && mDirectToMain) {
                // checkVersionCodeUpdate also persists the current version, so the first run after
                // an update is skipped and later runs report.
                if (!checkVersionCodeUpdate()) {
                    addMonitorDuration("AppStartComplete", System.currentTimeMillis(), false);
                    addMonitor4SpeedProfileCnt();
                    asyncSendEvent();
                } else {
                    Log.i(TAG, " data is no upload, because app update !!!");
                }
            } else {
               Log.i(TAG, "[stopListenerMainThread] data is no upload !!! because mFirstAction is:"
                      + mFirstAction + " first:" + mFirstActivityIsSplashActivity + ", second:" + mSecondActivityIsMainActivity
                       + ", showAD:"  + checkShowAD()
                      + " showDialog:" + checkShowDialog()
                      + " time:" + (curTime - sStartMonitorTime) + " sStartMonitorTime:" + sStartMonitorTime
                      + " sBadData:" + sBadData);
            }
        }

        // Speed-profile optimisation is requested only while the stored count for this version is
        // below 2; the callback then increments the count.
        if (sSupportForceSpeedProfileOpt) {
            if (getSpeedProfileCnt() < 2) {
                TTBoostSpeedProfile.enableProfileOpt("com.ss.android.article.news", sLaunchMonitorSpeedProfileOptCallBack);
            }
        }

        // end performance monitor
        sLaunchMonitorEnable = false;


        // Leaves a resident looper monitor running only when bit 17 allowed the hooks.
        if(supportLaunchActivityH()) {
            if (sOpenSwitch) {
                LooperScheduleOpt.residentLoopMonitor();
            }
        }
    }

    /**
     * 是否检测到直接冷启动
     */
    public static boolean isDirectAppColdStartUp() {
        // Applies the same criteria as the upload check in stopListenerMainThread, including the
        // 20-second window, so it turns false once that window has passed.
        long curTime = System.currentTimeMillis();
        if (!checkShowDialog() && !checkShowAD() && mFirstAction == ACTION_ACTIVITY && mFirstActivityIsSplashActivity && mSecondActivityIsMainActivity && sStartMonitorTime > 0
            && (curTime - sStartMonitorTime) < (20 * 1000)
            && !sBadData && mDirectToMain && !checkVersionCodeUpdate()) {
            return true;
        }
        return false;
    }

    /**
     * Delegates to LooperScheduleOpt; reached from directToMain and from the first
     * onActivityCreated when scheduling optimisation is on.
     */
    public static Handler hookActivityThreadHandler() {
        return LooperScheduleOpt.hookActivityThreadHandler();
    }
    public static MessageQueue hookMainMessageQueue(Handler handler) {
        return LooperScheduleOpt.hookMainMessageQueue(handler);
    }
    /**
     * Delegates to LooperScheduleOpt; callers treat a null result as no matching message for the
     * given handler and what.
     */
    public static Message checkActivityScheduleMessage(Handler handler, int what, Object object) {
        return LooperScheduleOpt.checkActivityScheduleMessage(handler, what, object);
    }
    private static Message getNextMessage(Message msg) {
        return LooperScheduleOpt.getNextMessage(msg);
    }

    private static Choreographer mChoreographer = null;
    private static Handler mChoreographerHandler = null;
    private static Method mChoreographerDoFrameMethod = null;
    /**
     * Choreographer.getInstance returns the calling thread's instance, so the cached value belongs
     * to whichever looper thread called first; below API 16 there is no Choreographer and null is
     * returned.
     */
    public static Choreographer getChoreographer() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return null;
        }
        if(mChoreographer == null) {
            mChoreographer = Choreographer.getInstance();
            if(DEBUG) TLog.i(TAG, " get mChoreographer getInstance:" + mChoreographer);
        }
        return mChoreographer;
    }

    /**
     * Reads the private mHandler field by reflection; on failure the cache stays null and the
     * lookup is retried on the next call.
     */
    public static Handler getChoreographerHandler() {
         if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
             return null;
        }
        if(mChoreographerHandler == null) {
            Choreographer choreographer = Choreographer.getInstance();
            try {
                 Field field = HackHelperWrapper.getField(choreographer.getClass(),"mHandler");
                 field.setAccessible(true);
                 Handler handler = (Handler)field.get(choreographer);
                 mChoreographerHandler = handler;
                if(DEBUG) TLog.i(TAG, " get  mChoreographerHandler:" + handler);
             } catch (Exception e) {
                 TLog.e(TAG," get Field fail!!!", e);
             }
        }
        return mChoreographerHandler;
    }

    /**
     * Looks up the private doFrame(long, int) method; on failure the cache stays null and the
     * lookup is retried on the next call.
     */
    public static Method getChoreographerDoFrameMethod() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return null;
        }
        if(mChoreographerDoFrameMethod == null) {
            Choreographer choreographer = Choreographer.getInstance();
            try {
                Method m = HackHelperWrapper.getMethod(choreographer.getClass(), "doFrame",long.class, int.class);
                mChoreographerDoFrameMethod = m;
                m.setAccessible(true);
                if(DEBUG) TLog.e(TAG, " get mChoreographerDoFrameMethod:" + mChoreographerDoFrameMethod);
            } catch (Exception e) {
                TLog.e(TAG, " get mChoreographerDoFrameMethod fail!!!", e);
            }
        }
        return mChoreographerDoFrameMethod;
    }

    /**
     * All conditions must hold each time, so a dialog, ad or bad data appearing mid-launch stops
     * further reordering.
     */
    public static boolean shouldOpenForceSchedule() {
        return (sSupportForceSchedule && (!sBadData)
                && !checkShowDialog() && !checkShowAD()
                && sLaunchMonitorEnable && mDirectToMain);
    }

    public static boolean shouldOptServiceSchedule() {
        return (sSupportForceSchedule && sSupportComponentMsgSchedule);
    }

    /**
     * If a frame message is queued, moves a copy to the front and returns true; otherwise, when
     * post is set, queues a runnable at the front that drops any late frame message and calls
     * doFrame directly with the current nano time. That path and every failure return false.
     */
    public static boolean checkAndMoveDoFrameToFirst(boolean post) {
        try {
            final Choreographer choreographer = getChoreographer();
            final Handler handler = getChoreographerHandler();
            if(handler != null) {
                if(handler.hasMessages(0 /* MSG_DO_FRAME */)) {
                    final Message msg = checkActivityScheduleMessage(handler, 0, null);
                    final Message newMsg = Message.obtain(msg);
                    // Removes every pending what-0 message, not only the one copied, so exactly
                    // one frame message stays queued.
                    handler.removeMessages(0);
                    handler.sendMessageAtFrontOfQueue(newMsg);
                    return true;
                } else if(post) {
                    // send a doFrame to client
                    handler.postAtFrontOfQueue(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Method m = getChoreographerDoFrameMethod();
                                if (m != null) {
                                    if (handler.hasMessages(0 /* MSG_DO_FRAME */)) {
                                        handler.removeMessages(0 );
                                    }
                                    m.invoke(choreographer, System.nanoTime(), 0);
                                    if(DEBUG) TLog.i(TAG, "async call doFrame success!!!");
                                }
                            } catch (Exception e) {
                                TLog.e(TAG, " get Field fail!!! ", e);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            TLog.e(TAG, " get Field fail!!!", e);
        }
        return false;
    }

    /**
     * After each main-thread message finishes, pulls any pending frame message ahead of the rest
     * of the queue so drawing is not delayed behind queued work.
     */
    private static final Printer mPrinter = new Printer() {
        private static final String START = ">>>>> Dispatching";
        private static final String END = "<<<<< Finished";
        @Override
        public void println(String x) {
            if(!sSupportForceScheduleDoFrame) {
                return;
            }
            if (x.startsWith(END)) {
                // msg dispatch finish here
                checkAndMoveDoFrameToFirst(false);
            }
        }
    };

    /**
     * Installs mPrinter only when bit 6 is set; the return value tells the caller whether
     * reordering is active.
     */
    public static boolean startScheduleOptForDoFrame() {
        if(!sSupportForceScheduleDoFrame) {
            return false;
        }
        LooperPrinterUtils.addMessageLogging(mPrinter);
        return true;
    }

    /**
     * Removes mPrinter only if bit 6 could have installed it, and returns true either way.
     */
    public static boolean stopScheduleOptForDoFrame() {
        if(sSupportForceScheduleDoFrame) {
            LooperPrinterUtils.removeMessageLogging(mPrinter);
        }
        return true;
    }

    /**
     * Replaces the activity-manager singleton held in ActivityManagerNative.gDefault with a
     * dynamic proxy that logs bindService and startService calls, plus a stack trace in debug
     * builds, and forwards every call to the original instance.
     */
    private static void hookAMS(boolean hook) throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        Field gDefaultField;
        Class activityManagerNativeClass = Class.forName("android.app.ActivityManagerNative");
        gDefaultField = activityManagerNativeClass.getDeclaredField("gDefault");
        gDefaultField.setAccessible(true);
        Object gDefault = gDefaultField.get(null); //为什么传递null因为是静态类

        Class singletonClass = Class.forName("android.util.Singleton");
        Field mInstanceField = singletonClass.getDeclaredField("mInstance");
        mInstanceField.setAccessible(true);
        final Object rawIActivityManager = mInstanceField.get(gDefault);

        if(hook) {
            Class IActivityManagerInterface = Class.forName("android.app.IActivityManager");
            Object proxyIActivityManager = Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(),
                    new Class[]{IActivityManagerInterface},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            if (method.getName().contains("bindService") || (method.getName().contains("startService"))) {
                                TLog.i(TAG, "method:" + method.getName() + " args:" + args);
                                if (args.length >= 3) {
                                    TLog.i(TAG, "method:" + method.getName() + " args[2]:" + args[2] + " args[1]:" + args[1]);
                                }
                                if (TLog.debug()) {
                                    final String stackTrace = Log.getStackTraceString(new Throwable());
                                    TLog.d(TAG, stackTrace);
                                }
                            }
                            // Forwards every method, logged or not, to the saved original so
                            // behaviour stays unchanged apart from the logging.
                            return method.invoke(rawIActivityManager, args);
                        }
                    });
            mInstanceField.set(gDefault, proxyIActivityManager);
        } else {
            mInstanceField.set(gDefault, gDefault);
        }
    }

    /*****   异步采集监听机制  ****/
    public interface SpeedTimeoutOrFeedShow{
        /**
         * Receives mApplication, which is still null if startListenerMainThread returned early.
         */
        public void speedTimeoutOrFeedShow(Application application);
    }
    /**
     * Any of the four triggers notifies the listeners, and only the first trigger does.
     */
    public static void setFeedShowOrTimeOut() {
        mFeedShowOrTimeOut = true;
        disPatchListenerSpeedTimeoutOrFeedShow();
    }
    public static void setSpeedTimeOut() {
        mSpeedTimeOut = true;
        disPatchListenerSpeedTimeoutOrFeedShow();
    }
    public static boolean checkSpeedTimeoutOrFeedShow() {
        return (mSpeedTimeOut || mFeedShowOrTimeOut);
    }
    public static boolean checkSpeedTimeoutOrFeedShowOrShowDialogOrShowAD() {
        return (mSpeedTimeOut || mFeedShowOrTimeOut || mShowDialog || mShowAD);
    }
    /**
     * Null listeners are ignored; a listener added after the one-time dispatch is never called.
     */
    public static void listenerSpeedTimeoutOrFeedShow(SpeedTimeoutOrFeedShow listener) {
        if (listener != null) {
            sListenerList.add(listener);
        }
    }

    /**
     * 通知所有监听者 只执行一次
     */
    private static synchronized void disPatchListenerSpeedTimeoutOrFeedShow() {
        // Class-level synchronization serializes concurrent triggers; the flag is set only after
        // the loop, so a listener that throws leaves dispatch open for a later trigger.
        if (sIsAlreadyDisPatchListenerSpeedTimeoutOrFeedShow) {
            return;
        }
        for(int index = 0; index < sListenerList.size(); index++) {
            sListenerList.get(index).speedTimeoutOrFeedShow(mApplication);
        }
        sIsAlreadyDisPatchListenerSpeedTimeoutOrFeedShow = true;
    }

    /**
     * 记录speed profile优化次数 版本更新后从1重新计数
     */
    private static int recordSpeedProfileCnt() {
        // Increments the persisted count, e.g. a stored 1 becomes 2; after a version change it
        // restarts at 1 and the new value is written back.
        int cnt = 0;
        SharedPreferences preferences = mApplication.getSharedPreferences(APP_SPEED_PROFILE_FILE, Context.MODE_PRIVATE);
        if (preferences != null) {
            if (!checkVersionCodeUpdate()) {
                cnt = preferences.getInt(APP_SPEED_PROFILE_CNT, 0);
                cnt++;
            } else {
                cnt = 1;
            }
            preferences.edit().putInt(APP_SPEED_PROFILE_CNT, cnt).apply();
        }
        return cnt;
    }

    /**
     * Loads the stored version once per process and writes the current one on mismatch, but keeps
     * the old value cached, e.g. stored 700 and current 710 report an update for the whole process
     * and not on the next launch. A first install reads 0 and counts as an update.
     */
    private static boolean checkVersionCodeUpdate() {
        if (sLastUpdateVersionCode < 0) {
            SharedPreferences preferences = mApplication.getSharedPreferences(APP_SPEED_PROFILE_FILE, Context.MODE_PRIVATE);
            sLastUpdateVersionCode = preferences.getInt(APP_LAST_UPDATE_VERSION_CODE, 0);
            if (sLastUpdateVersionCode != sCurUpdateVersionCode) {
                Log.i(TAG, "sLastUpdateVersionCode: " + sLastUpdateVersionCode + ", sCurUpdateVersionCode:" + sCurUpdateVersionCode);
                preferences.edit().putInt(APP_LAST_UPDATE_VERSION_CODE, sCurUpdateVersionCode).apply();
            }
        }
        return sLastUpdateVersionCode != sCurUpdateVersionCode;
    }

    /**
     * Returns the stored count for this version; after a version change it writes 0 back and
     * returns 0.
     */
    private static int getSpeedProfileCnt() {
        SharedPreferences preferences = mApplication.getSharedPreferences(APP_SPEED_PROFILE_FILE, Context.MODE_PRIVATE);
        if (preferences != null) {
            if (!checkVersionCodeUpdate()) {
                return preferences.getInt(APP_SPEED_PROFILE_CNT, 0);
            }
            // 版本更新 重置计数
            preferences.edit().putInt(APP_SPEED_PROFILE_CNT, 0).apply();
        }
        return 0;
    }
    /**
     * Uses addDirect because the count is far below sStartMonitorTime, so a count of 1 is stored
     * as the raw value 1.
     */
    private static void addMonitor4SpeedProfileCnt() {
        if (sSupportForceSpeedProfileOpt) {
            int cnt = getSpeedProfileCnt();
            if (cnt > 0) {
                addMonitorDuration("force-speed-profile-cnt", cnt, true);
            }
        }
    }

    /**
     * Each optimisation notification from TTBoostSpeedProfile adds one to the persisted count.
     */
    private static class LaunchMonitorSpeedProfileOptCallBack implements TTBoostSpeedProfile.SpeedProfileOptCallBack {

        @Override
        public void notifySpeedProfileOpt(int optMode, long nativeOptTime) {
            recordSpeedProfileCnt();
        }
    }

    private static LaunchMonitorSpeedProfileOptCallBack sLaunchMonitorSpeedProfileOptCallBack = new LaunchMonitorSpeedProfileOptCallBack();
    /**
     * Supplies the activity-name checks for the upload rules and triggers the one-time
     * ActivityThread handler hook.
     */
    private static Application.ActivityLifecycleCallbacks mCallback = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (!mCheckSplashActivity && !mCheckMainActivity) {
                // Only a created activity whose class name contains MainActivity sets all four
                // flags; any other activity leaves them unset and the check repeats for the next
                // created activity.
                if ((activity.getComponentName().getClassName().contains("MainActivity"))) {
                    mFirstActivityIsSplashActivity = true;
                    mSecondActivityIsMainActivity = true;
                    mCheckSplashActivity = true;
                    mCheckMainActivity = true;
                }
                Log.e(TAG, "[onActivityCreated] check  main activity:" + activity);
            }

            // Hooks once per process, and only when LooperScheduleOpt reports scheduling
            // optimisation as enabled.
            if (!isHookActivityThreadH && LooperScheduleOpt.getScheduleOpt()) {
                isHookActivityThreadH = true;
                hookActivityThreadHandler();
            }
            isOnCreateActivity = true;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Any started activity other than the splash or main activity marks the run as bad
            // data, since the launch was not direct.
            if (activity != null && activity.getComponentName() != null) {
                String className = activity.getComponentName().getShortClassName();
                if (className != null && (className.contains("SplashBadgeActivity") || className.contains("MainActivity"))) {
                    addMonitorDuration("onActivityStarted" + "-" + className, System.currentTimeMillis(), false);
                } else {
                    sBadData = true;
                }
            }
        }
        @Override
        public void onActivityResumed(Activity activity) {
            // Same name rule as onActivityStarted, recording the resume offset for the splash or
            // main activity.
            if (activity != null && activity.getComponentName() != null) {
                String className = activity.getComponentName().getShortClassName();
                if (className != null&& (className.contains("SplashBadgeActivity")
                        || className.contains("MainActivity"))) {
                    addMonitorDuration("onActivityResumed" + "-" + className, System.currentTimeMillis(), false);
                } else {
                    sBadData = true;
                }
            }
        }
        @Override
        public void onActivityDestroyed(Activity activity) { }
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
        @Override
        public void onActivityPaused(Activity activity) { }
        @Override
        public void onActivityStopped(Activity activity) { }
    };

    /**
     * Set by enableFeedDataForceSchedule and cleared after the Printer forces the feed message
     * through once.
     */
    private static boolean mOpenFeedDataForceSchedule = false;
    public static void enableFeedDataForceSchedule() {
        // Same disqualifiers as shouldOpenForceSchedule, except that the monitoring switch is not
        // checked here.
        if (sSupportForceSchedule && !sBadData && !checkShowDialog() && !checkShowAD() && mDirectToMain) {
            mOpenFeedDataForceSchedule = true;
            addMonitorDuration("enableFeedDataForceSchedule-call", System.currentTimeMillis(), false);
        }
    }
    public static boolean shouldFeedDataForceSchedule() {
        // Also requires a registered handler and all the force-schedule conditions at the moment
        // the Printer checks.
        return (mOpenFeedDataForceSchedule && (sFeedDataHandler != null) && shouldOpenForceSchedule());
    }
    public static void setFeedDataHandler(Handler h) {
        // The handler is kept only while monitoring is active and the run is still clean, so later
        // registrations are ignored.
        if(sSupportForceSchedule && sLaunchMonitorEnable && !sBadData && !checkShowDialog() && !checkShowAD()) {
            sFeedDataHandler = h;
            addMonitorDuration("setFeedDataHandler-call", System.currentTimeMillis(), false);
        }
    }
    public static boolean isSupportIdleHandlerHook(Context context) {
        // Bit 19 of the boost config; reads and caches the config through the given context.
        return (getBoostOptSpeedConfig(context) & 1 << 19) != 0;
    }

    public static boolean isSupportSyncBindViewHolder() {
        // Bit 23 of the boost config, read through the app context from ServiceManager.
        return (getBoostOptSpeedConfig(ServiceManager.getService(AppCommonContext.class).getContext()) & 1 << 23) != 0;
    }

    public static boolean isSupportSyncCreateViewHolder() {
        // Bit 21 of the boost config, read through the app context from ServiceManager.
        return (getBoostOptSpeedConfig(ServiceManager.getService(AppCommonContext.class).getContext()) & 1 << 21) != 0;
    }

    public static boolean isFeedShowOrTimeOut(){
        return mFeedShowOrTimeOut;
    }
}
