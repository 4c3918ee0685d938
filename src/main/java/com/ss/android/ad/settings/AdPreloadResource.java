/*
 * Gson-mapped preload settings with defaults of 2 for category, 0 for canvas_disable_impression
 * and 5 for the immersive preload size.
 */
package com.ss.android.ad.settings;

import com.google.gson.annotations.SerializedName;

/**
 * 预加载资源配置
 */
public class AdPreloadResource {
    /**
     * 预加载资源的类别
     */
    @SerializedName("category")
    public int canvasPreloadCtr = 2;

    @SerializedName("canvas_disable_impression")
    public int canvasDisableImpression = 0;

    // 沉浸式预加载数量，默认5
    @SerializedName("immersive_preload_size")
    public int immersivePreloadSize = 5;
}
