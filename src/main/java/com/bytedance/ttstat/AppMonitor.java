/*
 * Serves as the static entry point for startup timing. Hooks in the application, splash, splash-ad
 * and main activities call the static on_* methods, which forward to a monitor created on first
 * use for each Application or Activity and held in weak-keyed maps. registerLifeCycleListener
 * watches activity creation: it copies the application start and end times from MonitorVariables
 * into the shared ActivityPath, reports the constructor and onCreate durations, and appends
 * activities to the path until the path is full or rejects one. Simple splash events set values in
 * MonitorVariables directly, and feed and error events go to StartupMonitor.
 */
package com.bytedance.ttstat;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.bytedance.android.gaia.activity.SSActivity;
import com.bytedance.android.gaia.activity.mvp.SSMvpActivity;
import com.bytedance.article.common.monitor.MonitorVariables;

import java.util.Map;
import java.util.WeakHashMap;

public class AppMonitor {

    /**
     * Supplies the previous and current version codes that are passed along when the application
     * start time is uploaded.
     */
    public interface VersionCodeProvider {
        int getLastVersionCode();

        int getVersionCode();
    }


    /**
     * WeakHashMap keys let an entry disappear once its Activity or Application is no longer
     * strongly reachable. Each live context keeps one monitor, and a recreated activity gets a
     * fresh one.
     */
    private static final Map<Context, SplashMonitor> sSplashMonitors = new WeakHashMap<>();
    private static final Map<Context, SplashAdMonitor> sSplashAdMonitors = new WeakHashMap<>();
    private static final Map<Context, ArticleMainMonitor> sArticleMainMonitors = new WeakHashMap<>();
    private static final Map<Application, ApplicationMonitor> sApplicationMonitors = new WeakHashMap<>();

    /**
     * A single path is shared by every callback; it is created at class load and never replaced.
     */
    private static ActivityPath sActivityPath = new ActivityPath();

    public static long attachStart = 0;

    public static void setDebug(boolean debug) {
        MonitorUtils.setDebug(debug);
    }

    public static ActivityPath getActivityPath() {
        return sActivityPath;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static void registerLifeCycleListener(final Application application, final VersionCodeProvider versionCodeProvider) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                // A positive start time means the onCreate begin hook has set it and it has not
                // been reset to 0. The start and end times reach the path only the first time,
                // because ActivityPath ignores later values.
                if (MonitorVariables.getAppStartTime() > 0) {
                    sActivityPath.setApplicationTime(MonitorVariables.getAppStartTime());
                    sActivityPath.setApplicationEndTime(MonitorVariables.getApplicationEndTime());
                    MonitorVariables.uploadAppStartTime(versionCodeProvider.getLastVersionCode(), versionCodeProvider.getVersionCode());

                    // This reads the durations and then clears them, so a later pass through this
                    // block sees zeros and reports nothing.
                    uploadConstructorAndOnCreateDuration();
                }
                // Listening stops once the path rejects an activity or holds three. The activity
                // that fills the path is still added before unregistering.
                if (!sActivityPath.tryAdd(activity) || sActivityPath.isFull()) {
                    application.unregisterActivityLifecycleCallbacks(this);
                }
                // For these base activity types, an application end time more than 3000 ms old
                // sets the start time to 0, so later callbacks skip the upload block. The end time
                // is cleared in either case, which also stops this check from running again.
                if (activity instanceof SSMvpActivity || activity instanceof SSActivity) {
                    if (MonitorVariables.getApplicationEndTime() > 0) {
                        if (System.currentTimeMillis() - MonitorVariables.getApplicationEndTime() > 3000) {
                            MonitorVariables.setAppStartTime(0);
                        }
                        MonitorVariables.setApplicationEndTime(0);
                    }
                }

            }

            private void uploadConstructorAndOnCreateDuration() {

                ApplicationMonitor applicationMonitor = getApplicationMonitor(application);
                // For example, constructor times 1000 and 1040 and onCreate times 1050 and 1300
                // give 40, 10 and 250 ms. The _first timer names are used on a first launch.
                long constructorDuration = applicationMonitor.getConstructorDuration();
                long constructorToOnCreateDuration = applicationMonitor.getConstructorToOnCreateDuration();
                long onCreateDuration = applicationMonitor.getOnCreateDuration();
                applicationMonitor.clearContructorAndOnCreateTime();

                boolean isFirstLaunch = MonitorVariables.getIsFirstStart();
                if (checkValid(constructorDuration)) {
                    MonitorUtils.onTimer(isFirstLaunch ? "appConstructor_first" : "appConstructor", constructorDuration);
                }
                if (checkValid(constructorToOnCreateDuration)) {
                    MonitorUtils.onTimer(isFirstLaunch ? "appConstructorToOnCreate_first" : "appConstructorToOnCreate", constructorToOnCreateDuration);
                }
                if (checkValid(onCreateDuration)) {
                    MonitorUtils.onTimer(isFirstLaunch ? "appOnCreate_first" : "appOnCreate", onCreateDuration);
                }
            }

