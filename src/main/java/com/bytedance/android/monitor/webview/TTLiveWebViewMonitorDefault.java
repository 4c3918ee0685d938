/*
 * Sends status and duration events to SDKMonitorUtils under the app id given at construction.
 * Before sending, the caller's extra object is tagged and wrapped with that id.
 */
package com.bytedance.android.monitor.webview;

import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils;

import org.json.JSONObject;

public class TTLiveWebViewMonitorDefault implements ITTLiveWebViewMonitor {
    private String mAid;

    public TTLiveWebViewMonitorDefault(String appId){
        this.mAid = appId;
    }


    @Override
    public void monitorStatusAndDuration(String service, int code, JSONObject data, JSONObject extraObject) {
        // Any failure in building or sending is swallowed, so a monitoring error never reaches the
        // caller.
        try {
            JSONObject newData = buildExtra(extraObject);
            SDKMonitorUtils.getInstance(mAid).monitorStatusAndDuration(service,code,data,newData);
        } catch (Exception e) {
        }
    }

    private JSONObject buildExtra(JSONObject extra){
        JSONObject data = new JSONObject();
        // The tag is written into the caller's own extra object, which is then nested as "extra"
        // beside "aid" in a new object.
        safePut(extra,"tag","ttlive_sdk");
        safePut(data,"aid",mAid);
        safePut(data,"extra",extra);
        return data;
    }

    private void safePut(JSONObject jsonObject, String key, Object value){
        // A failed put is ignored, so one bad key or value does not stop the others.
        try{
            jsonObject.put(key,value);
        }catch (Exception e){
        }
    }
}
