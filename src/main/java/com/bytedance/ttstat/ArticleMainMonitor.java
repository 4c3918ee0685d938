/*
 * Times the main screen's startup lifecycle and reports each interval as a named duration through
 * MonitorUtils.onTimer. Instance fields hold the wall-clock times of onCreate begin, onCreate end
 * and onResume begin. Those three hooks must run before on_MainActivity_onResume_end for its
 * differences to mean anything. Startup flags and start times come from MonitorVariables and
 * StartupMonitor; they choose hot, first-cold or cold keys and limit reports to a window after the
 * start. on_ArticleMainActivity_onResume_End and uploadStartTime clear those shared flags after
 * reporting, so the next start begins from a clean state. Delay-init is reported once per process
 * through a static flag.
 */
package com.bytedance.ttstat;

import com.bytedance.article.common.monitor.MonitorVariables;

class ArticleMainMonitor {

    private long mOnCreateBeginTime;
    private long mOnCreateEndTime;
    private long mOnResumeBeginTime;

    private long mOnDelayInitBeginTime;
    /**
     * Static, so once delayInit_end sets it, no later instance of this class reports delay-init
     * again in the same process.
     */
    private static boolean sReportDelayInitDuration;

    public long getOnCreateBeginTime(){
        return mOnCreateBeginTime;
    }

    /**
     * Reports the ad-click-to-main interval only when a click time exists and the skip flag is
     * set, then clears both so a later resume cannot report the same click twice. uploadStartTime
     * runs before IsHasStartMain is set to true, so its hot-start branch can only report once an
     * earlier call here has already set that flag.
     */
    void on_ArticleMainActivity_onResume_End() {
        if (MonitorVariables.getClickSkipTime() > 0 && MonitorVariables.getIsClickSkipToMain()){
            MonitorUtils.onTimer("clickAdToMainTime",System.currentTimeMillis() - MonitorVariables.getClickSkipTime());
        }
        MonitorVariables.setClickSkipTime(0);
        MonitorVariables.setIsClickSkipToMain(false);
        uploadStartTime();
        MonitorVariables.setIsHasStartMain(true);
    }

    /**
     * Reports at most one start-to-main duration, and only for a direct launch during an app start
     * with no ad and no dialog shown. Hot starts are measured from the hot-start time and dropped
     * at 5000 ms or more. Cold starts are measured from the application start time, dropped at
     * 10000 ms or more, and labelled first, then delayed, then plain. Example: a start at 1000 and
     * a current time of 4500 give 3500 ms, sent as applicationToMain when neither the first-start
     * flag nor the delay flag is set.
     */
    private void uploadStartTime() {
        long currentTime = System.currentTimeMillis();
        StartupMonitor.saveOld();
        if (MonitorVariables.getIsDirestToMain() && !MonitorVariables.getHasShowAD() && MonitorVariables.getIsAppStart() && !MonitorVariables.getIsShowDialog()) {
            if (MonitorVariables.getIsHotStart()) {
                long hotStartTime = MonitorVariables.getHotStartTime();
                // currentTime > hotStartTime keeps the difference positive, and a hot-start time
                // of 0 fails the check.
                if (MonitorVariables.getIsHasStartMain() && MonitorVariables.getIsDirestToMain() && hotStartTime >0 && currentTime > hotStartTime) {
                    long startToMainTime = currentTime - hotStartTime;
                    if (startToMainTime < 5000) {
                        MonitorUtils.onTimer("hotApplicationToMain", startToMainTime);
                    }
                }
            } else {
                long applicationStartTime = MonitorVariables.getMainApplicationStartTime();
                if (applicationStartTime > 0 && currentTime > applicationStartTime) {
                    long startToMainTime = currentTime - applicationStartTime;
                    if (startToMainTime < 10000) {
                        if (MonitorVariables.getIsFirstStart()) {
                            MonitorUtils.onTimer("firstApplicationToMain", startToMainTime);
                        } else if (MonitorVariables.getDelayOneSecond()) {
                            MonitorUtils.onTimer("applicationDelayToMain", startToMainTime);
                        } else {
                            MonitorUtils.onTimer("applicationToMain", startToMainTime);
                        }
                    }
                }
            }
        }

        // These are cleared whether or not anything was reported, so a later resume without a
        // fresh start reports nothing; the zeroed start times also fail the "> 0" checks above.
        MonitorVariables.setIsDirestToMain(false);
        MonitorVariables.setHasShowAD(false);
        MonitorVariables.setIsHotStart(false);
        MonitorVariables.setIsShowDialog(false);
        MonitorVariables.setHotStartTime(0L);
        MonitorVariables.setMainApplicationStartTime(0L);
        MonitorVariables.setDelayOneSecond(false);
    }

    /**
     * Records the onCreate start used by onResume_end. When neither an ad nor a dialog was shown,
     * it also reports the gap since the splash screen's resume ended, kept only within (0, 10000)
     * ms. If the splash end time is 0, the difference equals the epoch milliseconds and fails the
     * upper bound.
     */
    public void on_MainActivity_onCreate_begin() {
        mOnCreateBeginTime = System.currentTimeMillis();

        boolean hasShowAd = MonitorVariables.getHasShowAD();
        boolean hasShowDialog = MonitorVariables.getIsShowDialog();
        if (!hasShowAd && !hasShowDialog) {
            long splashOnResumeEndTime = SplashMonitor.mSplashOnResumeEndTime;
            long splashToMainOnCreate = mOnCreateBeginTime - splashOnResumeEndTime;

            if (splashToMainOnCreate > 0 && splashToMainOnCreate < 10000) {
                MonitorUtils.onTimer(getSplashOnResumeEndToMainOnCreateDurationKey(), splashToMainOnCreate);
            }
        }
    }

