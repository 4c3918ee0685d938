/*
 * Exposes device benchmark scores from a settings object and sorts the overall score into a level.
 * Each score getter reads its value from deviceScoreConfig on every access, converts it to Float,
 * and stores it in a matching private field before returning it. deviceLevel goes through the
 * overAllScore getter, so it reflects whatever the settings hold at the time of the call.
 */
package com.bytedance.devicescore

import com.bytedance.news.common.settings.SettingsManager

object DeviceManager {


    /**
     * Obtained once when the object is first used; the getters read this object's
     * deviceScoreConfig on every access and do not copy values out at startup.
     */
    private val mAppSettings: DeviceScoreSetting = SettingsManager.obtain(DeviceScoreSetting::class.java)
    private var mOverAllScore = 0f
    private var mScoreLevel: Int = 0
    private var mVideoScore = 0f
    private var mMemoryScore = 0f
    private var mFaceBeautyScore = 0f
    private var mFacedetectScore = 0f
    private var mDecodeImageScore = 0f
    private var mEncodeH264Score = 0f
    private var mH265DecodeScore = 0f
    private var mH264DecodeScore = 0f
    private var mGPUScore = 0f
    private var mCpuScore = 0f


    /**
     * Like every score getter here, this overwrites its backing field on each read, so the field
     * always holds the last value returned.
     */
    val cpuScore: Float
        get() {
            mCpuScore = mAppSettings.deviceScoreConfig.cpuScore.toFloat()
            return mCpuScore
        }

    val h264DecodeScore: Float
        get() {
            mH264DecodeScore = mAppSettings.deviceScoreConfig.decodeH264.toFloat()
            return mH264DecodeScore
        }

    val h265DecodeScore: Float
        get() {
            mH265DecodeScore = mAppSettings.deviceScoreConfig.decodeH265.toFloat()
            return mH265DecodeScore
        }

    val decodeImageScore: Float
        get() {
            mDecodeImageScore = mAppSettings.deviceScoreConfig.decodeImage.toFloat()
            return mDecodeImageScore
        }

    val encodeH264Score: Float
        get() {
            mEncodeH264Score = mAppSettings.deviceScoreConfig.encodeH264.toFloat()
            return mEncodeH264Score
        }

    val faceBeautyScore: Float
        get() {
            mFaceBeautyScore = mAppSettings.deviceScoreConfig.faceBeauty.toFloat()
            return mFaceBeautyScore
        }

    val facedetectScore: Float
        get() {
            mFacedetectScore = mAppSettings.deviceScoreConfig.faceDetect.toFloat()
            return mFacedetectScore
        }

    val GPUScore: Float
        get() {
            mGPUScore = mAppSettings.deviceScoreConfig.gpuScore.toFloat()
            return mGPUScore
        }

    val memoryScore: Float
        get() {
            mMemoryScore = mAppSettings.deviceScoreConfig.memoryScore.toFloat()
            return mMemoryScore
        }

    val videoScore: Float
        get() {
            mVideoScore = mAppSettings.deviceScoreConfig.videoScore.toFloat()
            return mVideoScore
        }

    val overAllScore: Float
        get() {
            mOverAllScore = mAppSettings.deviceScoreConfig.overallScore.toFloat()
            return mOverAllScore
        }

    val deviceLevel: Level
        get() = when {
            // The bounds are inclusive: 5.3 is LOW, 6.6 is MIDIUM, 6.0 is MIDIUM and 7.0 is HIGH.
            // overAllScore is read again for each comparison, so a settings change between the two
            // reads can affect the result.
            overAllScore <= 5.3f -> Level.LOW
            overAllScore <= 6.6f -> Level.MIDIUM
            else -> Level.HIGH
        }

    /**
     * Declared from weakest to strongest, so ordinal comparisons follow the same order.
     */
    enum class Level {
        LOW, MIDIUM, HIGH
    }

}
