/*
 * Gson model of stream pull addresses keyed by the quality tiers FULL_HD1, HD1, SD1 and SD2. Each
 * tier holds Flv, Hls and Rtmp addresses plus OptimizeData, and a tier absent from the JSON stays
 * null.
 */
package com.ss.android.xigualive.api.data;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class PullUrl {
    @SerializedName("FULL_HD1")
    public PullUrlData mFullHD1;
    @SerializedName("HD1")
    public PullUrlData mHD1;
    @SerializedName("SD1")
    public PullUrlData mSD1;
    @SerializedName("SD2")
    public PullUrlData mSD2;

    public static class PullUrlData {
        /**
         * Accepts either "id" or "ID" as the key.
         */
        @SerializedName(alternate = {"ID"}, value = "id")
        public String mId;
        @SerializedName("Name")
        public String mName;
        @SerializedName("Flv")
        public String Flv;
        @SerializedName("Hls")
        public String Hls;
        @SerializedName("Rtmp")
        public String Rtmp;

        @SerializedName("OptimizeData")
        public OptimizeData mOptimizeData;
    }
}
