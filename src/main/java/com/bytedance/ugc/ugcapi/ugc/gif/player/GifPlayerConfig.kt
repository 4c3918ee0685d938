/*
 * Holds player settings through chained setters, each of which stores one value and returns this
 * same instance, and getters that read the value back. None of the setters validates its input,
 * and useRecyclerViewManager can only switch its flag on, never off.
 */
package com.bytedance.ugc.ugcapi.ugc.gif.player

import android.view.View

class GifPlayerConfig {
    private var mUseRecyclerViewManager: Boolean = false
    private var mAssociatedScrollView: View? = null
    /**
     * Because this is lateinit, getKey throws UninitializedPropertyAccessException if setKey has
     * not been called first.
     */
    private lateinit var mKey: Any
    private var mWifiOnly: Boolean = false
    private var mPlayerType: Int = 0

    /**
     * The play threshold defaults to 1f and the stop threshold below to 0.5f. Neither setter
     * checks the range of its value or the order between the two thresholds.
     */
    private var mThresholdPercentToPlay: Float = 1f

    private var mThresholdPercentToStop: Float = 0.5f
    fun useRecyclerViewManager(): GifPlayerConfig {
        mUseRecyclerViewManager = true
        return this
    }

    fun isUseRecyclerViewManager(): Boolean {
        return mUseRecyclerViewManager
    }

    fun getAssociateScrollView(): View? {
        return mAssociatedScrollView
    }

    fun setAssociateScrollView(view: View): GifPlayerConfig {
        mAssociatedScrollView = view
        return this
    }

    fun setKey(key: Any): GifPlayerConfig {
        mKey = key
        return this
    }

    fun getKey(): Any {
        return mKey
    }

    fun wifiOnly(wifi: Boolean): GifPlayerConfig {
        mWifiOnly = wifi
        return this
    }

    fun isWifiOnly(): Boolean {
        return mWifiOnly
    }

    fun setPlayerType(type: Int): GifPlayerConfig {
        mPlayerType = type
        return this
    }

    fun getPlayerType(): Int {
        return mPlayerType
    }

    fun setPlayThresholdPercent(threshold: Float): GifPlayerConfig{
        this.mThresholdPercentToPlay = threshold
        return this
    }

    fun getPlayThresholdPercent(): Float{
       return this.mThresholdPercentToPlay
    }

    fun setStopThresholdPercent(threshold: Float): GifPlayerConfig{
        this.mThresholdPercentToStop = threshold
        return this
    }

    fun getStopThresholdPercent(): Float{
       return this.mThresholdPercentToStop
    }

}