            // Zero or negative durations are not reported; zero is what a cleared or unset pair of
            // times yields.
            private boolean checkValid(long duration) {
                return duration > 0;
            }

            // The remaining lifecycle events are not used.
            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }


        });
    }

    /**
     * Application hooks forward to the one ApplicationMonitor for that Application, created on
     * first use. Begin and end calls for a pair must therefore pass the same instance.
     */
    public static void on_Application_constructor_begin(Application application) {
        getApplicationMonitor(application).on_Application_constructor_begin();
    }

    public static void on_Application_constructor_end(Application application) {
        getApplicationMonitor(application).on_Application_constructor_end();
    }

    public static void on_ArticleApplication_onCreate_begin(Application application) {
        getApplicationMonitor(application).on_ArticleApplication_onCreate_begin();
    }

    public static void on_ArticleApplication_onCreate_end(Application application) {
        getApplicationMonitor(application).on_ArticleApplication_onCreate_end();
    }

    public static void on_ArticleApplication_attachBase_begin(Application application) {
        getApplicationMonitor(application).on_ArticleApplication_attachBase_begin();
    }

    public static void on_ArticleApplication_attachBase_end(Application application) {
        getApplicationMonitor(application).on_ArticleApplication_attachBase_end();
    }

    public static void on_ArticleApplication_delayInit_begin(Application application) {
        getApplicationMonitor(application).on_ArticleApplication_delayInit_begin();
    }

    public static void on_ArticleApplication_delayInit_end(Application application) {
        getApplicationMonitor(application).on_ArticleApplication_delayInit_end();
    }

    public static void on_NewMediaApplication_plugin_init_after(Application application, boolean isFirst) {
        getApplicationMonitor(application).on_NewMediaApplication_plugin_init_after(isFirst);
    }

    public static void on_NewMediaApplication_plugin_init_before(Application application, boolean isFirst) {
        getApplicationMonitor(application).on_NewMediaApplication_plugin_init_before(isFirst);
    }

    /**
     * Splash hooks key their monitor by the Activity instance, and the tag passed along is the
     * activity's simple class name.
     */
    public static void on_AbsSplashActivity_showOwnSplashAd(Activity activity) {
        getSplashMonitor(activity).on_AbsSplashActivity_showOwnSplashAd(getTag(activity));
    }

    public static void on_BaseSplashActivity_onCreate_begin(Activity activity) {
        getSplashMonitor(activity).on_BaseSplashActivity_onCreate_Begin();
    }

    public static void on_BaseSplashActivity_showOwnSplashAd(Activity activity) {
        getSplashMonitor(activity).on_BaseSplashActivity_showOwnSplashAd(getTag(activity));
    }

    public static void on_SplashActivity_onStop_end(Activity activity) {
        getSplashMonitor(activity).on_SplashActivity_onStop_End(getTag(activity));
    }

    public static void on_BaseSplashActivity_onResume_end(Activity activity) {
        getSplashMonitor(activity).on_BaseSplashActivity_onResume_End();
    }

    /**
     * Splash-ad hooks keep their own monitor per activity, separate from the splash monitor.
     */
    public static void on_SplashAdActivity_onCreate_begin(Activity activity) {
        getSplashAdMonitor(activity).on_SplashAdActivity_onCreate_Begin();
    }

    public static void on_SplashAdActivity_showPicSplashAd(Activity activity) {
        getSplashAdMonitor(activity).on_SplashAdActivity_showPicSplashAd();
    }

    public static void on_SplashAdActivity_onStop_end(Activity activity) {
        getSplashAdMonitor(activity).on_SplashAdActivity_onStop_End();
    }

    /**
     * Only sets a flag in MonitorVariables; no monitor is created.
     */
    public static void on_BaseSplashActivity_onAdShow() {
        MonitorVariables.setHasShowAD(true);
    }

    public static void on_SplashActivity_onCreate_begin(Activity activity) {
        getSplashMonitor(activity).on_SplashActivity_onCreate_begin();
    }

    public static void on_SplashActivity_onCreate_end(Activity activity) {
        getSplashMonitor(activity).on_SplashActivity_onCreate_end();
    }

    public static void on_SplashActivity_onResume_begin(Activity activity) {
        getSplashMonitor(activity).on_SplashActivity_onResume_begin();
    }

    public static void on_SplashActivity_onResume_end(Activity activity) {
        getSplashMonitor(activity).on_SplashActivity_onResume_end();
    }

    /**
     * Main activity hooks share one ArticleMainMonitor per activity instance, so onCreate,
     * onResume, delayInit and first-screen events from the same activity collect in one object.
     */
    public static void on_MainActivity_onCreate_begin(Activity activity) {
        getArticleMainMonitor(activity).on_MainActivity_onCreate_begin();
    }

    public static void on_MainActivity_onCreate_end(Activity activity) {
        getArticleMainMonitor(activity).on_MainActivity_onCreate_end();
    }

    public static void on_MainActivity_onResume_begin(Activity activity) {
        getArticleMainMonitor(activity).on_MainActivity_onResume_begin();
    }

    public static void on_MainActivity_onResume_end(Activity activity) {
        getArticleMainMonitor(activity).on_MainActivity_onResume_end();
    }

    /**
     * Splash user events record a click time or set flags in MonitorVariables.
     */
    public static void splash_onSkipClickEvent() {
        MonitorVariables.setClickSkipTime(System.currentTimeMillis());
    }

    public static void splash_clickSkipToMainEvent() {
        MonitorVariables.setIsClickSkipToMain(true);
    }

    public static void splash_showDialogEvent() {
        MonitorVariables.setIsShowDialog(true);
    }

    public static void splash_directToMainEvent() {
        MonitorVariables.setIsDirestToMain(true);
    }

    public static void on_ArticleMainActivity_onResume_end(Activity activity) {
        getArticleMainMonitor(activity).on_ArticleMainActivity_onResume_End();
    }

    public static void on_ArticleMainActivity_delayInit_begin(Activity activity) {
        getArticleMainMonitor(activity).on_ArticleMainActivity_delayInit_begin();
    }

    public static void on_ArticleMainActivity_delayInit_end(Activity activity) {
        getArticleMainMonitor(activity).on_ArticleMainActivity_delayInit_end();
    }

    public static void on_MainActivity_onFirstScreen(Activity activity) {
        getArticleMainMonitor(activity).on_MainActivity_onFirstScreen();
    }

    /**
     * Forwarded unchanged to StartupMonitor.
     */
    public static void onFeedFirstShown(Context activity) {
        StartupMonitor.onFeedFirstShown(activity);
    }

    public static void tryRecordSuspectUnExceptEvent(String tag, long msg1, Throwable ex) {
        StartupMonitor.tryRecordSuspectUnExceptEvent(tag, msg1, ex);
    }

    @Deprecated
    public static boolean isHasColdStartShowFeed() {
        return StartupMonitor.isHasColdStartShowFeed();
    }

    /**
     * Looks up the monitor for this context, and creates and stores one if none exists yet.
     */
    private static SplashMonitor getSplashMonitor(Context activity) {
        SplashMonitor monitor = sSplashMonitors.get(activity);
        if (monitor == null) {
            monitor = new SplashMonitor();
            sSplashMonitors.put(activity, monitor);
        }
        return monitor;
    }

    private static SplashAdMonitor getSplashAdMonitor(Context activity) {
        SplashAdMonitor monitor = sSplashAdMonitors.get(activity);
        if (monitor == null) {
            monitor = new SplashAdMonitor();
            sSplashAdMonitors.put(activity, monitor);
        }
        return monitor;
    }

    static ArticleMainMonitor getArticleMainMonitor(Context activity) {
        ArticleMainMonitor monitor = sArticleMainMonitors.get(activity);
        if (monitor == null) {
            monitor = new ArticleMainMonitor();
            sArticleMainMonitors.put(activity, monitor);
        }
        return monitor;
    }

    /**
     * Same get-or-create pattern, keyed by the Application.
     */
    private static ApplicationMonitor getApplicationMonitor(Application application) {
        ApplicationMonitor applicationMonitor = sApplicationMonitors.get(application);
        if (applicationMonitor == null) {
            applicationMonitor = new ApplicationMonitor();
            sApplicationMonitors.put(application, applicationMonitor);
        }
        return applicationMonitor;
    }

    /**
     * Creates the monitor if needed, and returns 0 until the onCreate begin hook has run.
     */
    public static long getAppOnCreateStart(Application application) {
        return getApplicationMonitor(application).getAppOnCreateStart();
    }

    private static String getTag(Activity activity) {
        return activity.getClass().getSimpleName();
    }

}
