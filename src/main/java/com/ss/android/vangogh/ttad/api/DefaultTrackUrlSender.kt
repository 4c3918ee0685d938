/*
 * Implements ITrackUrlSender by writing all of its arguments to the debug log; it makes no request
 * for any URL in the list.
 */
package com.ss.android.vangogh.ttad.api

import android.content.Context
import com.ss.android.ad.utils.Logger

class DefaultTrackUrlSender : ITrackUrlSender {
    override fun sendTrackUrls(
        context: Context?,
        trackUrlList: MutableList<String>?,
        isClick: Boolean,
        adId: Long,
        logExtra: String?
    ) {
        Logger.d("sendTrackUrl|context:$context|trackUrlList:$trackUrlList|isClick:$isClick|adId:$adId|logExtra:$logExtra")
    }
}
