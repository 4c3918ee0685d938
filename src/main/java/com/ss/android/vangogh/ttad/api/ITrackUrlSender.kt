/*
 * Contract for delivering tracking URLs. logExtra has no default, so a caller that skips isClick
 * or adId must pass logExtra by name.
 */
package com.ss.android.vangogh.ttad.api

import android.content.Context

interface ITrackUrlSender {

    fun sendTrackUrls(context: Context?, trackUrlList: MutableList<String>?,
                      isClick: Boolean = false, adId: Long = 0, logExtra: String?)
}
