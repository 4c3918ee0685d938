/*
 * Gson-mapped holder for one doodle entry: each public field is filled from the JSON key in its
 * SerializedName, and a missing key leaves the Java default (0, false or null).
 */
package com.ss.android.article.base.feature.search.settings;

import com.google.gson.annotations.SerializedName;

/**
 * 搜索顶部大icon
 */
public class DoodleModel {

    @SerializedName("end_time")
    public long endTime;
    @SerializedName("start_time")
    public long startTime;
    @SerializedName("loop_node")
    public float loopNode;
    @SerializedName("lottie_url")
    public String lottieUrl;
    @SerializedName("enable")
    public boolean enable;
    @SerializedName("image_url")
    public String imageUrl;
    @SerializedName("doodle_type")
    public String doodleType;
    @SerializedName("schema")
    public String schema;
}
