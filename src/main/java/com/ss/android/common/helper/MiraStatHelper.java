/*
 * Reports plugin statistics to the monitoring service under three service names. statPluginsInfo
 * sends one status-rate record per package with its installed version. onEvent builds a record of
 * package, version and optional message and sends it with a status and optional extra JSON, either
 * at once or 30 seconds later on the main thread. onPluginStart keeps the older record format,
 * which also copies the event name and status into the JSON. All methods are static and share only
 * the main-thread Handler.
 */
package com.ss.android.common.helper;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.article.common.monitor.MonitorToutiao;
import com.bytedance.frameworks.plugin.pm.PluginPackageManager;
import com.ss.android.common.app.AbsApplication;
import com.ss.android.common.util.ToolUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class MiraStatHelper {

    private static final String PLUGIN_STAT_SERVICE_NAME = "mira_plugin_stat";
    private static final String PLUGIN_INFO_STAT_SERVICE_NAME = "mira_plugin_info_stat";

    private static final String KEY_EXT_PLUGIN_NAME = "plugin_name";
    private static final String KEY_EXT_VERSION_CODE = "version_code";
    //兼容旧版本plugin_stat接口
    private static final String KEY_EXT_EVENT_NAME = "event_name";
    private static final String KEY_EXT_STATUS = "status_value";
    private static final String KEY_EXT_MESSAGE = "message";
    private static final String PLUGIN_START = "plugin_start";

    public static final int FAILED_STATUS = -1;

    public static final int START_STATUS = 1;

    public static final int SUCCESS_STATUS = 2;


    private static final String PLUGIN_STAT_SERVICE_V2_NAME = "mira_plugin_stat_v2";

    public static void statPluginsInfo(List<String> shouldInstallPluginPackageNames) {

        // Null and empty lists both send a single record with status 0 and no extra JSON instead
        // of sending nothing.
        if (shouldInstallPluginPackageNames == null || shouldInstallPluginPackageNames.size() == 0) {
            MonitorToutiao.monitorStatusRate(PLUGIN_INFO_STAT_SERVICE_NAME, 0, null);
        } else {
            // Checked once before the loop; outside the main process every record carries status 0
            // instead of the package manager's plugin status.
            boolean mainProcess = ToolUtils.isMainProcess(AbsApplication.getInst());
            for (String packageName : shouldInstallPluginPackageNames) {
                JSONObject extJson = new JSONObject();
                // A JSONException for one package is printed and only that package is skipped; the
                // loop goes on with the rest.
                try {
                    extJson.put(KEY_EXT_PLUGIN_NAME, packageName);
                    extJson.put(KEY_EXT_VERSION_CODE, PluginPackageManager.getInstalledPluginVersion(packageName));
                    MonitorToutiao.monitorStatusRate(PLUGIN_INFO_STAT_SERVICE_NAME,
                            mainProcess ? PluginPackageManager.getPluginStatus(packageName) : 0,
                            extJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 30 * 1000 ms = 30 seconds, the delay the four-argument onEvent waits before reporting.
     */
    private static final long MONITOR_DELAY = 30 * 1000;
    /**
     * Bound to the main Looper, so delayed reports run on the main thread whatever thread posted
     * them.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Returns at once and reports 30 seconds later through the five-argument overload with a null
     * extra; an empty package name is only rejected when the delayed run happens.
     */
    public static void onEvent(final String pluginPackageName, final int versionCode, final int status, final String message) {

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onEvent(pluginPackageName, versionCode, status, null, message);
            }
        }, MONITOR_DELAY);
    }

    public static void onEvent(final String pluginPackageName, final int versionCode, final int status, final String extra, final String message) {

        // An empty or null package name sends nothing at all.
        if (TextUtils.isEmpty(pluginPackageName)) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_EXT_PLUGIN_NAME, pluginPackageName);
            jsonObject.put(KEY_EXT_VERSION_CODE, versionCode);
            // The message key is only added when non-empty, so a null or empty message leaves it
            // out of the record.
            if (!TextUtils.isEmpty(message)) {
                jsonObject.put(KEY_EXT_MESSAGE, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject extJson = null;
        // extra must be JSON object text; an unparsable value is printed, extJson stays null, and
        // the record is still sent.
        if (!TextUtils.isEmpty(extra)) {
            try {
                extJson = new JSONObject(extra);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        MonitorToutiao.monitorStatusAndDuration(PLUGIN_STAT_SERVICE_V2_NAME, status, extJson, jsonObject);
    }

    /**
     * 兼容旧版本plugin_stat接口，上报插件启动事件
     */
    @Deprecated
    public static void onPluginStart(String pluginName, int version, int status, String msg) {
        // Always passes PLUGIN_START as the event name, so onEventLegacy always builds its JSON on
        // this path.
        onEventLegacy(pluginName, version, status, PLUGIN_START, msg);
    }

    /**
     * 按旧版本plugin_stat格式上报事件
     *
     * @param pluginName 插件包名
     * @param version 插件版本号
     * @param status 状态值
     * @param serviceName 事件名，为空时不附带扩展信息
     * @param msg 提示信息 可空可null
     */
    @Deprecated
    private static void onEventLegacy(String pluginName, int version, int status, String serviceName, String msg) {
        if (TextUtils.isEmpty(pluginName)) {
            return;
        }

        JSONObject jsonObject = null;
        // With an empty serviceName the record is still sent with its status, but with null extra
        // JSON.
        if (!TextUtils.isEmpty(serviceName)) {
            jsonObject = new JSONObject();
            try {
                jsonObject.put(KEY_EXT_PLUGIN_NAME, pluginName);
                jsonObject.put(KEY_EXT_VERSION_CODE, version);
                jsonObject.put(KEY_EXT_EVENT_NAME, serviceName);
                // The status goes both into the JSON under status_value and as the reported status
                // value.
                jsonObject.put(KEY_EXT_STATUS, status);
                if (!TextUtils.isEmpty(msg)) {
                    jsonObject.put(KEY_EXT_MESSAGE, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        MonitorToutiao.monitorStatusRate(PLUGIN_STAT_SERVICE_NAME, status, jsonObject);
    }

}
