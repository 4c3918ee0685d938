/*
 * Names of the startup durations reported through MonitorUtils.onTimer. Most keys come in _hot,
 * _cold and _first forms. The key helpers in ArticleMainMonitor choose hot first, then first-cold,
 * then cold. Keys beginning with appConstructor, appOnCreate, splashOn or mainOn get extra debug
 * logging by prefix, and the listed application-to-shown keys get it by exact match.
 */
package com.bytedance.ttstat;

public class NewMonitorConsts {

    static final String APPLICATION_DELAY_TO_FEED_SHOWN = "applicationDelayToFeedShown";
    /**
     * The only public key here; all the others are visible only inside this package.
     */
    public static final String FIRST_APPLICATION_TO_FEED_SHOWN = "firstApplicationToFeedShown";
    /**
     * Its value ends in "Show" while its name says SHOWN; the value is what reaches the monitor,
     * so reports are found under that string.
     */
    static final String FIRST_APPLICATION_TO_MAIN_SHOWN = "firstApplicationToMainShow";
    static final String HOT_APPLICATION_TO_FEED_SHOWN = "hotApplicationToFeedShown";
    static final String APPLICATION_TO_FEED_SHOWN = "applicationToFeedShown";
    static final String APPLICATION_TO_MAIN_SHOWN = "applicationToMainShow";

    /**
     * No prefix or exact-match rule in isNewMonitorKey covers this key, so it never gets debug
     * output.
     */
    static final String APPSTART_UNEXPECTED = "appstart_unexpected";

    static final String APP_ON_DELAYINIT = "appOnDelayInit";
    static final String APPLICATION_ATTACH_TO_FEED_SHOWN = "applicationAttachToFeedShown";
    /**
     * The appConstructor keys also pass the prefix test, so both the plain and the _first form get
     * debug output.
     */
    static final String APP_CONSTRUCT = "appConstructor";
    static final String APP_CONSTRUCT_FIRST = "appConstructor_first";

    static final String APP_ONCREATE = "appOnCreate";
    static final String APP_ONCREATE_FIRST = "appOnCreate_first";
    static final String APP_CONSTRUCT_TO_ONCREATE = "appConstructorToOnCreate";
    static final String APP_CONSTRUCT_TO_ONCREATE_FIRST = "appConstructorToOnCreate_first";

    /**
     * The FIRST_COLD constants carry the "_first" suffix, not "_first_cold".
     */
    static final String SPLASH_ONCREATE_HOT = "splashOnCreate_hot";
    static final String SPLASH_ONCREATE_COLD = "splashOnCreate_cold";
    static final String SPLASH_ONCREATE_FIRST_COLD = "splashOnCreate_first";

    static final String SPLASH_ONRESUME_HOT = "splashOnResume_hot";
    static final String SPLASH_ONRESUME_COLD = "splashOnResume_cold";
    static final String SPLASH_ONRESUME_FIRST_COLD = "splashOnResume_first";

    static final String SPLASH_ONCREATE_TO_ONRESUME_HOT = "splashOnCreateToOnResume_hot";
    static final String SPLASH_ONCREATE_TO_ONRESUME_COLD = "splashOnCreateToOnResume_cold";
    static final String SPLASH_ONCREATE_TO_ONRESUME_FIRST_COLD = "splashOnCreateToOnResume_first";

    static final String SPLASH_ONRESUME_MAIN_ONCREATE_HOT = "splashOnResumeToMainOnCreate_hot";
    static final String SPLASH_ONRESUME_MAIN_ONCREATE_COLD = "splashOnResumeToMainOnCreate_cold";
    static final String SPLASH_ONRESUME_MAIN_ONCREATE_FIRST_COLD = "splashOnResumeToMainOnCreate_first";

    static final String MAIN_ONCREATE_HOT = "mainOnCreate_hot";
    static final String MAIN_ONCREATE_COLD = "mainOnCreate_cold";
    static final String MAIN_ONCREATE_FIRST_COLD = "mainOnCreate_first";
    static final String MAIN_ONCREATE_TO_ONRESUME_HOT = "mainOnCreateToOnResume_hot";
    static final String MAIN_ONCREATE_TO_ONRESUME_COLD = "mainOnCreateToOnResume_cold";
    static final String MAIN_ONCREATE_TO_ONRESUME_FIRST_COLD = "mainOnCreateToOnResume_first";
    static final String MAIN_ONCREATE_TO_FEEDSHOW_HOT = "mainOnCreateToFeedShow_hot";
    static final String MAIN_ONCREATE_TO_FEEDSHOW_COLD = "mainOnCreateToFeedShow_cold";
    static final String MAIN_ONCREATE_TO_FEEDSHOW_FIRST_COLD = "mainOnCreateToFeedShow_first";
    static final String MAIN_ONRESUME_HOT = "mainOnResume_hot";
    static final String MAIN_ONRESUME_COLD = "mainOnResume_cold";
    static final String MAIN_ONRESUME_FIRST_COLD = "mainOnResume_first";
    /**
     * Has only a cold form; ArticleMainMonitor sends it once per process whether the start was
     * hot, first or cold.
     */
    static final String MAIN_ON_DELAYINIT_COLD = "mainOnDelayInit_cold";
}
