/*
 * Records webview page events as text entries in a trace file that FileUploadManager uploads under
 * the "webview_trace" type. An entry is written when the remote WebViewSettings trace config is
 * positive (enforced), or when onNewErrorPage has switched on autoEnable after enough error pages,
 * unless the config is negative (forceClose). Per app version, SharedPreferences hold how often
 * tracing was forced and how many uploads succeeded. Those counts, mirrored in State, cap how
 * often forcing may happen. Callers obtain the singleton, call start once to register the upload
 * callback, and then call saveTrace at key page methods.
 */
package com.bytedance.article.common.webviewlog;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.article.common.monitor.LogConstants;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.common.monitor.file.FileUploadManager;
import com.bytedance.article.common.monitor.file.IFileUploadCallBack;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.services.apm.api.IApmAgent;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.common.applog.AppLog;
import com.ss.android.settings.WebViewSettings;
import com.tt.filewriter.FileWriteHelper;
import com.tt.filewriter.WriteMateriel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 这个类用来在页面关键节点上记录log到文件中，该文件通过 FileUploadManager 上传，可以帮助定位页面问题。
 *
 * <h1>使用方法</h1>
 * <p>
 * 初始化{@code WebViewTraceHelper.getInstance(context).start();}
 * <p>
 * 在重要的方法打印logs{@code WebViewTraceHelper.getInstance().saveTrace();}
 * <p>
 * 是否打印堆栈 {@code printStackTrace};
 *
 * @see WebViewTraceHelper#saveTrace(String, Object, String, boolean)
 */
public class WebViewTraceHelper {

    private static final String TAG = "WebViewTraceHelper";

    public static final String WEBVIEWTRACE = "__webviewtrace";
    public static final String VERSION = "version";
    public static final String FORCE = "force";
    public static final String UPCOUNT = "upcount";
    public static final String DELETE = "delete";
    private static final String SAVE_SUFFIX = ".save";
    /**
     * Double-checked locking: volatile makes the constructed instance visible to threads that skip
     * the synchronized block.
     */
    private static volatile WebViewTraceHelper sWebViewTraceHelper;
    /**
     * Set only in onNewErrorPage and never cleared, so once on it stays on for the rest of the
     * process.
     */
    private volatile boolean autoEnable;
    /**
     * Refreshed from the config by isAutoEnable and each saveTrace; onNewErrorPage only reads the
     * last refreshed value, false before any refresh.
     */
    private boolean forceClose;
    /**
     * Counts error pages for the whole process and is never reset; the third one can trigger
     * auto-enable.
     */
    private int errorPageCount;
    private Context mContext;
    private String mTracePath;
    /**
     * Loaded lazily by ensureSate; stays null if loading threw, so a later call tries again.
     */
    private State state;
    // 文件如果大于等于14MB就删除
    private static final int DELETE_SIZE = 14 * 1024 * 1024;
    /**
     * Passed to FileWriteHelper as the write strategy's maxSize for every entry.
     */
    private static final int MAX_SIZE = 15 * 1024 * 1024;

    private final static SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    private WebViewTraceHelper(Context context) {
        mContext = context.getApplicationContext();
        // The path is built from the AppCommonContext service's context, not from the context
        // passed in.
        File webViewTracePath = new File(LogConstants.getFilePath(ServiceManager.getService(AppCommonContext.class).getContext()), "/webview/webview_trace.txt");
        this.mTracePath = webViewTracePath.getPath();
        File parent = webViewTracePath.getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }

