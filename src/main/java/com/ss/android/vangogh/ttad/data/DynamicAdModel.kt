/*
 * Holds one parsed dynamic ad with its meta, an optional VanGogh page model and render info, and
 * reads playback settings from meta.config once, at construction. The constructor is private, so
 * build is the only way to create an instance.
 */
package com.ss.android.vangogh.ttad.data

import com.ss.android.vangogh.VanGoghPageModel
import com.ss.android.vangogh.ttad.VanGoghRenderInfo
import com.ss.android.vangogh.ttad.model.AdType
import com.ss.android.vangogh.ttad.model.DynamicAd
import com.ss.android.vangogh.ttad.model.Meta

class DynamicAdModel private constructor(
    val dynamicAd: DynamicAd,

    //dynamic_ad
    val meta: Meta,
    //meta
    val vanGoghPageModel: VanGoghPageModel?,
    internal val vanGoghRenderInfo: VanGoghRenderInfo,
) {
    val adType: AdType? = meta.style?.adType

    /**
     * A missing config or value gives 0 here, while showDuration falls back to -1 rather than 0.
     */
    val videoLoop: Long = meta.config?.loop ?: 0
    val videoShowTime: Long = meta.config?.showTime ?: 0
    val showDuration: Long = meta.config?.showDuration ?: -1
    val needVideoPause: Boolean = meta.config?.isVideoPause ?: false

    //设置了这个属性说明已经有告知上报了
    var hasSendPageModelMonitorEvent: Boolean = false

    /**
     * Starts false like the flag above; nothing in this class sets or resets it.
     */
    var hasSendViewMonitorEvent = false

    companion object {
        fun build(
            dynamicAd: DynamicAd, meta: Meta, vanGoghPageModel: VanGoghPageModel?,
            vanGoghRenderInfo: VanGoghRenderInfo
        ): DynamicAdModel {
            return DynamicAdModel(dynamicAd, meta, vanGoghPageModel, vanGoghRenderInfo)
        }
    }
}
