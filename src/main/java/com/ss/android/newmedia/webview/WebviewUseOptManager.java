/*
 * Tracks a single registered priority WebView user and reports when a different WebView is used
 * while that user is registered. registerVipBusi keeps only a weak reference to the first user
 * until it is unregistered or found collected. onWebviewUse looks that user up, notifies its
 * listener and, when the monitoring switch is on, sends a monitoring event with part of the
 * caller's stack. State lives in the singleton and changes under its monitor.
 */
package com.ss.android.newmedia.webview;

import android.webkit.WebView;

import com.bytedance.apm.ApmAgent;
import com.bytedance.apm.internal.ApmDelegate;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * @Description: webview使用时进行控制,从而优化webview使用
 */
public class WebviewUseOptManager {

    private volatile static WebviewUseOptManager sInstance;

    private WeakReference<WebviewVipUser> mVipUsers;

    /**
     * Double-checked locking; the volatile field makes sure other threads see a fully built
     * instance.
     */
    public static WebviewUseOptManager get() {
        if (sInstance == null) {
            synchronized (WebviewUseOptManager.class) {
                if (sInstance == null) {
                    sInstance = new WebviewUseOptManager();
                }
            }
        }
        return sInstance;
    }


    public void onWebviewUse(WebView webView, String conflictUseType, String blockType) {
        // Null when no user is registered, when the user has been collected, or when webView is
        // the registered user's own view.
        WebviewVipUser conflictVipUser = getConflictVipUser(webView);
        if (conflictVipUser == null) {
            return;
        }

        if (conflictVipUser.mListener != null) {
            conflictVipUser.mListener.onConfict(conflictUseType);
        }
        if (ApmDelegate.getInstance().getServiceNameSwitch("webview_use_conflict")) {
            try {
                StackTraceElement[] traces = Thread.currentThread().getStackTrace();
                int level = 0;
                StringBuilder builder = new StringBuilder(256);
                // Skips the first two frames and then appends the next nine (frames 2 to 10),
                // stopping after the tenth index.
                for (StackTraceElement item : traces) {
                    if (level++ > 1) {
                        builder.append(item.toString()).append("\n");
                        if (level > 10) {
                            break;
                        }
                    }
                }
                JSONObject category = new JSONObject();
                JSONObject metric = new JSONObject();

                category.put("conflictUseType", conflictUseType);
                category.put("vipBusiType", conflictVipUser.mBusiType);
                metric.put("stack", builder.toString());
                // Payload is limited to its first 50 characters.
                metric.put("data", blockType != null && blockType.length() > 50 ? blockType.substring(0, 50) : blockType);
                ApmAgent.monitorEvent("webview_use_conflict", category, null, metric);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private WebviewVipUser getConflictVipUser(WebView webView) {
        // Lock-free early exit when nothing is registered; a collected user clears the reference
        // under the lock.
        if (mVipUsers == null) {
            return null;
        }

        synchronized (this) {
            WebviewVipUser weakRef = mVipUsers.get();
            if (weakRef == null) {
                mVipUsers = null;
                return null;
            }
            if (weakRef.mWebview == webView) {
                return null;
            }
            return weakRef;
        }
    }

    public void registerVipBusi(WebviewVipUser user) {
        synchronized (this) {
            if (user == null || user.mWebview == null) {
                return;
            }

            // Later registrations are ignored while a reference is held, even when its user has
            // been collected and getConflictVipUser has not yet cleared it.
            if (mVipUsers == null) {
                mVipUsers = new WeakReference<>(user);
            }
        }
    }

    public void unRegisterVipBusi(WebviewVipUser user) {
        synchronized (this) {
            if (user == null) {
                return;
            }
            // Only the registered object itself can unregister; any other user is ignored.
            if (mVipUsers != null && mVipUsers.get() == user) {
                mVipUsers = null;
            }
        }
    }


    /**
     * mWebview is the view the user owns; using that same view never counts as a conflict.
     */
    public static class WebviewVipUser {

        private WebviewUseConfictListener mListener;
        public WebView mWebview;
        public int mBusiType;

        public WebviewVipUser(int busiType, WebView webview, WebviewUseConfictListener listener) {
            mWebview = webview;
            mBusiType = busiType;
            mListener = listener;
        }
    }

    public interface WebviewUseConfictListener {
        void onConfict(String conflictUseType);
    }
}
