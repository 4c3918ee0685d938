/*
 * Reports the follow flow of a splash ad as ad events. Each function builds an AdEventModel tagged
 * SPLASH_AD_TAG, gives it its own label, the ad id and logExtra, and passes it to
 * MobAdClickCombiner.onAdEvent. The status, result and error events also attach a small JSONObject
 * as extra data, while the profile-entry event sends none. The object keeps no state between
 * calls, so the functions can be called in any order.
 */
package com.ss.android.ad.splash

import com.ss.android.common.ad.AdEventModel
import com.ss.android.common.ad.MobAdClickCombiner
import org.json.JSONObject

object SplashAdFansManager {
    private const val STATUS_PARAMS = "status"
    private const val FAIL_REASON_PARAMS = "fail_reason"
    const val SPLASH_AD_TAG = "splash_ad"
    const val ADD_FANS_STATUS_LABEL = "add_fans_status"
    const val ADD_FANS_RESULT_LABEL = "add_fans_result"
    const val ADD_FANS_ENTER_USER_PROFILE_LABEL = "add_fans_enter_profile"
    const val ADD_FANS_STATUS_ERROR_LABEL = "add_fans_error_status"

    /**
     * status defaults to 0 but comes before the required failReason, so a caller who wants the
     * default must name the later argument, e.g. sendAddFansStatusEvent(id, extra, failReason =
     * 2).
     */
    fun sendAddFansStatusEvent(adId: Long, logExtra: String?, status: Int = 0, failReason: Int) {
        val params = JSONObject()
        params.put(STATUS_PARAMS, status)
        params.put(FAIL_REASON_PARAMS, failReason)

        MobAdClickCombiner.onAdEvent(
                AdEventModel.Builder()
                        .setTag(SPLASH_AD_TAG)
                        .setLabel(ADD_FANS_STATUS_LABEL)
                        .setAdId(adId)
                        .setLogExtra(logExtra)
                        .setAdExtraData(params)
                        .build()
        )
    }


    /**
     * The extra data holds only the status key and has no fail_reason field.
     */
    fun sendAddFansResultEvent(adId: Long, logExtra: String?, status: Int) {
        val params = JSONObject()
        params.put(STATUS_PARAMS, status)

        MobAdClickCombiner.onAdEvent(
                AdEventModel.Builder()
                        .setTag(SPLASH_AD_TAG)
                        .setLabel(ADD_FANS_RESULT_LABEL)
                        .setAdId(adId)
                        .setLogExtra(logExtra)
                        .setAdExtraData(params)
                        .build()
        )
    }

    /**
     * Builds the event without setAdExtraData, so this event carries no JSON payload.
     */
    fun sendAddFansEnterProfileEvent(adId: Long, logExtra: String?) {
        MobAdClickCombiner.onAdEvent(
                AdEventModel.Builder()
                        .setTag(SPLASH_AD_TAG)
                        .setLabel(ADD_FANS_ENTER_USER_PROFILE_LABEL)
                        .setAdId(adId)
                        .setLogExtra(logExtra)
                        .build()
        )
    }

    /**
     * The message goes under the same fail_reason key that the status event fills with an Int, and
     * it is an empty string when msg is omitted.
     */
    fun sendAddFansErrorEvent(adId: Long, logExtra: String?, msg: String = "") {
        val params = JSONObject()
        params.put(FAIL_REASON_PARAMS, msg)

        MobAdClickCombiner.onAdEvent(
                AdEventModel.Builder()
                        .setTag(SPLASH_AD_TAG)
                        .setLabel(ADD_FANS_STATUS_ERROR_LABEL)
                        .setAdId(adId)
                        .setLogExtra(logExtra)
                        .setAdExtraData(params)
                        .build()
        )
    }

}
