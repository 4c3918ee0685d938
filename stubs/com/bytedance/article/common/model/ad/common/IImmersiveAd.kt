// Stand-in for the ad model SDK's immersive-ad contract: the action buttons of its detail page.
package com.bytedance.article.common.model.ad.common

interface IImmersiveAd {
    var immersiveButtonInfo: MutableList<ImmersiveButtonInfo?>?
}
