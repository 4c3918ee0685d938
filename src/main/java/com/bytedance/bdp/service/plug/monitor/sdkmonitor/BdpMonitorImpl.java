/*
 * Adapts the BdpMonitor interface onto one SDK monitor instance per app id. The constructor makes
 * three SDKMonitorUtils calls in a fixed order, and the last one returns the instance stored in
 * mSdkMonitor. Each report or flush method then passes its arguments unchanged to that instance.
 * If the lookup returned null, every method does nothing.
 */
package com.bytedance.bdp.service.plug.monitor.sdkmonitor;

import android.content.Context;

import com.bytedance.bdp.serviceapi.defaults.monitor.BdpMonitor;
import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils;
import com.bytedance.framwork.core.sdkmonitor.g;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BdpMonitorImpl implements BdpMonitor {

    /**
     * Assigned only in the constructor. It may be null, so every method below checks it before
     * forwarding.
     */
    private g mSdkMonitor;

    public BdpMonitorImpl(Context ctx, String appId, JSONObject commonParams, List<String> aid) {
        // Runs before the initialising call and the lookup below. All three calls are tied
        // together by the same appId.
        SDKMonitorUtils.a(appId, aid);

        // 初始化
        SDKMonitorUtils.a(ctx, appId, commonParams, new g.b() {

            // Both callback methods return null, so the callback supplies neither common
            // parameters nor a session id of its own.
            @Override
            public Map<String, String> getCommonParams() {
                return null;
            }

            @Override
            public String getSessionId() {
                return null;
            }
        });

        // Runs only after the two calls above with the same appId. A null result turns every
        // monitoring method into a no-op.
        mSdkMonitor = SDKMonitorUtils.a(appId);
    }

    @Override
    public void monitorStatusAndDuration(String eventName, int eventType, JSONObject jsonObject, JSONObject extra) {
        if (mSdkMonitor != null) {
            mSdkMonitor.a(eventName, eventType, jsonObject, extra);
        }
    }

    @Override
    public void monitorStatusRate(String eventName, int eventType, JSONObject other){
        if (mSdkMonitor != null) {
            mSdkMonitor.a(eventName, eventType, other);
        }
    }
    @Override
    public void monitorDuration(String eventName, JSONObject duration, JSONObject extra) {
        if (mSdkMonitor != null) {
            mSdkMonitor.a(eventName, duration, extra);
        }
    }

    @Override
    public void monitorEvent(String eventName, JSONObject metric, JSONObject categorys, JSONObject extra) {
        if (mSdkMonitor != null) {
            mSdkMonitor.a(eventName, metric, categorys, extra);
        }
    }

    @Override
    public void monitorSLA(
            Long mRequestBeginTime,
            Long mCallBackEndTime,
            String eventName, String url,
            String host,
            int errorCode,
            JSONObject extaInfo) {
        if (mSdkMonitor != null) {
            // Both boxed times are unboxed with longValue(), so callers must pass non-null values.
            mSdkMonitor.a(mRequestBeginTime.longValue(), mCallBackEndTime.longValue(), eventName, url, host, errorCode, extaInfo);
        }
    }

    @Override
    public void monitorApiError(
            Long mRequestBeginTime,
            Long mCallBackEndTime,
            String serviceName,
            String url,
            String host,
            int errorCode,
            JSONObject other) {
        if (mSdkMonitor != null) {
            // Takes the same arguments as monitorSLA but forwards them to b instead of a. The
            // boxed times must be non-null here too.
            mSdkMonitor.b(mRequestBeginTime.longValue(), mCallBackEndTime.longValue(), serviceName, url, host, errorCode, other);
        }
    }

    /**
     * The two flush methods take no arguments and forward to d and e respectively, with the same
     * null guard as the reporting calls.
     */
    @Override
    public void flushBuffer() {
        if (mSdkMonitor != null) {
            mSdkMonitor.d();
        }
    }

    @Override
    public void flushReport() {
        if (mSdkMonitor != null) {
            mSdkMonitor.e();
        }
    }

    @Override
    public void monitorCommonLog(String eventName, JSONObject log) {
        if (mSdkMonitor != null) {
            mSdkMonitor.a(eventName, log);
        }
    }
}
