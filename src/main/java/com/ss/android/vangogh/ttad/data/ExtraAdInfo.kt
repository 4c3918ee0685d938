/*
 * Base for the event payloads: a Data subclass built from an existing Data, which adds an event
 * tag, a tracking list, the raw JSON and an area. Each subclass passes its own extra values as
 * properties and reuses this copy step.
 */
package com.ss.android.vangogh.ttad.data

import com.ss.android.vangogh.ttad.info.TrackData
import com.ss.android.vangogh.ttad.model.Data
import org.json.JSONObject

open class ExtraAdInfo(
    data: Data,
    val eventTag: String,
    val trackDataList: List<TrackData>?,
    val originData: JSONObject,
    val area: String?
): Data() {
    /**
     * Assigns each listed field from the source Data in turn; any Data field not named here keeps
     * whatever Data() sets.
     */
    init {
        dislike = data.dislike
        filterWords = data.filterWords
        location = data.location
        webUrl = data.webUrl
        webTitle = data.webTitle
        openUrl = data.openUrl
        openUrlList = data.openUrlList
        microAppOpenUrl = data.microAppOpenUrl
        trackUrlList = data.trackUrlList
        clickTrackUrlList = data.clickTrackUrlList
        mmaEffectiveShowTrackUrlList = data.mmaEffectiveShowTrackUrlList
        packageName = data.packageName
        downloadUrl = data.downloadUrl
        source = data.source
        downloadMode = data.downloadMode
        linkMode = data.linkMode
        modelType = data.modelType
        appName = data.appName
        hideIfExist = data.hideIfExist
        supportMultiple = data.supportMultiple
        sourceAvatar = data.sourceAvatar
        adLabelStyle = data.adLabelStyle
        showDislike = data.showDislike
        id = data.id
        logExtra = data.logExtra
        abExtra = data.abExtra
        interceptFlag = data.interceptFlag
        adLpStyle = data.adLpStyle
        groupId = data.groupId
        itemId = data.itemId
        aggrType = data.aggrType
        packExtra = data.packExtra
        siteId = data.siteId
        adCategory = data.adCategory
        video = data.video
    }
}
