/*
 * Holds the id, log extra and track URLs of one ad event, plus optional ad extra data for show and
 * click, a refer value, and a v3 event flag and tag that callers set later. The id, log extra and
 * URL list are fixed at construction. copy lets a caller derive a variant without touching the
 * original's extra-data objects.
 */
package com.ss.android.ad.model.event;

import com.bytedance.common.utility.JsonUtils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class BaseAdEventModel {

    private final long mAdId;
    private final String mLogExtra;
    private final List<String> mTrackUrl;
    private JSONObject mAdExtraData;
    private JSONObject mAdExtraData4Click; // 点击事件的ad_extra_data
    private boolean mHasV3Event = false;
    private String mV3EventTag;
    private String mRefer;

    public BaseAdEventModel(long adId, String logExtra, List<String> trackUrl) {
        mAdId = adId;
        mLogExtra = logExtra;
        mTrackUrl = trackUrl;
    }

    public long getAdId() {
        return mAdId;
    }

    public String getLogExtra() {
        return mLogExtra;
    }

    public List<String> getTrackUrl() {
        return mTrackUrl;
    }

    public void setHasV3Event(boolean hasV3Event) {
        mHasV3Event = hasV3Event;
    }

    public String getV3EventTag() {
        return mV3EventTag;
    }

    public void setV3EventTag(String v3EventTag) {
        mV3EventTag = v3EventTag;
    }

    public boolean isHasV3Event() {
        return mHasV3Event;
    }

    /**
     * Valid means a positive id. The factory never builds a model otherwise, but the public
     * constructor accepts any id.
     */
    public boolean isValid() {
        return mAdId > 0;
    }

    public JSONObject getAdExtraData() {
        return mAdExtraData;
    }

    public void setAdExtraData(JSONObject adExtraData) {
        mAdExtraData = adExtraData;
    }

    public String getRefer() {
        return mRefer;
    }

    public void setRefer(String refer) {
        mRefer = refer;
    }

    public JSONObject getAdExtraData4Click() {
        return mAdExtraData4Click;
    }

    public void setAdExtraData4Click(JSONObject adExtraData4Click) {
        mAdExtraData4Click = adExtraData4Click;
    }

    /**
     * The model must be non-null. The track URL list is shared with the original. Each non-empty
     * extra-data object is rebuilt key by key, so adding keys to the copy's maps leaves the
     * original's maps intact, though nested JSON values are still shared. A null or empty map
     * leaves the copy's field null.
     */
    public static BaseAdEventModel copy(BaseAdEventModel model) {
        BaseAdEventModel copyModel = new BaseAdEventModel(model.mAdId, model.mLogExtra, model.mTrackUrl);
        if(model.mAdExtraData != null && model.mAdExtraData.length() > 0) {
            JSONObject jsonObject = new JSONObject();
            Iterator<String> keys = model.mAdExtraData.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JsonUtils.optPut(jsonObject, key, model.mAdExtraData.opt(key));
            }
            copyModel.mAdExtraData = jsonObject;
        }

        if(model.mAdExtraData4Click != null && model.mAdExtraData4Click.length() > 0) {
            JSONObject jsonObject = new JSONObject();
            Iterator<String> keys = model.mAdExtraData4Click.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JsonUtils.optPut(jsonObject, key, model.mAdExtraData4Click.opt(key));
            }
            copyModel.mAdExtraData4Click = jsonObject;
        }

        copyModel.mRefer = model.mRefer;
        copyModel.mHasV3Event = model.mHasV3Event;
        copyModel.mV3EventTag = model.mV3EventTag;
        return copyModel;
    }
}
