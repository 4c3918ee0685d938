/*
 * Holds device benchmark scores parsed from settings JSON. Each float is filled from the key in
 * its SerializedName annotation, and a key missing from the JSON leaves its field at 0. Acting as
 * its own default provider, create returns a fresh instance with every score at 0.
 * DeviceScoreSetting$$Impl uses that instance when nothing is stored or parsing fails.
 */
package com.bytedance.devicescore;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.google.gson.annotations.SerializedName;

public class DeviceScoreConfig implements IDefaultValueProvider<DeviceScoreConfig> {

    @SerializedName("overall_score")
    public float overallScore;

    @SerializedName("memory_score")
    public float memoryScore;

    @SerializedName("cpu_score")
    public float cpuScore;

    @SerializedName("gpu_score")
    public float gpuScore;

    @SerializedName("video_score")
    public float videoScore;

    @SerializedName("memory-v1")
    public float memory;

    @SerializedName("facedetect-v1")
    public float faceDetect;

    @SerializedName("gaussianblur-v1")
    public float gaussianBlur;

    @SerializedName("facebeauty-v1")
    public float faceBeauty;

    @SerializedName("encode_h264-v1")
    public float encodeH264;

    @SerializedName("decode_h264-v1")
    public float decodeH264;

    @SerializedName("decode_h265-v1")
    public float decodeH265;

    @SerializedName("histogramequalization-v1")
    public float histogrameQualization;

    @SerializedName("decodeimage-v1")
    public float decodeImage;

    @Override
    public DeviceScoreConfig create() {
        return new DeviceScoreConfig();
    }
}
