/*
 * Carries one ad analytics event and sends it as a Bundle through AppLogNewUtils.onEventV3Bundle.
 * The nested Builder collects the fields, fills in a default category and passes them to the
 * package-private constructor. sendEventV3 then writes the fixed fields, then ad_extra_data, then
 * every extra-info entry into the Bundle, in that order. On the local_test or local_dev channel
 * the same event is also handed to the event tool before it is logged.
 */
package com.ss.android.ad.model.event;

import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.common.event.EventToolInitializer;
import com.ss.android.common.lib.AppLogNewUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AdEventV3Model {
    //v3 key
    public static final String MODEL_KEY_CATEGORY = "category";
    /**
     * Key for the network type, which sendEventV3 reads from the app context at send time, not at
     * build time.
     */
    public static final String MODEL_KEY_NETWORK_TYPE = "nt";
    public static final String MODEL_KEY_TAG = "tag";
    public static final String MODEL_KEY_LABEL = "label";
    public static final String MODEL_KEY_VALUE = "value";
    public static final String MODEL_KEY_LOG_EXTRA = "log_extra";
    public static final String MODEL_KEY_EXTRA_VALUE = "ext_value";
    public static final String MODEL_KEY_IS_AD_EVENT = "is_ad_event";
    public static final String MODEL_KEY_AD_EXTRA_DATA = "ad_extra_data";

    private String mCategory;
    private String mEventName;
    private String mTag;
    private String mLabel;
    private long mAdId;
    private String mLogExtra;
    private long mExtraValue;
    private JSONObject mAdExtraData;
    private JSONObject mExtraInfo;
    private boolean mIsAdEvent = false;


    /**
     * Package-private, so code outside this package must go through Builder.build, which
     * substitutes a default when the category is empty.
     */
    AdEventV3Model(String category, String eventName, String tag, String label, long adId,
                   String logExtra, long extraValue, JSONObject adExtraData, JSONObject extraInfo) {
        mCategory = category;
        mEventName = eventName;
        mTag = tag;
        mLabel = label;
        mAdId = adId;
        mLogExtra = logExtra;
        mExtraValue = extraValue;
        mAdExtraData = adExtraData;
        mExtraInfo = extraInfo;
    }

    public void sendEventV3() {

        Bundle bundle = new Bundle();
        bundle.putString(MODEL_KEY_CATEGORY, mCategory);
        bundle.putLong(MODEL_KEY_NETWORK_TYPE, NetworkUtils.getNetworkType(ServiceManager.getService(AppCommonContext.class).getContext()).getValue());
        bundle.putString(MODEL_KEY_TAG, mTag);
        bundle.putString(MODEL_KEY_LABEL, mLabel);
        // The ad id and extra value are sent as decimal strings, so ad id 1024 becomes "1024".
        // is_ad_event is always "1".
        bundle.putString(MODEL_KEY_VALUE, String.valueOf(mAdId));
        bundle.putString(MODEL_KEY_LOG_EXTRA, mLogExtra);
        bundle.putString(MODEL_KEY_EXTRA_VALUE, String.valueOf(mExtraValue));
        bundle.putString(MODEL_KEY_IS_AD_EVENT, "1");

        if (mAdExtraData != null) {
            bundle.putString(MODEL_KEY_AD_EXTRA_DATA, String.valueOf(mAdExtraData));
        }
        if(mExtraInfo != null) {
            try {
                // Only when there is no explicit ad extra data does ad_extra_data fall back to the
                // extraInfo entry of the same name. optString yields an empty string when that
                // entry is missing.
                if (mAdExtraData == null) {
                    bundle.putString(MODEL_KEY_AD_EXTRA_DATA, mExtraInfo.optString(MODEL_KEY_AD_EXTRA_DATA));
                }

                // Extra-info entries are copied after the fixed keys, so an entry named tag, label
                // or ad_extra_data replaces the value set above. A JSONException stops the copy
                // but keeps the entries already added, and the event is still sent.
                Iterator<String> iterator = mExtraInfo.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    bundle.putString(key, mExtraInfo.getString(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The event tool receives the raw fields and extraInfo, not the assembled Bundle.
        if(isTestChannel()){
            EventToolInitializer.getEventTool().enqueueEvent(ServiceManager.getService(AppCommonContext.class).getContext(), mEventName, mTag, mAdId, mLogExtra, mExtraValue, mExtraInfo);
        }

        AppLogNewUtils.onEventV3Bundle(this.mEventName, bundle);
    }

    /**
     * Returns true only when the channel is local_test or local_dev; any exception counts as not a
     * test channel.
     */
    private static boolean isTestChannel(){
        try {
            final String channel = ServiceManager.getService(AppCommonContext.class).getChannel();
            return "local_test".equals(channel) || "local_dev".equals(channel);
        }catch (Exception e){

        }
        return false;
    }

    public static class Builder {
        private String mCategory;
        private String mEventName;
        private String mTag;
        private String mLabel;
        private long mAdId;
        private String mLogExtra;
        private long mExtraValue;
        private JSONObject mAdExtraData;
        private JSONObject mExtraInfo;

        public Builder setCategory(String category) {
            mCategory = category;
            return this;
        }

        public Builder setEventName(String eventName) {
            mEventName = eventName;
            return this;
        }

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        public Builder setAdId(long adId) {
            mAdId = adId;
            return this;
        }

        public Builder setLogExtra(String logExtra) {
            mLogExtra = logExtra;
            return this;
        }

        public Builder setExtraValue(long extraValue) {
            mExtraValue = extraValue;
            return this;
        }

        public Builder setAdExtraData(JSONObject adExtraData) {
            mAdExtraData = adExtraData;
            return this;
        }

        public Builder setExtraInfo(JSONObject extraInfo) {
            mExtraInfo = extraInfo;
            return this;
        }

        public Builder setLabel(String label) {
            mLabel = label;
            return this;
        }

        /**
         * A null or empty category becomes "umeng". The event name and the other fields are passed
         * through unchecked, and an unset ad id or extra value stays 0.
         */
        public AdEventV3Model build() {
            if (TextUtils.isEmpty(mCategory)) {
                mCategory = "umeng";
            }
            return new AdEventV3Model(mCategory, mEventName, mTag, mLabel, mAdId, mLogExtra,
                    mExtraValue, mAdExtraData, mExtraInfo);
        }
    }
}
