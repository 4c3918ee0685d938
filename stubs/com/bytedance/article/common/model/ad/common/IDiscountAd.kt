// Stand-in for the ad model SDK's discount-ad contract: the link its button opens.
package com.bytedance.article.common.model.ad.common

interface IDiscountAd {
    var buttonOpenUrl: String?
}
