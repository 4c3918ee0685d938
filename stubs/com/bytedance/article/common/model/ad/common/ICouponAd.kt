// Stand-in for the ad model SDK's coupon-ad contract: the page where a user takes the coupon.
package com.bytedance.article.common.model.ad.common

interface ICouponAd {
    var couponUrl: String?
}
