/*
 * Starts preloading the assets of an interactive feed ad. It follows the cell's stashed FeedAd to
 * the first dynamic ad's template JSON, then reads its "interact_mask" object. The guide image is
 * preloaded whatever the style. Immersive site data and the animation logo are fetched only when
 * the mask's style is "canvas". Every missing link along the way ends the call quietly.
 */
package com.ss.android.ad.vangogh.interact

import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.article.common.model.ad.feed.FeedAd
import com.bytedance.common.utility.StringUtils
import com.ss.android.ad.helper.ImagePreloadHelper
import com.ss.android.ad.preload.PreloadAnimationImageManager
import com.ss.android.ad.preload.PreloadImmersiveAdManager
import com.ss.android.image.Image

/**
 * Preload level passed to the immersive loader when the mask has no "preload_web" value.
 */
private const val ALLOW_PRELOAD_WEB_DEFAULT = 5

class InteractAdHelper {

    fun prepareInteractAd(cellRef: CellRef?) {
        if (cellRef == null) return

        // Each of these lookups returns early on null, and an empty dynamicAdModelList also ends
        // the call because getOrNull(0) yields null.
        val feedAd = cellRef.stashPop(FeedAd::class.java) ?: return
        val dynamicAd = feedAd.dynamicAdModelList?.getOrNull(0)?.dynamicAd ?: return
        val data = dynamicAd.dataModel?.templateJson ?: return

        // Both values come from the template root, not from the mask, and are used to tag the
        // guide image preload. A missing id reads as 0.
        val adId = data.optLong("id")
        val logExtra = data.optString("log_extra")

        // Inside apply, the unqualified opt calls read from interact_mask, not from the template
        // root.
        data.optJSONObject("interact_mask")?.apply {
            // web preload data
            val maskSiteId = optString("site_id")
            // Used only by the canvas branch, as the level given to loadData.
            val preloadWeb = optInt("preload_web", ALLOW_PRELOAD_WEB_DEFAULT)
            val webUrl = optString("web_url")

            // animation data
            val animationStyle = optInt("animation_style")
            val animationUrl = optString("animation_logo_url")
            val guideImgJson = optJSONObject("guide_image")
            // The Image is built only when the mask has a guide_image object, so a missing one
            // skips the preload below.
            val guideImage = if (guideImgJson != null) Image(guideImgJson) else null

            // This runs before the style check, so the guide image is preloaded for any mask
            // style.
            if (guideImage != null) ImagePreloadHelper.preloadInteractAdImage(adId, logExtra, guideImage)

            // A missing "style" key never matches "canvas", so the site data and animation
            // preloads are skipped.
            if (this.optString("style") == "canvas") {

                //预加载数据
                if (!StringUtils.isEmpty(maskSiteId)) {
                    // A missing site_id yields an empty value, which isEmpty rejects before any
                    // load starts.
                    PreloadImmersiveAdManager.getInstance().loadData(adId, maskSiteId, "feed", preloadWeb)
                }

                // 预加载动画
                if (!StringUtils.isEmpty(animationUrl)) {
                    PreloadAnimationImageManager.getInstance().download(animationUrl)
                }
            }
        }
    }
}
