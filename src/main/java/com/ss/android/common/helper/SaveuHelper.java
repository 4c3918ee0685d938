/*
 * Connects the app to its patching (Frankie) and plugin (Mira, PluginPackageManager) libraries and
 * routes their events into monitoring. init configures Frankie with the app's patch directory,
 * version code and network call, and in the main process registers a plugin event listener whose
 * install results are posted to the main thread and handed to the registered first-install
 * listeners. initMonitor installs one MonitorListener on TTModuleConfigure that reports each event
 * itself, often through MiraStatHelper, and then forwards it to every listener added with
 * registerMonitorListener. The remaining static methods query installed plugins and patches and
 * return them as lists or JSON text.
 */
package com.ss.android.common.helper;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.text.TextUtils;

import com.bytedance.article.common.monitor.MonitorToutiao;
import com.bytedance.article.common.utils.XReporter;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.plugin.Mira;
import com.bytedance.frameworks.plugin.MiraPluginEventListener;
import com.bytedance.frameworks.plugin.pm.PluginPackageManager;
import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.bytedance.frankie.Frankie;
import com.bytedance.frankie.FrankieListener;
import com.bytedance.frankie.IFrankieConfig;
import com.bytedance.morpheus.Morpheus;
import com.meituan.robust.Patch;
import com.ss.android.common.app.AbsApplication;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.lib.MobClickCombiner;
import com.ss.android.common.util.ToolUtils;
import com.ss.android.saveu.DownloadCode;
import com.ss.android.saveu.MonitorListener;
import com.ss.android.saveu.TTModuleConfigure;
import com.ss.android.saveu.plugin.PluginDownloadManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaveuHelper {

    /**
     * Frankie's download codes are reported under this service as the status, unchanged.
     */
    public static final String SERVICE_PATCH_SUCCESS_DOWNLOAD_RATE = "tt_patch_success_download_rate";// 衡量下载补丁是否成功

    /**
     * Reported with 0 for a successful patch and 1 for a failed one, matching STATUS_PATCH_SUCCESS
     * and STATUS_PATCH_ERROR.
     */
    public static final String SERVICE_PATCH_SUCCESS_RATE = "tt_patch_success_rate";// 衡量补丁是否实施成功
    public final static String TYPE_PATCH_ERROR_LOG = "tt_patch_error_new_log";

    public static final int STATUS_PATCH_ERROR = 1;
    public static final int STATUS_PATCH_SUCCESS = 0;

    /**
     * Upper bound for waitForHotfixReady's polling: 3000 ms = 3 seconds.
     */
    private static final long MAX_WAIT_TIME = 3000L;

    private static final int SWITCH_USE_ROBUST_CLOSE = 11;
    private static final int SWITCH_CLOSE = 3;
    private static final int SWITCH_USE_ROBUST = 10;

    /**
     * Extra listeners fed by the listener from initMonitor; the copy-on-write set ignores
     * duplicates and iterates over a snapshot while others register.
     */
    private static final CopyOnWriteArraySet<MonitorListener> monitorListeners = new CopyOnWriteArraySet<>();

    public interface PluginFirstInstallResultListener {
        void onPluginFirstInstallResult(String packageName, boolean success);
    }

    /**
     * Created on the first registration; a plain list, so the same listener added twice is called
     * twice.
     */
    private static ArrayList<PluginFirstInstallResultListener> sPluginFirstInstallResultListeners = null;

    public static void rescueIfNeed() {
        Frankie.getInstance().rescueIfNeed();
    }

    private static Handler sMainHandler;

    /**
     * Creates the main-Looper Handler on first use, checking again under the lock on
     * AbsApplication.class before creating it.
     */
    private static Handler getMainHandler() {
        if (sMainHandler == null) {
            synchronized (AbsApplication.class) {
                if (sMainHandler == null) {
                    sMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return sMainHandler;
    }

    /**
     * Blocks the calling thread, polling every 5 ms until Frankie reports the hotfix ready or more
     * than 3000 ms have passed; both cases return the same way, so callers cannot tell a timeout
     * from readiness.
     */
    public static void waitForHotfixReady() {
        long start = System.currentTimeMillis();
        while (!Frankie.getInstance().isHotFixReady()) {
            long now = System.currentTimeMillis();
            if (now - start > MAX_WAIT_TIME) {
                return;
            }
            // An interrupt only ends the current sleep; polling continues until ready or timed
            // out.
            try {
                //try to sleep for a while
                Thread.sleep(5);
            } catch (InterruptedException e) {
                //swallow the exception here
            }
        }
    }

    /**
     * Registered by init only in the main process.
     */
    private static MiraPluginEventListener sMiraPluginEventListener = new MiraPluginEventListener() {
        @Override
        public void onPluginLoaded(String packageName) {
            if (Logger.debug()) {
                Logger.d("saveu", "SaveuHelper.onPluginLoaded:" + packageName);
            }
        }

        @Override
        public void onPluginInstallResult(final String packageName, final boolean success) {
            if (Logger.debug()) {
                Logger.d("saveu", "SaveuHelper.onPluginInstallResult:" + packageName + ", success = " + success);
            }
            // Posting hands the dispatch to the main thread, which onPluginFirstInstallResult is
            // annotated to run on.
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    onPluginFirstInstallResult(packageName, success);
                }
            });
        }
    };

    @Deprecated
    public static boolean getSetting() {
        // A remote patch is only requested with a network connection and a server device id;
        // without either it returns false and requests nothing.
        if (!NetworkUtils.isNetworkAvailable(AbsApplication.getInst()) || TextUtils.isEmpty(AppLog.getServerDeviceId())) {
            Logger.d("saveu", "not ready to getSetting.");
            return false;
        } else {
            Logger.d("saveu", "ready to getSetting");
        }
        Frankie.getInstance().loadRemotePatch();
        return true;
    }

    /**
     * The main-process check is taken once here and captured by the config and listener built
     * below.
     */
    public static void init(final int updateVersionCode, final String updateKey, int versionCode, final String appVersion) {
        final boolean isMainProcess = ToolUtils.isMainProcess(AbsApplication.getInst());
        IFrankieConfig frankieConfig = new IFrankieConfig() {
            @Nullable
            @Override
            public String getPatchDir() {
                return Frankie.getDefaultPatchDir(AbsApplication.getInst());
            }

            @NonNull
            @Override
            public String getUpdateVersionCode() {
                return String.valueOf(updateVersionCode);
            }

            @Override
            public boolean isMainProcess() {
                return isMainProcess;
            }

            @NonNull
            @Override
            public Application getApplication() {
                return AbsApplication.getInst();
            }

            @Nullable
            @Override
            public String executePatchRequest(int method, @NonNull String url, @NonNull byte[] headerBytes, @NonNull NetworkUtils.CompressType compressEncoding, @NonNull String requestBody)
                    throws Exception {
                return com.ss.android.common.util.NetworkUtils.executePost(method, url, headerBytes, compressEncoding, requestBody);
            }
        };
        // 60 * 60 * 1000 ms = one hour between patch requests; set even when Frankie.init below is
        // skipped.
        Frankie.getInstance().setRequestInterval(60 * 60 * 1000);
        FrankieListener frankieListener = new FrankieListener() {
            @Override
            public void onPatchResult(boolean result, Patch patch) {
                Logger.d("saveu", "onPatchResult result=" + result + ", patch=" + patch);
                // Only the main process reports patch results.
                if (isMainProcess) {
                    XReporter.newInstance().put("message", "onPatchResult").put("result", result).put("patch", patch.getMd5()).report();
                    MonitorUtils.monitorStatusRate(SaveuHelper.SERVICE_PATCH_SUCCESS_RATE, result ? 0 : 1, null);
                }
            }

            @Override
            public void onPatchInfoResponse(String s) {

            }

            @Override
            public void exceptionLog(String exception) {
                // Wraps the exception text under live_patch and sends it as a common log.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("live_patch", exception);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                MonitorUtils.monitorCommonLog(SaveuHelper.TYPE_PATCH_ERROR_LOG, jsonObject);
            }

            @Override
            public void onPatchDownloadResult(int code, String patchMd5) {
                try {
                    Logger.i("saveu", "onPatchDownloadResult status=" + code + ", patchMd5=" + patchMd5);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("patch_md5", patchMd5);
                    jsonObject.put("download_status", code);
                    // The download code is the reported status as is, and the md5 and code also go
                    // in the extra JSON.
                    MonitorUtils.monitorStatusRate(SaveuHelper.SERVICE_PATCH_SUCCESS_DOWNLOAD_RATE, code, jsonObject);
                } catch (JSONException e) {
                    Logger.e("saveu", "onPatchDownloadResult error.", e);
                }
            }

        };
        // Frankie is only initialized with a positive update version code and a non-empty
        // updateKey; otherwise the config and listener above are never handed over.
        if ((updateVersionCode > 0) && (!StringUtils.isEmpty(updateKey))) {
            Frankie.getInstance().init(frankieConfig, frankieListener);
        }

        if (isMainProcess) {
            Mira.registerMiraPluginEventListener(sMiraPluginEventListener);
        }
    }

    public static void initMonitor(final Context context) {
        // Only the first call installs a listener; later calls return once TTModuleConfigure
        // already holds one, whichever code set it.
        MonitorListener oldListener = TTModuleConfigure.getInstance(context).getMonitorListener();
        if (oldListener != null) {
            return;
        }

        MonitorListener monitorListener = new MonitorListener() {
            @Override
            public void monitorStatusRate(String serviceName, int status, JSONObject extJson) {
                // Each callback first does its own reporting, then forwards the same arguments to
                // every listener in monitorListeners.
                MonitorToutiao.monitorStatusRate(serviceName, status, extJson);
                if (monitorListeners != null) {
                    for (MonitorListener monitorListener : monitorListeners) {
                        if (monitorListener != null) {
                            monitorListener.monitorStatusRate(serviceName, status, extJson);
                        }
                    }
                }
            }

            @Override
            public void monitorPatch(String serviceName, int status, JSONObject extJson) {
                MonitorToutiao.monitorPatch(serviceName, status, extJson);
                if (monitorListeners != null) {
                    for (MonitorListener monitorListener : monitorListeners) {
                        if (monitorListener != null) {
                            monitorListener.monitorPatch(serviceName, status, extJson);
                        }
                    }
                }
            }

            @Override
            public void onEvent(Context context, String tagString, String lableString, long accString, long flowString, JSONObject extraObject) {
                MobClickCombiner.onEvent(context, tagString, lableString, accString, flowString, extraObject);
                if (monitorListeners != null) {
                    for (MonitorListener monitorListener : monitorListeners) {
                        if (monitorListener != null) {
                            monitorListener.onEvent(context, tagString, lableString, accString, flowString, extraObject);
                        }
                    }
                }
            }

            @Override
            public void onDownloadPlugin(String packageName, int saveuVersion, int downloadCode, int processCode, String fileName) {
                // Four download/process pairs map to status codes 40000, 41000, 42000 and 50001,
                // sent through MiraStatHelper's 30-second delayed onEvent with fileName as the
                // message; any other pair reports nothing here but is still forwarded.
                if (downloadCode == DownloadCode.DOWNLOAD_ING && processCode == DownloadCode
                    .PROCESS_START) {
                    MiraStatHelper.onEvent(packageName, saveuVersion, 40000, fileName);
                } else if (downloadCode == DownloadCode.DOWNLOAD_END && processCode == DownloadCode
                    .PROCESS_END) {
                    MiraStatHelper.onEvent(packageName, saveuVersion, 41000, fileName);
                } else if (downloadCode == DownloadCode.DOWNLOAD_END && processCode == DownloadCode
                    .PROCESS_ERROR) {
                    MiraStatHelper.onEvent(packageName, saveuVersion, 42000, fileName);
                } else if (downloadCode == DownloadCode.DOWNLOAD_END && processCode == DownloadCode
                    .PROCESS_DOWNLOAD_TIME) {
                    MiraStatHelper.onEvent(packageName, saveuVersion, 50001, fileName);
                }

                if (monitorListeners != null) {
                    for (MonitorListener monitorListener : monitorListeners) {
                        if (monitorListener != null) {
                            monitorListener.onDownloadPlugin(packageName, saveuVersion, downloadCode, processCode, fileName);
                        }
                    }
                }
            }

            @Override
            public void onDownloadPatch(String packageName, int version, int downloadCode) {
                // Patch download and install events are only forwarded, not reported here.
                if (monitorListeners != null) {
                    for (MonitorListener monitorListener : monitorListeners) {
                        if (monitorListener != null) {
                            monitorListener.onDownloadPatch(packageName, version, downloadCode);
                        }
                    }
                }
            }

            @Override
            public void onInstallPatch(String packageName, int status) {
                if (monitorListeners != null) {
                    for (MonitorListener monitorListener : monitorListeners) {
                        if (monitorListener != null) {
                            monitorListener.onInstallPatch(packageName, status);
                        }
                    }
                }
            }

            @Override
            public void onPluginStatus(String packageName, int versionCode, int status,
                        String extraInfo, String fileName) {
                // Sent without delay, with extraInfo as extra JSON text and fileName as the
                // message; the status change also marks PluginParameterHelper's cached mask stale
                // for its next read.
                MiraStatHelper.onEvent(packageName, versionCode, status, extraInfo, fileName);
                PluginParameterHelper.setNeedRefresh();
                if (monitorListeners != null) {
                    for (MonitorListener monitorListener : monitorListeners) {
                        if (monitorListener != null) {
                            monitorListener.onPluginStatus(packageName, versionCode, status, extraInfo, fileName);
                        }
                    }
                }
            }

        };
        TTModuleConfigure.getInstance(context).setMonitorListener(monitorListener);
    }

    public static void handleNetworkChanged(Context context, boolean isMobile) {
        PluginDownloadManager.getInstance(context).handleNetworkChanged(isMobile);
    }


    public static List<String> getAllPlugin() {
        return PluginPackageManager.getInstalledPackageNames();
    }

    /**
     * Builds a JSON array of packagename and versioncode objects for the installed plugins; with
     * none installed it returns "[]", and a JSONException skips only that item.
     */
    public static String getPluginInfo() {
        List<String> installItem = PluginPackageManager.getInstalledPackageNames();

        JSONArray jsonArray = null;
        if (installItem != null && installItem.size() > 0) {
            for (String item : installItem) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("packagename", item);
                    int version = PluginPackageManager.getInstalledPluginVersion(item);
                    jsonObject.put("versioncode", version);
                    if (jsonArray == null) {
                        jsonArray = new JSONArray();
                    }

                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }

        return jsonArray.toString();
    }

    public static String getPatchInfo() {
        JSONArray info = Frankie.getInstance().getPatchInfos();
        // Returns "[]" when Frankie has no patch info.
        if (info == null) {
            info = new JSONArray();
        }
        return info.toString();
    }

    public static void statPluginsInfo() {
        List<String> list = getAllPlugin();
        // Sends one record per installed plugin, or a single status-0 record when none are
        // installed.
        MiraStatHelper.statPluginsInfo(list);
    }

    public static boolean isPluginInstall(String packageName) {
        return PluginPackageManager.checkPluginInstalled(packageName);
    }

    public static void registerMonitorListener(MonitorListener monitorListener) {
        // Null is ignored; the same listener added twice stays once in the set.
        if (monitorListener != null) {
            monitorListeners.add(monitorListener);
        }
    }

    @Deprecated
    public static void forceDownload(String packageName) {
        // Hands the package name to Morpheus.install and reports no result.
        Morpheus.install(packageName);
    }

    /**
     * 注册一个“插件下发完成”的回调
     *
     * @param listener 回调 listener
     */
    public static void registerPluginFirstInstallResult(PluginFirstInstallResultListener listener) {
        if (listener == null) {
            return;
        }
        if (sPluginFirstInstallResultListeners == null) {
            sPluginFirstInstallResultListeners = new ArrayList<>();
        }
        sPluginFirstInstallResultListeners.add(listener);
    }

    public static void unRegisterPluginFirstInstallResult(PluginFirstInstallResultListener listener) {
        // Removes one occurrence; does nothing when no listener was ever registered.
        if (sPluginFirstInstallResultListeners != null) {
            sPluginFirstInstallResultListeners.remove(listener);
        }
    }

    @UiThread
    static void onPluginFirstInstallResult(String packageName, boolean success) {
        // Failed installs reach no listener, so listeners only ever receive success = true.
        if (!success) {
            return;
        }
        ArrayList<PluginFirstInstallResultListener> arrayList = sPluginFirstInstallResultListeners;
        if (arrayList != null) {
            // Copied to an array first, so a listener can register or unregister during dispatch
            // without disturbing the loop.
            PluginFirstInstallResultListener[] listeners = arrayList.toArray(new PluginFirstInstallResultListener[arrayList.size()]);
            for (PluginFirstInstallResultListener listener : listeners) {
                if (listener != null) {
                    listener.onPluginFirstInstallResult(packageName, success);
                }
            }
        }
    }
}