    public void on_MainActivity_onCreate_end() {
        mOnCreateEndTime = System.currentTimeMillis();
    }

    public void on_MainActivity_onResume_begin() {
        mOnResumeBeginTime = System.currentTimeMillis();
    }

    /**
     * Splits main startup into three parts from the stored times: onCreate, the gap from onCreate
     * end to onResume begin, and onResume itself. Each part is sent only when it is positive, so a
     * hook that was skipped or ran out of order produces no report instead of a negative one.
     * checkValid first drops everything once too much time has passed since the start.
     */
    public void on_MainActivity_onResume_end() {
        long time = System.currentTimeMillis();
        if (!checkValid(time)) {
            return;
        }

        long mainOnCreate = mOnCreateEndTime - mOnCreateBeginTime;
        long durationMainOnCreateToOnResume = mOnResumeBeginTime - mOnCreateEndTime;
        long mainOnResume = time - mOnResumeBeginTime;

        if (mainOnCreate > 0) {
            MonitorUtils.onTimer(getMainOnCreateDurationKey(), mainOnCreate);
        }

        if (durationMainOnCreateToOnResume > 0) {
            MonitorUtils.onTimer(getMainOnCreateToOnResumeDurationKey(), durationMainOnCreateToOnResume);
        }

        if (mainOnResume > 0) {
            MonitorUtils.onTimer(getMainOnResumeDurationKey(),mainOnResume);
        }
    }

    /**
     * Reports the time from app start to first screen on cold starts only; hot starts pass
     * checkValid but send nothing here. The first-start flag chooses the key.
     */
    public void on_MainActivity_onFirstScreen() {
        long time = System.currentTimeMillis();
        if (!checkValid(time)) {
            return;
        }

        long mMainFeedTime = time - StartupMonitor.getMainApplicationStartTime();
        if (mMainFeedTime > 0) {
            if (!StartupMonitor.getIsHotStart()) {
                MonitorUtils.onTimer(MonitorVariables.getIsFirstStart() ? NewMonitorConsts.FIRST_APPLICATION_TO_MAIN_SHOWN :
                        NewMonitorConsts.APPLICATION_TO_MAIN_SHOWN, mMainFeedTime);
            }
        }
    }

    /**
     * Does nothing after the first report; otherwise it stamps the start time that delayInit_end
     * reads.
     */
    public void on_ArticleMainActivity_delayInit_begin() {
        if (sReportDelayInitDuration){
            return;
        }
        mOnDelayInitBeginTime = System.currentTimeMillis();
    }

    public void on_ArticleMainActivity_delayInit_end() {
        if (sReportDelayInitDuration){
            return;
        }
        // If begin never ran, the field is still 0 and this value equals the current epoch time.
        long time = System.currentTimeMillis() - mOnDelayInitBeginTime;
        MonitorUtils.onTimer(NewMonitorConsts.MAIN_ON_DELAYINIT_COLD, time);
        sReportDelayInitDuration = true;
    }

    /**
     * Accepts a time within 10000 ms of the hot-start time on a hot start, or within 20000 ms of
     * the application start time otherwise. A start time of 0 or less always fails. Example: a
     * cold start at 100000 with time 118000 gives 18000 ms and passes; a time of 121000 gives
     * 21000 ms and fails.
     */
    private boolean checkValid(long time){
        if (StartupMonitor.getIsHotStart()) {
            if (StartupMonitor.getHotStartTime() > 0 && time - StartupMonitor.getHotStartTime() < 10000) {
                return true;
            }
        } else {
            if (StartupMonitor.getMainApplicationStartTime() > 0 && time - StartupMonitor.getMainApplicationStartTime() < 20000) {
                return true;
            }
        }

        return false;
    }

    /**
     * The four key helpers share one rule: a hot start wins over a first start, and a start that
     * is neither gets the cold key.
     */
    private String getSplashOnResumeEndToMainOnCreateDurationKey() {
        if (StartupMonitor.getIsHotStart()) {
            return NewMonitorConsts.SPLASH_ONRESUME_MAIN_ONCREATE_HOT;
        } else if (MonitorVariables.getIsFirstStart()) {
            return NewMonitorConsts.SPLASH_ONRESUME_MAIN_ONCREATE_FIRST_COLD;
        }
        return NewMonitorConsts.SPLASH_ONRESUME_MAIN_ONCREATE_COLD;
    }

    private String getMainOnCreateToOnResumeDurationKey() {
        if (StartupMonitor.getIsHotStart()) {
            return NewMonitorConsts.MAIN_ONCREATE_TO_ONRESUME_HOT;
        } else if (MonitorVariables.getIsFirstStart()) {
            return NewMonitorConsts.MAIN_ONCREATE_TO_ONRESUME_FIRST_COLD;
        }
        return NewMonitorConsts.MAIN_ONCREATE_TO_ONRESUME_COLD;
    }

    private String getMainOnCreateDurationKey() {
        if (StartupMonitor.getIsHotStart()) {
            return NewMonitorConsts.MAIN_ONCREATE_HOT;
        } else if (MonitorVariables.getIsFirstStart()) {
            return NewMonitorConsts.MAIN_ONCREATE_FIRST_COLD;
        }
        return NewMonitorConsts.MAIN_ONCREATE_COLD;
    }

    private String getMainOnResumeDurationKey(){
        if (StartupMonitor.getIsHotStart()) {
            return NewMonitorConsts.MAIN_ONRESUME_HOT;
        } else if (MonitorVariables.getIsFirstStart()) {
            return NewMonitorConsts.MAIN_ONRESUME_FIRST_COLD;
        }
        return NewMonitorConsts.MAIN_ONRESUME_COLD;
    }
}
