/*
 * Holds the string tags used to label log output for view creation, templates, the JS runtime and
 * Lottie.
 */
package com.ss.android.vangogh.api.log;

public class LogConstants {

    public static final String CREATE_VIEW_TAG = "vangogh-create-view";
    public static final String TEMPLATE_TAG = "vangogh-template";

    public static final String JS_RUNTIME_TAG = "vangogh-js-runtime";
    public static final String LOTTIME_TAG = "vangogh-lottie";


}
