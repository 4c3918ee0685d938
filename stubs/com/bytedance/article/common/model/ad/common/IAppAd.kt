// Stand-in for the ad model SDK's app-ad contract: what an ad that downloads or opens an app carries.
package com.bytedance.article.common.model.ad.common

import android.content.Context
import com.ss.android.ad.model.ICommonAd
import com.ss.android.downloadad.api.download.AdDownloadModel
import org.json.JSONObject

interface IAppAd : ICommonAd {
    var appName: String?
    var downloadUrl: String?
    var cloudGameUrl: String?
    var quickAppUrl: String?
    var supportMultiple: Int
    var source: String?
    var sourceAvatar: String?
    var linkMode: Int
    var modelType: Int
    var packageName: String?
    var hideIfExists: Int
    var downloadMode: Int

    fun checkHide(context: Context, hideEventTag: String?): Boolean

    fun createDownloadModel(param: JSONObject?): AdDownloadModel

    fun createDownloadModel(): AdDownloadModel
}
