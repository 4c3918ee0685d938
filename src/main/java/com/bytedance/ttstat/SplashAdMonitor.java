/*
 * Times the splash ad screen in two spans: from onCreate to a picture ad being shown, and from
 * that showing to onStop. Each span is reported only within (0, 15000) ms. Showing the ad also
 * sets the shared has-shown-ad flag, which makes the main screen skip its launch-to-main reports.
 */
package com.bytedance.ttstat;

import com.bytedance.article.common.monitor.MonitorVariables;

class SplashAdMonitor {

    private long mStartActivityTime;
    private long mStopActivityTime;
    private long mShowAdTime;

    public void on_SplashAdActivity_onCreate_Begin(){
        mStartActivityTime = System.currentTimeMillis();
    }

    public void on_SplashAdActivity_showPicSplashAd() {
        mShowAdTime = System.currentTimeMillis();

        long start_ad = mShowAdTime - mStartActivityTime;
        if (start_ad > 0 && start_ad <15000) {
            MonitorUtils.onTimer("hotStartToAdShowTime", start_ad);
        }

        MonitorVariables.setHasShowAD(true);
    }

    public void on_SplashAdActivity_onStop_End() {
        mStopActivityTime = System.currentTimeMillis();
        // If no ad was shown, mShowAdTime is 0 and the epoch-sized difference fails the bound.
        long duration = mStopActivityTime - mShowAdTime;
        if (duration > 0 && duration < 15000) {
            MonitorUtils.onTimer("splashAdShowTime",duration);
        }
    }
}
