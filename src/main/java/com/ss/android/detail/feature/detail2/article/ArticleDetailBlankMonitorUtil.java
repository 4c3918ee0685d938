/*
 * Logs and traces the article detail page's WebView lifecycle to help diagnose blank screens, and
 * counts preload failures against a limit. A static subscriber refreshes the cached log switch
 * whenever app settings update; until the first update arrives, isEnable re-reads the setting on
 * each call. The buildMsg overloads each feed the same tag and message into buildJsHook, which may
 * save a WebView trace, then return a TLog JSON payload for the caller to log. monitorResume and
 * monitorPause report a monitor event with the WebView's state and, when logging is enabled, also
 * log and trace it.
 */
package com.ss.android.detail.feature.detail2.article;

import android.webkit.WebView;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.common.utils.AbsEventSubscriber;
import com.bytedance.article.common.webviewlog.WebViewTraceHelper;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.detail.api.IArticleService;
import com.ss.android.article.base.app.setting.AppSettingUpdateEvent;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.detail.feature.detail.view.MyWebViewV9;
import com.ss.android.messagebus.Subscriber;

import org.json.JSONObject;

/**
 * 图文详情页黑屏监控相关逻辑
 */
public class ArticleDetailBlankMonitorUtil {
    public static final String TAG = "Tag_ArticleDetail_blank_util";
    private static final int MAX_BLANK_COUNT = 3;// 允许的最大预加载报错次数，达到后将禁用预加载

    /**
     * Defaults to true, so logging stays on if the article service is unavailable whenever the
     * config is read.
     */
    private static boolean sBlankLogEnable = true;// 开启页面生命周期监控日志
    /**
     * Set once the first settings-update event arrives; from then on isEnable returns the cached
     * switch instead of querying the service.
     */
    private static boolean sHasLoadConfig = false;
    private static AbsEventSubscriber sEventSubscriber;
    /**
     * Only increaseBlankCount changes this, and nothing in this class resets it.
     */
    private static int sBlankCount = 0;

    static {
        // Registration runs once, when the class is loaded; a failure is only logged, and isEnable
        // then keeps polling the settings on every call.
        try {
            sEventSubscriber = new AbsEventSubscriber() {

                @Subscriber
                public void onAppSettingsUpdate(AppSettingUpdateEvent event) {
                    TLog.w("ArticleDetailBlankMonitorUtil", "ArticleDetailBlankMonitorUtil loadConfig");
                    sHasLoadConfig = true;
                    updateConfig();
                }
            };
            sEventSubscriber.register();
        } catch (Exception e) {
            TLog.e("ArticleDetailBlankMonitorUtil", e);
        }
    }

    private static void updateConfig() {
        IArticleService iArticleService = ServiceManager.getService(IArticleService.class);
        // With no service the previous switch value is kept, which is true until a setting has
        // been read.
        if (iArticleService == null) {
            return;
        }
        // Any value of zero or more turns logging on; only a negative value turns it off.
        sBlankLogEnable = iArticleService.getDetailSettingsService().getWebViewTraceEnable() >= 0;
    }

    public static boolean isEnable() {
        if (!sHasLoadConfig) {
            updateConfig();
        }
        return sBlankLogEnable;
    }

    public static TLog.JsonFormat buildMsg(String func, String msg) {
        // The cast picks the String overload of buildJsHook, because a bare null would match both
        // the String and JSONObject versions and not compile; the trace info then reads
        // "ext=null".
        buildJsHook(func, msg, null, (String) null);
        return TLog.json().put("tag", func).put("msg", msg);
    }

    public static TLog.JsonFormat buildMsg(String func, String msg, WebView wv) {
        buildJsHook(func, msg, wv, (JSONObject) null);
        return TLog.json().put("tag", func).put("msg", msg);
    }

    public static TLog.JsonFormat buildMsg(String func, String msg, WebView wv, String ext) {
        buildJsHook(func, msg, wv, ext);
        return TLog.json().put("tag", func).put("msg", msg).put("ext", ext);
    }

    public static TLog.JsonFormat buildMsg(String func, String msg, WebView wv, TLog.JsonFormat jsonFormat) {
        // A null payload becomes a null JSON object, which the JSONObject overload turns into an
        // empty ext.
        buildJsHook(func, msg, wv, jsonFormat == null ? null : jsonFormat.build());
        return TLog.json().put("tag", func).put("msg", msg).fill(jsonFormat);
    }

    public static TLog.JsonFormat buildMsg(String func, String msg, WebView wv, JSONObject jo) {
        buildJsHook(func, msg, wv, jo);
        return TLog.json().put("tag", func).put("msg", msg).fill(jo);
    }

