/*
 * Pairs a view with one dynamic ad's show and show-over tracking lists and an ExtraAdInfo built
 * from its Data. build returns null when meta.style is missing, so the style!! read below never
 * sees null.
 */
package com.ss.android.vangogh.ttad.data

import android.view.View
import com.ss.android.vangogh.ttad.info.TrackData
import com.ss.android.vangogh.ttad.model.AdType
import com.ss.android.vangogh.ttad.model.Data
import com.ss.android.vangogh.ttad.model.Meta
import org.json.JSONObject

class DynamicAdViewModel private constructor(
    private val meta: Meta,
    val showTrackDataList: List<TrackData>?,
    val showOverTrackDataList: List<TrackData>?,
    val view: View?,
    val extraAdInfo: ExtraAdInfo,
) {
    val videoLoop: Long = meta.config?.loop ?: 0L
    val videoShowTime: Long = meta.config?.showTime ?: 0L
    /**
     * Relies on build having rejected a null style, since build is the only caller of the private
     * constructor.
     */
    val adType: AdType? = meta.style!!.adType

    companion object {
        fun build(
            meta: Meta,
            data: Data,
            eventTag: String?,
            showTrackDataList: List<TrackData>?,
            showOverTrackDataList: List<TrackData>?,
            originData: JSONObject?,
            view: View?
        ): DynamicAdViewModel? {
            if (meta.style == null) return null
            // A null eventTag becomes an empty string and a null originData an empty JSONObject,
            // because ExtraAdInfo takes non-null values; the show list also serves as its
            // trackDataList, and area is null.
            val extraAdInfo = ExtraAdInfo(
                data,
                eventTag ?: "",
                showTrackDataList,
                originData ?: JSONObject(),
                null
            )
            return DynamicAdViewModel(
                meta,
                showTrackDataList,
                showOverTrackDataList,
                view,
                extraAdInfo
            )
        }
    }
}
