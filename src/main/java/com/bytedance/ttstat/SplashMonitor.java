/*
 * Records timestamps at points in the splash activity's lifecycle and reports the elapsed
 * intervals through MonitorUtils.onTimer. Timestamps live in instance fields, so the hooks must
 * run on one instance in lifecycle order: onCreate begin, then resume, then ad show, then stop.
 * Flags and start times shared through MonitorVariables pick the hot, first or cold key and decide
 * whether a sample counts. Each interval is dropped unless it is strictly between 0 and
 * MAX_DURATION ms. That bound also drops any interval measured against a field still at 0, because
 * the result is a whole epoch time.
 */
package com.bytedance.ttstat;

import com.bytedance.article.common.monitor.MonitorVariables;
import com.bytedance.common.utility.Logger;

/**
 * 用于统计闪屏的打开耗时,包括冷启，热启
 */

class SplashMonitor {

    /**
     * Set when BaseSplashActivity onCreate begins; the baseline for the start-to-ad-show and
     * create-to-stop intervals.
     */
    private long mActivityStartTime;
    /**
     * If the ad shows before any resume, this is still 0, so resumeToAdShow comes out near the
     * epoch time and is dropped by the MAX_DURATION check.
     */
    private long mActivityResumeTime;// ActivityResume 的时间

    private long mSplashStartTime;//闪屏的开始显示时间
    private long mActivityStopTime;

    /**
     * Static, so it holds the most recent splash onResume end across all instances and other
     * classes can read it.
     */
    public static long mSplashOnResumeEndTime;

    private long mSplashOnCreateBeginTime, mSplashOnCreateEndTime;
    private long mSplashOnResumeBeginTime;

    /**
     * Upper bound in ms for every reported interval; 15000 is reported nowhere, since each check
     * is strictly less than.
     */
    public static final int MAX_DURATION = 15000;
    /**
     * Window in ms after the application ends within which this activity's creation still counts
     * as part of the same cold launch.
     */
    public static final int APP_TO_ACTIVITY_MAX_INTERVAL_CONSTANT = 200;

    /**
     * Stores the hot app start time first, so the next BaseSplashActivity resume can report
     * appHotStartTime. If the application ended at 1000 and this runs at 1150, 150 < 200 and the
     * app start time becomes the main application start time used by checkValid. At 1300 it is not
     * copied. With no recorded application end, the launch is flagged as a hot start.
     */
    public void on_BaseSplashActivity_onCreate_Begin() {
        //保存热启动开始时间
        MonitorVariables.setHotAppStartTime(System.currentTimeMillis());
        if (MonitorVariables.getApplicationEndTime() > 0) {
            if(System.currentTimeMillis() - MonitorVariables.getApplicationEndTime() < APP_TO_ACTIVITY_MAX_INTERVAL_CONSTANT){
                MonitorVariables.setMainApplicationStartTime(MonitorVariables.getAppStartTime());
            }
        }else{
            MonitorVariables.setIsHotStart(true);
        }
        mActivityStartTime = System.currentTimeMillis();
        MonitorVariables.setHotStartTime(mActivityStartTime);
    }

    /**
     * Stamps the ad show time that onStop later reads and reports three intervals. They run from
     * activity start, from resume, and from app start; the last is keyed by whether this is the
     * first start.
     */
    public void on_AbsSplashActivity_showOwnSplashAd(String className) {
        mSplashStartTime = System.currentTimeMillis();
        long duration = mSplashStartTime - mActivityStartTime;
        Logger.d(className, "Start activity to show Splash Pic Time = " + duration);
        if (duration > 0 && duration < MAX_DURATION) {
            MonitorUtils.onTimer("startToAdShowTime", duration);
        }

        long durationFromResumeToShow = mSplashStartTime - mActivityResumeTime;
        if (durationFromResumeToShow > 0 && durationFromResumeToShow < MAX_DURATION) {
            MonitorUtils.onTimer("resumeToAdShow", durationFromResumeToShow);
        }

        long durationToSplash = mSplashStartTime - MonitorVariables.getAppStartTime();
        if (durationToSplash > 0 && durationToSplash < MAX_DURATION) {
            if (MonitorVariables.getIsFirstStart()) {
                MonitorUtils.onTimer("firstApplicationToAdShow", durationToSplash);
            } else {
                MonitorUtils.onTimer("applicationToAdShow", durationToSplash);
            }
        }
    }

    /**
     * Same three intervals as the AbsSplashActivity hook; either path sets mSplashStartTime for
     * the later stop hook.
     */
    public void on_BaseSplashActivity_showOwnSplashAd(String className) {
        mSplashStartTime = System.currentTimeMillis();
        long duration = mSplashStartTime - mActivityStartTime;
        Logger.d(className, "Start activity to show Splash Pic Time = " + duration);
        if (duration > 0 && duration < MAX_DURATION) {
            MonitorUtils.onTimer("startToAdShowTime", duration);
        }

        long durationFromResumeToShow = mSplashStartTime - mActivityResumeTime;
        if (durationFromResumeToShow > 0 && durationFromResumeToShow < MAX_DURATION) {
            MonitorUtils.onTimer("resumeToAdShow", durationFromResumeToShow);
        }

        long durationToSplash = mSplashStartTime - MonitorVariables.getAppStartTime();
        if (durationToSplash > 0 && durationToSplash < MAX_DURATION) {
            if (MonitorVariables.getIsFirstStart()) {
                MonitorUtils.onTimer("firstApplicationToAdShow", durationToSplash);
            } else {
                MonitorUtils.onTimer("applicationToAdShow", durationToSplash);
            }
        }
    }