        // Runs once per process at construction, so a file that has reached 14MB is dropped and
        // tracing starts a new one.
        if (webViewTracePath.exists() && webViewTracePath.length() >= DELETE_SIZE) {
            webViewTracePath.delete();
        }
    }

    /**
     * The context matters only on the first call; later calls return the existing instance and
     * ignore it.
     */
    public static WebViewTraceHelper getInstance(Context context) {
        if (sWebViewTraceHelper == null) {
            synchronized (WebViewTraceHelper.class) {
                if (sWebViewTraceHelper == null) {
                    sWebViewTraceHelper = new WebViewTraceHelper(context);
                }
            }
        }
        return sWebViewTraceHelper;
    }

    public static WebViewTraceHelper getInstance() {
        return getInstance(ServiceManager.getService(AppCommonContext.class).getContext());
    }

    public void start() {
        FileUploadManager.registerFileCallBack("webview_trace", new IFileUploadCallBack() {
            @Override
            public List<String> getUploadFileList() {
                List<String> fileList = new ArrayList<>();
                fileList.add(mTracePath);
                File deleteFile = new File(mTracePath + SAVE_SUFFIX);
                if (deleteFile.exists()) {
                    fileList.add(deleteFile.getAbsolutePath());
                }
                return fileList;
            }

            @Override
            public void notifyUploadBegin(String type) {

            }

            @Override
            public void notifyUploadEnd(String type, boolean isSuccess) {
                // Only successful uploads raise the stored upload count that limits forcing.
                if (isSuccess) {
                    recordFileUpload();
                }
            }
        });
    }

    private void ensureSate() {
        if (state != null) {
            return;
        }

        State tmp = new State();
        try {
            SharedPreferences sp = getSp();
            if (sp != null) {
                String version = sp.getString(VERSION, null);
                String curVersion = AppLog.getVersion(mContext);
                // When the stored version differs from the current one, or the current one is
                // null, both counts are reset to 0 and the new version stored. tmp keeps its zero
                // counts, so a new version starts with a fresh forcing budget.
                if (curVersion == null || !curVersion.equals(version)) {
                    sp.edit().putInt(FORCE, 0)
                            .putString(VERSION, curVersion)
                            .putInt(UPCOUNT, 0)
                            .apply();
                } else {
                    tmp.forceCount = sp.getInt(FORCE, 0);
                    tmp.fileUpCount = sp.getInt(UPCOUNT, 0);
                }
            }
            // State is assigned even when no preferences are available, with both counts 0.
            state = tmp;
        } catch (Exception ignored) {

        }
    }

    private void recordForce() {
        try {
            SharedPreferences sp = getSp();
            if (sp != null) {
                ensureSate();
                if (state != null) {
                    // The stored value is written from the in-memory count plus one, and then the
                    // in-memory count is raised, keeping both equal.
                    sp.edit().putInt(FORCE, state.forceCount + 1).apply();
                    state.forceCount++;
                }
            }
        } catch (Exception e) {

        }
    }

    private void recordFileUpload() {
        try {
            SharedPreferences sp = getSp();
            if (sp != null) {
                ensureSate();
                if (state != null) {
                    sp.edit().putInt(UPCOUNT, state.fileUpCount + 1).apply();
                    state.fileUpCount++;
                }
            }
        } catch (Exception e) {

        }
    }

    private SharedPreferences getSp() {
        if (mContext != null) {
            return mContext.getSharedPreferences(WEBVIEWTRACE, Context.MODE_PRIVATE);
        }
        return null;
    }

    public boolean isAutoEnable() {
        WebViewSettings trackSettings = SettingsManager.obtain(WebViewSettings.class);
        if (trackSettings != null) {
            // A negative config value means closed; forceClose keeps its previous value when no
            // settings object is available.
            forceClose = trackSettings.getWebViewTraceConfig() < 0;
        }
        if (autoEnable && !forceClose) {
            return true;
        }
        return false;
    }

    public void onNewErrorPage() {
        // Counted before the forceClose check, so error pages seen while closed still count if the
        // config later reopens tracing.
        errorPageCount++;
        if (forceClose) {
            return;
        }
        ensureSate();
        State tmp = state;
        // Nothing to decide if tracing is already on, or if the counts could not be loaded.
        if (autoEnable || tmp == null) {
            return;
        }

        // Forcing is allowed while forced fewer than 5 times, or up to 10 times if fewer than 5
        // uploads succeeded. It then needs an earlier force in this version or at least 3 error
        // pages. Example: counts 0/0 wait for the third error page. Force 6 with 2 uploads enables
        // on the first error page. Force 6 with 5 uploads never enables.
        if ((tmp.forceCount < 5 || (tmp.fileUpCount < 5 && tmp.forceCount < 10))
                && (tmp.forceCount > 0 || errorPageCount >= 3)) {
            autoEnable = true;
            recordForce();

            // tmp is the same object as state, so the reported forceCount already includes the
            // increment from recordForce.
            monitorForce(tmp);
        }
    }

    private void monitorForce(State tmp) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(FORCE + "Count", tmp.forceCount);
            jsonObject.put("errorPageCount", errorPageCount);
            jsonObject.put("fileUpCount", tmp.fileUpCount);
            IApmAgent iApmAgent = ServiceManager.getService(IApmAgent.class);
            if (iApmAgent != null) {
                // The forceCount is sent as the status value, with all three counters in the JSON
                // payload.
                iApmAgent.monitorStatusAndDuration("force_webview_trace", tmp.forceCount, jsonObject, null);
            } else {
                TLog.e(TAG, "iApmAgent == null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveTrace(String log, boolean isEnforced) {
        // Enforced entries skip both the autoEnable and forceClose checks.
        if (!isEnforced) {
            if (!autoEnable || forceClose) {
                return;
            }
        }
        WriteMateriel materiel = new WriteMateriel();
        materiel.filename = mTracePath;
        materiel.value = log;
        WriteMateriel.WriteStrategy strategy = new WriteMateriel.WriteStrategy();
        strategy.writeMode = 1;
        strategy.maxSize = MAX_SIZE;

        materiel.writeStrategy = strategy;
        FileWriteHelper.getInstance().writeMateriel(materiel);
    }

    private void saveTrace(String pageInfo, String action, boolean printStackTrace, String extra) {
        boolean isEnforced = false;
        // The config is read for every entry: greater than 0 enforces writing, less than 0 closes,
        // and 0 leaves the choice to autoEnable.
        WebViewSettings trackSettings = SettingsManager.obtain(WebViewSettings.class);
        if (trackSettings != null) {
            isEnforced = trackSettings.getWebViewTraceConfig() > 0;
            forceClose = trackSettings.getWebViewTraceConfig() < 0;
        }
        long time = System.currentTimeMillis();

        String date = sDateFormat.format(new Date(time));
        StringBuilder sb = new StringBuilder();
        // Entry shape: "date : <formatted>, time : <millis>, pageInfo : <act@hash>, methodInfo :
        // <action>, ". Optional extra and stack-trace parts each start on a new line, and a blank
        // line ends the entry.
        sb.append("date : ").append(date).append(", ")
                .append("time : ").append(time).append(", ")
                .append("pageInfo : ").append(pageInfo).append(", ")
                .append("methodInfo : ").append(action).append(", ");

        if (!TextUtils.isEmpty(extra)) {
            sb.append("\n").append("extraInfo : ").append(extra).append(", ");
        }
        if (printStackTrace) {
            // The Throwable is created here, so the stack shows this helper's frames above the
            // page method that called saveTrace.
            sb.append("\n").append("printStackTrace : ").append(Log.getStackTraceString(new Throwable())).append(", ");
        }
        sb.append("\n\n");
        saveTrace(sb.toString(), isEnforced);
    }

    public String getPageInfo(String act, Object target) {
        // Joins act and the target's hashCode, or 0 for a null target. For example, act "Detail"
        // with a target whose hash is 42 gives "Detail@42".
        String pageInfo = (act + "@" + ((target != null) ? (target.hashCode()) : 0));
        return pageInfo;
    }

    /**
     * 在各个页面中增加关键log.
     *
     * @param act        activity or fragment
     * @param target     webview`s client or chrome client
     * @param action     操作 如onPageStart
     * @param stackTrace 是否打印堆栈
     */
    public void saveTrace(String act, Object target, String action, boolean stackTrace) {
        saveTrace(getPageInfo(act, target), action, stackTrace, null);
    }

    /**
     * Each public overload builds the page info and defaults the stack trace to off and extra to
     * null unless given.
     */
    public void saveTrace(String act, Object target, String action) {
        saveTrace(getPageInfo(act, target), action, false, null);
    }

    public void saveTrace(String act, Object target, String action, String extra) {
        saveTrace(getPageInfo(act, target), action, false, extra);
    }

    public void saveTrace(String act, Object target, String action, String extra, boolean printStackTrace) {
        saveTrace(getPageInfo(act, target), action, printStackTrace, extra);
    }


    /**
     * In-memory copy of the stored force and upload counts for the current app version.
     */
    private static class State {
        private int forceCount;
        private int fileUpCount;
    }

}
