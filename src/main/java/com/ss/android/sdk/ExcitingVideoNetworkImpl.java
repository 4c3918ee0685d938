/*
 * Performs HTTP GET requests for the ad SDK, adding the device's carrier name and MCC/MNC, which
 * are cached after the first non-empty read from TelephonyManager. When called on the main thread,
 * requestGet runs the request on a new RequestThread and posts the outcome back through a
 * main-looper Handler. On any other thread it blocks and calls back directly. The callback gets
 * the body on success, code 1 for an empty body and code 2 for any exception.
 */
package com.ss.android.sdk;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.excitingvideo.INetworkListener;

/**
 * INetworkListener应用
 *
 */
public class ExcitingVideoNetworkImpl implements INetworkListener {

    private String mCarrier;
    private String mCCMNC;

    private Context mContext;
    private Handler mHandler;

    public ExcitingVideoNetworkImpl(Context context) {
        // Keeps the application context instead of the caller's, so holding it does not keep an
        // activity alive; it is used only to reach TelephonyManager.
        mContext = context.getApplicationContext();
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void requestGet(String url, NetworkCallback callback) {
        // This check decides where the callback runs: on the main thread for the async path, and
        // on the caller's own thread otherwise.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            new RequestThread(url, callback).start();
        } else {
            try {
                String response = requestGet(url);
                handleResponse(response, callback);
            } catch (Exception e) {
                // An exception thrown inside the callback's onSuccess also lands here and is
                // reported as code 2.
                handleException(callback);
            }
        }
    }

    private String requestGet(String url) throws Exception {
        // The url must already have a query string, since parameters are added with "&" and never
        // with "?".
        StringBuilder builder = new StringBuilder(url);
        builder.append("&").append("carrier=").append(getCarrier());
        builder.append("&").append("mcc_mnc=").append(getMCCMNC());
        String response = NetworkUtils.executeGet(20480, NetworkParams.addCommonParams(builder.toString(), true));
        return response;
    }

    private void handleResponse(@Nullable String response, NetworkCallback callback) {
        // A null body counts as empty and yields code 1.
        if (!TextUtils.isEmpty(response)) {
            callback.onSuccess(response);
        } else {
            callback.onFail(1, "response is empty");
        }
    }

    private void handleException(NetworkCallback callback) {
        callback.onFail(2, "http request is error");
    }

    /**
     * Declared non-static so run can use the outer request and result helpers and the shared
     * main-thread handler.
     */
    class RequestThread extends Thread {

        private String mUrl;
        private NetworkCallback mCallback;

        RequestThread(String url, NetworkCallback callback) {
            mUrl = url;
            mCallback = callback;
        }

        public void run() {
            try {
                String response = requestGet(mUrl);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleResponse(response, mCallback);
                    }
                });
            } catch (Exception e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleException(mCallback);
                    }
                });
            }
        }

    }

    public String getCarrier() {
        if (StringUtils.isEmpty(mCarrier)) {
            initCarrierMNC();
        }
        return mCarrier;
    }

    public String getMCCMNC() {
        if (StringUtils.isEmpty(mCCMNC)) {
            initCarrierMNC();
        }
        return mCCMNC;
    }

    public void initCarrierMNC() {
        // Each field changes only when the telephony service gives a non-empty value. The getters
        // call this again while their field remains empty, and the values are URI-encoded for the
        // query string.
        TelephonyManager manager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null) {
            String operatorName = manager.getNetworkOperatorName();
            if (!StringUtils.isEmpty(operatorName)) {
                mCarrier = Uri.encode(operatorName);
            }
            String operator = manager.getNetworkOperator();
            if (!StringUtils.isEmpty(operator)) {
                mCCMNC = Uri.encode(operator);
            }
        }
    }
}
