/*
 * Gathers figures for one comment post, such as error code and tip, image count and per-image
 * upload failures, and reports them as one JSON object through ICommentMonitorService. Callers
 * fill the public fields and call addImgError during the post, then call statPostMonitor, whose
 * total_time is measured from mStartTime.
 */
package com.bytedance.components.comment.network.uploadimage;

import android.text.TextUtils;

import com.bytedance.components.comment.service.ICommentMonitorService;
import com.bytedance.news.common.service.manager.ServiceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TTSendCommentMonitor {
    public static final int ERR_IMG_UPLOAD_FAIL = -5001;
    public long mStartTime = 0;
    private int mType = 0;
    public int mErrorNo = 0;
    public String mErrorTip = "";
    public int mImgCount = 0;
    public int mOnlineImgCount = 0;
    private HashMap<String, JSONObject> mImgNetworks = new HashMap<>();

    /**
     * Ignores err_code 0 and keeps one entry per url, so a later error for the same url overwrites
     * duration and status. The url itself is not written into the entry.
     */
    public void addImgError(String url, int err_code, long duration) {
        if (err_code != 0) {
            JSONObject item = this.mImgNetworks.get(url);
            if (item == null) {
                item = new JSONObject();
                this.mImgNetworks.put(url, item);
            }
            try {
                item.put("duration", duration);
                item.put("status", err_code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing when the monitor service is missing. type is always 0 because nothing here
     * assigns mType. img_networks is added only when both images and recorded errors exist, and it
     * is stored as a JSON string rather than a nested array.
     */
    public void statPostMonitor() {
        ICommentMonitorService commentMonitorService = ServiceManager.getService(ICommentMonitorService.class);
        if (commentMonitorService != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("err_no", this.mErrorNo);
                if (!TextUtils.isEmpty(this.mErrorTip)) {
                    jsonObject.put("err_tip", this.mErrorTip);
                }
                jsonObject.put("type", this.mType);
                jsonObject.put("total_time", System.currentTimeMillis() - this.mStartTime);
                jsonObject.put("img_count", this.mImgCount);
                if (this.mImgCount > 0 && this.mImgNetworks.size() > 0) {
                    JSONArray imgNetworks = new JSONArray();
                    for (Map.Entry<String, JSONObject> entry : this.mImgNetworks.entrySet()) {
                        imgNetworks.put(entry.getValue());
                    }
                    jsonObject.put("img_networks", imgNetworks.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ArrayList<Object> list = new ArrayList<>();
            list.add(jsonObject);
            commentMonitorService.onQualityMonitor("", 2000, list);
        }
    }
}
