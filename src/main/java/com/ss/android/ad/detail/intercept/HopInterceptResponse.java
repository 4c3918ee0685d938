/*
 * Gson-mapped response with a message and a nested data object that carries an intercept flag and
 * an intercept URL, both readable and writable through plain accessors.
 */
package com.ss.android.ad.detail.intercept;

import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;

public class HopInterceptResponse implements SerializableCompat {

    @SerializedName("message")
    private String mMessage;

    @SerializedName("data")
    private HopInterceptData mData;

    public String getMessage() {
        return mMessage;
    }

    /**
     * Null when the parsed JSON had no "data" key, so check it before reading the nested flag or
     * URL.
     */
    public HopInterceptData getData() {
        return mData;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    public void setData(HopInterceptData data) {
        this.mData = data;
    }

    public static class HopInterceptData {

        /**
         * Left false when "is_intercept" is absent from the JSON, since Gson only sets fields
         * whose keys it finds.
         */
        @SerializedName("is_intercept")
        private boolean mIsIntercept;

        @SerializedName("intercept_url")
        private String mInterceptUrl;

        public boolean isIntercept() {
            return mIsIntercept;
        }

        public String getInterceptUrl() {
            return mInterceptUrl;
        }

        public void setIntercept(boolean intercept) {
            this.mIsIntercept = intercept;
        }

        public void setInterceptUrl(String interceptUrl) {
            this.mInterceptUrl = interceptUrl;
        }
    }

}
