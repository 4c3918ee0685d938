/*
 * Declares what a start-live screen must offer the broadcast flow: a camera type that can be read
 * and changed, a list of filter name pairs, its support Fragment, and callbacks for showing,
 * hiding, stickers, user verification and effect parameters.
 */
package com.bytedance.android.livesdkapi.depend.model.broadcast

import android.os.Bundle
import android.support.v4.app.Fragment
import android.util.Pair

import com.bytedance.android.livesdkapi.depend.model.Sticker

import java.util.HashMap

interface IStartLiveFragmentV2 {
    var cameraType: Int

    val filterName: List<Pair<String, String>>

    val fragment: Fragment

    fun handleUserVerifyResult(map: HashMap<String, String>?)

    fun notifyEffectParams()

    fun onHideStartLiveFragment()

    fun onShowBlessingSticker(sticker: Sticker?, type: Int)

    fun onShowStartLiveFragment()

    fun setBundle(bundle: Bundle?)

    fun setImagePickerStatsListener(imagePickerStatsListener: ILiveBroadcast.ImagePickerStatsListener?)

    fun setLiveFilterPos(pos: Int)

    fun setLiveParamsListener(iLiveParamsListener: ILiveParamsListener?)

    companion object {

        // Shared string constants whose values are the constant names in lower case.
        const val LIVE_LOG_ENTER_FROM = "live_log_enter_from"
        const val LIVE_LOG_SOURCE = "live_log_source"
    }
}
