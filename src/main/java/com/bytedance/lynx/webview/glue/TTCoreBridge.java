/*
 * Gives the glue layer one static entry point into the SDK, each method a thin hand-off to the
 * component that owns the data: TTWebContext for the loaded library, contexts, handler and
 * callbacks, EventStatistics for events and reports, JsonConfigManager for config lookups,
 * WebViewTagManager and URLRequestFlowCount for tags and traffic, ProcessUtils for the process
 * name and Log for log lines. @Keep on the class and every method keeps their names stable through
 * shrinking, so callers that resolve them by name still find them.
 */
package com.bytedance.lynx.webview.glue;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.bytedance.lynx.webview.extension.URLRequestFlowCount;
import com.bytedance.lynx.webview.extension.WebViewTagManager;
import com.bytedance.lynx.webview.internal.EventStatistics;
import com.bytedance.lynx.webview.internal.JsonConfigManager;
import com.bytedance.lynx.webview.internal.TTWebContext;
import com.bytedance.lynx.webview.util.Log;
import com.bytedance.lynx.webview.util.ProcessUtils;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

@Keep
public class TTCoreBridge {

    @Keep
    public static String getLoadSoVersionCode() {
        return TTWebContext.getInstance().getLoadSoVersionCode(true);
    }

    @Keep
    public static String getSoDirectory() {
        return TTWebContext.getInstance().getLibraryLoader().getLoadedSoDirectory();
    }

    @Keep
    public static void ensureResourcesLoaded(Context contextToLoadResources) {
        TTWebContext.getInstance().getLibraryLoader().ensureResourcesLoaded(contextToLoadResources);
    }

    @Keep
    public static Context getResourcesContext() {
        // Resources come from the application context held by TTWebContext, not from a separate
        // context.
        return getApplicationContext();
    }

    @Keep
    public static void reportData(String event_name, Map<String, Object> category, Map<String, Object> metric) {
        EventStatistics.reportData(event_name, category, metric);
    }

    @Keep
    public static AppInfoGetter getAppInfoGetter() {
        return TTWebContext.getAppInfoGetter();
    }

    @Keep
    public static Context getApplicationContext() {
        return TTWebContext.getInstance().getContext();
    }

    @Keep
    public static Handler getUIHandler() {
        return TTWebContext.getUIHandler();
    }

    @Keep
    public static void setHasLoadLibrary() {
        TTWebContext.setHasLoadLibrary();
    }

    @Keep
    public static boolean getAppInfoValid() {
        return TTWebContext.getAppInfoValid();
    }

    /**
     * The per-request byte counts and the request's tag set pass straight through to the flow
     * counter; nothing is summed here.
     */
    @Keep
    public static void onURLRequestCompletedForFlowCount(String url, long sentByteCount,
                                                         long receivedByteCount, long totalByteCount,
                                                         Set<String> tags) {
        URLRequestFlowCount.onURLRequestCompletedForFlowCount(url, sentByteCount, receivedByteCount, totalByteCount, tags);
    }

    @Keep
    public static Set<String> getTagList() {
        // Returns the snapshot built by WebViewTagManager, a fresh set on each call.
        return WebViewTagManager.getTagList();
    }

    @Keep
    public static String getCurProcessName(Context context) {
        // A null context falls back to the application context from TTWebContext instead of
        // failing.
        if (context == null) {
            return ProcessUtils.getCurProcessName(getApplicationContext());
        }
        return ProcessUtils.getCurProcessName(context);
    }

    /**
     * Takes a raw int event type and goes to sendCommonEvent, while glueSendCategoryEvent below
     * takes the EventType enum and goes to sendCategoryEvent.
     */
    @Keep
    public static void nativeSendCategoryEvent(int eventType, JSONObject categoryObj) {
        EventStatistics.sendCommonEvent(eventType, categoryObj);
    }

    @Keep
    public static void glueSendCategoryEvent(EventType eventType, @Nullable Object object) {
        EventStatistics.sendCategoryEvent(eventType, object);
    }

    @Keep
    public static void addEventExtentionInfo(String name, String value) {
        EventStatistics.addEventExtentionInfo(name, value);
    }

    /**
     * This and the three config getters after it forward the key and the caller's default to
     * JsonConfigManager; getProcessFeature also passes pid_type along.
     */
    @Keep
    public static String getStringConfig(String key, String defaultValue) {
        return JsonConfigManager.getInstance().getStringByKey(key, defaultValue);
    }

    @Keep
    public static int getIntConfig(String key, int defaultValue) {
        return JsonConfigManager.getInstance().getIntByKey(key, defaultValue);
    }

    @Keep
    public static boolean getBooleanConfig(String key, boolean defaultValue) {
        return JsonConfigManager.getInstance().getBooleanByKey(key, defaultValue);
    }

    @Keep
    public static boolean getProcessFeature(String feature, int pid_type, boolean defaultValue) {
        return JsonConfigManager.getInstance().getProcessFeature(feature, pid_type, defaultValue);
    }

    @Keep
    public static void glueSendAlog(String... params) {
        Log.eAlog(params);
    }

    @Keep
    public static boolean registerPackageLoadedCallback(String packageName, Runnable callback) {
        return TTWebContext.registerPackageLoadedCallback(packageName, callback);
    }
}