    public static void buildJsHook(String tag, String msg, WebView wv, String ext) {
        IArticleService iArticleService = ServiceManager.getService(IArticleService.class);
        // Traces are saved only when the setting is strictly above zero or auto-tracing is on, and
        // since && binds tighter than ||, auto-tracing applies even without the service. Example:
        // a setting of 0 keeps isEnable true but saves no trace unless auto-tracing is on.
        boolean enable = iArticleService != null && iArticleService.getDetailSettingsService()
                .getWebViewTraceEnable() > 0
                || WebViewTraceHelper.getInstance().isAutoEnable();
        InfoBuilder builder = null;
        try {
            // Produces "ext=<ext>" and, with a WebView, ",hc=<hash code>"; a null ext appears as
            // the text "null".
            builder = new InfoBuilder().parameter("ext", ext);
            if (wv != null) {
                builder.parameter("hc", wv.hashCode());
            }
        } catch (Exception e) {
            TLog.w(TAG, e);
        }
        // builder stays null only if the first parameter call threw, and in that case no trace is
        // saved.
        if (enable && builder != null) {
            try {
                WebViewTraceHelper.getInstance().saveTrace(tag, null, msg, builder.build(), false);
            } catch (Exception e) {
                TLog.w(TAG, e);
            }
        }
    }

    public static void buildJsHook(String tag, String msg, WebView wv, JSONObject jo) {
        try {
            buildJsHook(tag, msg, wv, jo == null ? "" : jo.toString());
        } catch (Exception e) {
            TLog.e(TAG, e);
        }
    }

    public static void monitorResume(String pageClass, String method,
                                     String func, WebView wv) {
        monitorStatus(pageClass, method, func, "resume", wv);
    }

    public static void monitorPause(String pageClass, String method,
                                    String func, WebView wv) {
        monitorStatus(pageClass, method, func, "pause", wv);
    }

    private static void monitorStatus(String pageClass, String method, String func,
                                      String ext, WebView wv) {
        try {
            JSONObject jsonObject = new JSONObject();
            if (wv != null) {
                // The state object is added only for a non-null WebView, and putOpt skips null
                // values, so a null pageClass, method or func is left out of the event.
                jsonObject.putOpt("webViewState", webViewState(wv));
            }
            jsonObject.putOpt("pageClass", pageClass);
            jsonObject.putOpt("method", method);
            jsonObject.putOpt("func", func);
            jsonObject.putOpt("ext", ext);
            // The monitor event is sent every time, whatever isEnable returns; only the TLog line
            // below depends on it, and building that message may also save a trace.
            AppLogNewUtils.onEventV3("__monitor_WebView", jsonObject);
            if (isEnable()) {
                TLog.w(TAG, buildMsg("ArticleDetailBlankMonitorUtil", "monitorStatus", wv,
                        TLog.json().put("func", func)));
            }
        } catch (Exception e) {
            TLog.w(TAG, e);
        }
    }

    public static JSONObject webViewState(WebView wv) {
        JSONObject jo = new JSONObject();
        if (wv != null) {
            try {
                // If any getter throws, the fields already added are kept and the partial object
                // is returned.
                jo.putOpt("visibility", wv.getVisibility());
                jo.put("progress", wv.getProgress());
                if (wv instanceof MyWebViewV9) {
                    jo.putOpt("pauseState", ((MyWebViewV9) wv).getPauseState());
                }
            } catch (Exception e) {
                TLog.w(TAG, e);
            }
        }
        return jo;
    }

    /**
     * 在这里做计数统计，达到阈值就会自动禁用预加载
     *
     * @return true - 达到阈值禁用预加载；false - 未达到阈值，可继续预加载
     */
    public static boolean increaseBlankCount() {
        // The count logged is the value before this failure is added.
        TLog.d(TAG, "increaseBlankCount preload error count: " + sBlankCount);
        // Increments before comparing: with a limit of 3, the first and second calls return false,
        // the third returns true, and every later call also returns true.
        sBlankCount++;
        if (sBlankCount >= MAX_BLANK_COUNT) {
            TLog.i(TAG, "increaseBlankCount WebView preload disabled");
            return true;
        }
        return false;
    }

    /**
     * Joins parameters as comma-separated key=value pairs in call order, for example ext=a,hc=42;
     * with no parameters build returns an empty string.
     */
    private static class InfoBuilder {

        StringBuilder sb;

        private InfoBuilder parameter(String key, Object value) {
            if (sb == null) {
                sb = new StringBuilder(key + "=" + value);
            } else {
                sb.append("," + key + "=" + value);
            }
            return this;
        }

        private String build() {
            if (sb == null) {
                return "";
            }
            return sb.toString();
        }
    }
}