    /**
     * If no ad was shown, mSplashStartTime is 0 and splashAdShowTime is dropped by the range
     * check. The log line prints create-to-stop without any range filter.
     */
    public void on_SplashActivity_onStop_End(String className) {
        mActivityStopTime = System.currentTimeMillis();
        long duration = mActivityStopTime - mSplashStartTime;
        if (duration > 0 && duration < MAX_DURATION) {
            MonitorUtils.onTimer("splashAdShowTime", duration);
        }

        duration = mActivityStopTime - mActivityStartTime;
        if (duration > 0 && duration < MAX_DURATION) {
            MonitorUtils.onTimer("splashCreateToStop", duration);
        }

        Logger.d(className, "SplashActivity duration: " + (mActivityStopTime - mActivityStartTime)
        );
    }

    public void on_BaseSplashActivity_onResume_End() {
        // Resetting the hot app start time to 0 makes appHotStartTime report at most once per hot
        // start, since later resumes fail the > 0 check.
        if (MonitorVariables.getHotAppStartTime() > 0) {
            MonitorUtils.onTimer("appHotStartTime",
                    System.currentTimeMillis() - MonitorVariables.getHotAppStartTime());
            MonitorVariables.setHotAppStartTime(0);
        }
        this.mActivityResumeTime = System.currentTimeMillis();
    }

    public void on_SplashActivity_onCreate_begin(){
        mSplashOnCreateBeginTime = System.currentTimeMillis();
    }

    public void on_SplashActivity_onCreate_end(){
        mSplashOnCreateEndTime = System.currentTimeMillis();
        // Reports onCreate duration only when checkValid places the end time inside the current
        // launch window.
        if(checkValid(mSplashOnCreateEndTime)) {
            long time = mSplashOnCreateEndTime - mSplashOnCreateBeginTime;
            if (time > 0 && time < MAX_DURATION) {
                MonitorUtils.onTimer(getSplashOnCreateDurationKey(), time);
            }
        }
    }

    public void on_SplashActivity_onResume_begin(){
        mSplashOnResumeBeginTime = System.currentTimeMillis();
    }

    /**
     * Reports two intervals, from onCreate end to onResume begin and from onResume begin to
     * onResume end, both gated by checkValid on the end time.
     */
    public void on_SplashActivity_onResume_end(){
        long end = System.currentTimeMillis();
        mSplashOnResumeEndTime = System.currentTimeMillis();
        if(checkValid(end)) {
            long createToResume = mSplashOnResumeBeginTime - mSplashOnCreateEndTime;
            long time  = end - mSplashOnResumeBeginTime;
            if (createToResume > 0 && createToResume < MAX_DURATION) {
                MonitorUtils.onTimer(getSplashOnCreateToOnResumeDurationKey(), createToResume);
            }
            if (time > 0 && time < MAX_DURATION) {
                MonitorUtils.onTimer(getSplashOnResumeDurationKey(), time);
            }
        }
    }

    /**
     * 检测是否是有效范围
     */
    private boolean checkValid(long endTime){
        // Hot starts accept end times within 101000 ms of the hot start time, and cold starts
        // within 20000 ms of the main application start time. A start time of 0 always fails.
        // Example, cold: start 1000, end 15000 gives 14000 < 20000, so true.
        if(MonitorVariables.getIsHotStart()) {
            if (MonitorVariables.getHotStartTime() > 0 && endTime - MonitorVariables.getHotStartTime() < 101000L) {
                return true;
            }
        }else {
            if (MonitorVariables.getMainApplicationStartTime() > 0 && endTime - MonitorVariables.getMainApplicationStartTime() < 20000L) {
                return true;
            }
        }
        return false;
    }

    private String getSplashOnCreateToOnResumeDurationKey(){
        // Hot takes precedence over first start, and anything else is cold; the other two key
        // getters follow the same order.
        if(MonitorVariables.getIsHotStart()){
            return "splashOnCreateToOnResume_hot";
        }else if(MonitorVariables.getIsFirstStart()){
            return "splashOnCreateToOnResume_first";
        }else{
            return "splashOnCreateToOnResume_cold";
        }
    }

    private String getSplashOnCreateDurationKey(){
        if(MonitorVariables.getIsHotStart()){
            return "splashOnCreate_hot";
        }else if(MonitorVariables.getIsFirstStart()){
            return "splashOnCreate_first";
        }else{
            return "splashOnCreate_cold";
        }
    }

    private String getSplashOnResumeDurationKey(){
        if(MonitorVariables.getIsHotStart()){
            return "splashOnResume_hot";
        }else if(MonitorVariables.getIsFirstStart()){
            return "splashOnResume_first";
        }else{
            return "splashOnResume_cold";
        }
    }
}
