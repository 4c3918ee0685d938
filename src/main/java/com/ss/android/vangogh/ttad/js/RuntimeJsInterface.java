/*
 * Connects a JavaScript runtime to native code through @JavascriptInterface methods. Messages go
 * to MessageParser along with an IUIService that finds views by id, tracking events go to the
 * ITrackHandler, key/value pairs live in the runtime map passed to the constructor, and global
 * info is returned as JSON with ampersands escaped. createNativeView posts view creation to the
 * main looper, blocks the calling thread on mLock until it finishes, and then returns the new
 * view's id. setTemplateCreator must be called first; until then createNativeView returns null.
 */
package com.ss.android.vangogh.ttad.js;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.ss.android.vangogh.ViewContextData;
import com.ss.android.vangogh.api.js.IVanGoghJsInterface;
import com.ss.android.vangogh.api.log.LoggerHelper;
import com.ss.android.vangogh.message.js.parse.IUIService;
import com.ss.android.vangogh.message.js.parse.MessageParser;
import com.ss.android.vangogh.util.AdInstallUtils;
import com.ss.android.vangogh.util.VanGoghErrorHandler;
import com.ss.android.vangogh.util.VanGoghViewUtils;
import com.ss.android.vangogh.views.base.ITemplateCreator;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RuntimeJsInterface implements IVanGoghJsInterface {

    private Context mContext;
    private JSONObject mGlobalInfo;
    private ITrackHandler mTrackHandler;
    /**
     * Passed to MessageParser with each message, so parsing is tied to this runtime.
     */
    private int mJsRuntimeId;
    /**
     * Written on the UI thread by the runnable that createNativeView posts, and read by the
     * calling thread after its wait on mLock returns.
     */
    private View mTemplateView;
    private ITemplateCreator mTemplateCreator;
    private ViewContextData mViewContextData;
    /**
     * elapsedRealtime of the previous log call; 0 means no call has been made yet.
     */
    private long mLastLogTimeStamp = 0;
    /**
     * Monitor that createNativeView's calling thread waits on and that the posted UI runnable
     * notifies.
     */
    private final Object mLock = new Object();
    /**
     * The constructor stores the caller's map reference, so putKeyValue writes are visible to
     * whoever else holds that map.
     */
    private Map<String, String> mRuntimeMap;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds views registered by createNativeView while the context data has no id map of its own.
     */
    private final Map<String, View> mCreatedViewIdMap = new HashMap<>();
    /**
     * Resolves ids for MessageParser. Returns null when no context data is set, the id is empty,
     * or neither the context data's id map nor mCreatedViewIdMap holds the id.
     */
    private IUIService mUiService = new IUIService() {
        @Override
        public View getViewById(String viewId) {
            if (mViewContextData == null || TextUtils.isEmpty(viewId)) {
                return null;
            }
            // The context data's own map is checked first, so an id found there takes precedence
            // over the same id in mCreatedViewIdMap.
            Map<String, View> viewIdMap = mViewContextData.getViewIdMap();
            View view = viewIdMap != null ? viewIdMap.get(viewId) : null;
            return view != null ? view : mCreatedViewIdMap.get(viewId);
        }
    };

    /**
     * Only stores references; the template creator and view context data are supplied later
     * through the package-private setters.
     */
    public RuntimeJsInterface(Context context, int jsRuntimeId, JSONObject globalInfo, @NonNull Map<String, String> runtimeMap,
                              ITrackHandler trackHandler) {
        this.mGlobalInfo = globalInfo;
        this.mContext = context;
        this.mJsRuntimeId = jsRuntimeId;
        this.mRuntimeMap = runtimeMap;
        this.mTrackHandler = trackHandler;
    }

    @Override
    public void setScript(String name, String script) {

    }

    @Override
    public void setStyle(String style) {

    }

    @Override
    public void setRenderString(String rs) {

    }

    @JavascriptInterface
    @Override
    public String onMessage(String message) {
        LoggerHelper.getLogger().v("vangogh-js-runtime", "onMessage: " + message);
        // The runtime id and the id resolver go along with the raw message, and the parser's
        // result is returned to JavaScript unchanged.
        String ret = MessageParser.parse(mJsRuntimeId, message, mUiService);
        return ret;
    }

    @JavascriptInterface
    @Override
    public void track(String event) {
        // Events are dropped when no handler was given.
        if (mTrackHandler != null) {
            mTrackHandler.track(event);
        }
    }

    @JavascriptInterface
    @Override
    public void putKeyValue(String key, String value) {
        // A null or empty key is ignored, and so is a missing map.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (mRuntimeMap != null) {
            mRuntimeMap.put(key, value);
        }
    }

    @JavascriptInterface
    @Override
    public String getValue(String key) {
        // Returns null for an empty key, a missing map, or a key that is not stored.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (mRuntimeMap != null) {
            return mRuntimeMap.get(key);
        }
        return null;
    }

    @JavascriptInterface
    @Override
    public String getGlobalData() {
        try {
            // Only ampersands are escaped, e.g. {"a":"x&y"} becomes {"a":"x&amp;y"}. If
            // mGlobalInfo is null, the exception is caught and "" is returned.
            String globalData = mGlobalInfo.toString().replace("&", "&amp;");
            return globalData;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("BaseJsInterface", e.getMessage());
        }
        return "";
    }

    @JavascriptInterface
    @Override
    public boolean canOpen(String packageName) {
        try {
            // An empty package name gives false without a lookup, and any exception during the
            // lookup also ends in false.
            if (TextUtils.isEmpty(packageName)) {
                return false;
            }
            return AdInstallUtils.isThirdAppInstalled(mContext, packageName);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("BaseJsInterface", e.getMessage());
        }
        return false;
    }

    @JavascriptInterface
    @Override
    public void log(String TAG, String mes) {
        if (TextUtils.isEmpty(TAG) || TextUtils.isEmpty(mes)) {
            return;
        }
        // elapsedRealtime is unaffected by wall-clock changes; for example, calls at 1000 and 1250
        // ms log logDuration[250].
        final long timeStamp = SystemClock.elapsedRealtime();
        long duration = 0;
        // The first call reports a duration of 0 because there is no earlier timestamp to
        // subtract.
        if (mLastLogTimeStamp != 0) {
            duration = timeStamp - mLastLogTimeStamp;
        }
        mLastLogTimeStamp = timeStamp;
        Log.v(TAG, "message::[" + mes + "] || logDuration[" + duration + "]");
    }

    @Override
    @JavascriptInterface
    public String createNativeView(String templateUrl) {
        LoggerHelper.getLogger().v("vangogh-js-runtime", "createNativeView tempate_url: " + templateUrl);
        // Both early returns happen before anything is posted, so the caller never blocks in these
        // cases.
        if (TextUtils.isEmpty(templateUrl)) {
            return null;
        }
        if (mTemplateCreator == null) {
            return null;
        }
        // The view must be created on the UI thread; block until it is done.
        synchronized (mLock) {
            // Cleared before each post so that a view left from an earlier call is not returned if
            // createView throws this time.
            mTemplateView = null;
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mTemplateView = mTemplateCreator.createView(templateUrl);
                    } catch (Exception e) {
                        LoggerHelper.getLogger().e("vangogh-js-runtime", "js运行时调用createView创建view失败");
                        VanGoghErrorHandler.safeThrowRuntimeException(e, "js运行时调用createView创建view失败");
                    } finally {
                        // Notifying in finally wakes the waiting thread whether createView
                        // succeeds or throws. The caller holds mLock from the post until wait()
                        // releases it, so this notify cannot run before the wait begins.
                        synchronized (mLock) {
                            mLock.notifyAll();
                        }
                    }
                }
            });

            try {
                // On interruption the stack trace is printed and execution continues with whatever
                // mTemplateView holds.
                mLock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (mTemplateView == null) {
            return null;
        }
        // Uses the context data's id map if it has one; otherwise it uses mCreatedViewIdMap, which
        // getViewById checks second.
        Map<String, View> viewIdMap = mViewContextData.getViewIdMap();
        if (viewIdMap == null) {
            viewIdMap = mCreatedViewIdMap;
        }
        String id = VanGoghViewUtils.getViewId(mTemplateView);
        // When no id is found, the view's hashCode becomes its id (for example 123456 becomes
        // "123456") and the view is registered under it so later messages can reach it through
        // getViewById.
        if (TextUtils.isEmpty(id)) {
            id = mTemplateView.hashCode() + "";
            viewIdMap.put(id, mTemplateView);
        }
        return id;
    }

    /**
     * Must be set before createNativeView can build any view.
     */
    void setTemplateCreator(ITemplateCreator templateCreator) {
        mTemplateCreator = templateCreator;
    }

    /**
     * Supplies the id map that both getViewById and createNativeView use.
     */
    void setViewContextData(ViewContextData viewContextData) {
        mViewContextData = viewContextData;
    }

}
