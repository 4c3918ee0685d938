package com.ss.android.adlpwebview.jsb;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bytedance.article.common.jsbridge.JsBridgeHelper;
import com.ss.android.adlpwebview.event.GlobalEventSender;
import com.ss.android.adlpwebview.jsb.method.JsbHostMethod;
import com.ss.android.adlpwebview.jsb.method.JsbHostMethodExecuteFrontendFunc;
import com.ss.android.adlpwebview.jsb.method.JsbHostMethodFetchFrontendFunc;
import com.ss.android.adlpwebview.jsb.method.JsbHostMethodLogEventV1;
import com.ss.android.adlpwebview.jsb.method.JsbHostMethodLogEventV3;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理 bytedance:// 协议的客户端方法
 *
 * 例子：
 * host: log_event
 * final URL: bytedance://log_event?data=----
 */
public class JsbHostMethodHandler {

    private static final String HOST_METHOD_LOG_EVENT_V1 = "log_event";
    private static final String HOST_METHOD_LOG_EVENT_V3 = "log_event_v3";
    private static final String HOST_METHOD_FETCH_FRONTEND_FUNC = "dispatch_message";
    private static final String HOST_METHOD_EXECUTE_FRONTEND_FUNC = "private";

    private static final String TAG = "JsbHostMethodHandler";

    public static final String JSB_HANDLE_URL_SCHEMA = "bytedance";

    private final Context mContext;
    private final WebView mHostWebView;
    private final JsBridgeHelper mJsBridgeHelper;

    private final Map<String,JsbHostMethod> mHostMethods;

    private final JsbFrontendFuncHandler mFrontendFuncHandler;

    private void initHostMethods() {
        mHostMethods.put(HOST_METHOD_LOG_EVENT_V1, new JsbHostMethodLogEventV1());
        mHostMethods.put(HOST_METHOD_LOG_EVENT_V3, new JsbHostMethodLogEventV3());
        mHostMethods.put(HOST_METHOD_FETCH_FRONTEND_FUNC, new JsbHostMethodFetchFrontendFunc());
        mHostMethods.put(HOST_METHOD_EXECUTE_FRONTEND_FUNC, new JsbHostMethodExecuteFrontendFunc());
    }

    public JsbHostMethodHandler(@NonNull Context context, @NonNull WebView hostWebView) {
        // Only the application context is kept, so this handler holds no Activity.
        mContext = context.getApplicationContext();
        mJsBridgeHelper=new JsBridgeHelper();
        mHostWebView = hostWebView;
        mHostMethods = new HashMap<>();
        initHostMethods();
        // Built last with the shared helper; its constructor reads the helper's feature lists
        // right away.
        mFrontendFuncHandler = new JsbFrontendFuncHandler(mHostWebView,mJsBridgeHelper);
    }

    /**
     * Adds or replaces methods by host key. A null value still makes handleUrl claim that host,
     * but execution then only logs.
     */
    public void appnedHostMethods(Map<String,JsbHostMethod> hostMethods) {
        if(hostMethods == null || hostMethods.isEmpty()) {
            return;
        }
        mHostMethods.putAll(hostMethods);
    }

    public boolean handleUrl(String url) {
        if(TextUtils.isEmpty(url)) {
            return false;
        }

        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
           GlobalEventSender.onLogEvent(TAG, "handleUrl", e);
           return false;
        }

        //协议schema检验
        if(!JSB_HANDLE_URL_SCHEMA.equals(uri.getScheme())) {
            return false;
        }
        //host 检验
        if(!mHostMethods.containsKey(uri.getHost())) {
            return false;
        }
        //处理
        handleHostMethod(uri);
        // True is returned even when handleHostMethod finds a null entry, because the key check
        // already passed.
        return true;
    }

    private boolean handleHostMethod(Uri uri) {
        final JsbHostMethod method = mHostMethods.get(uri.getHost());
        if(method != null) {
            method.onExecute(this, mHostWebView, uri);
        } else  {
            GlobalEventSender.onLogEvent(TAG, "has no host method: " + uri);
            return false;
        }
        return true;
    }

    public JsbFrontendFuncHandler getFrontendFuncHandler() {
        return mFrontendFuncHandler;
    }


    /**
     * Registers with the JsBridgeHelper shared with the frontend handler, which processes calls
     * whose table entry is null.
     */
    public void registerJsbHandleMethods(Object handleMethods){
        mJsBridgeHelper.register(handleMethods);
    }



    public void unregisterJsbHandleMethods(Object handleMethods){
        mJsBridgeHelper.unRegister(handleMethods);
    }



}
