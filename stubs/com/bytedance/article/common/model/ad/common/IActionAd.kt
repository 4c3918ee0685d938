// Stand-in for the ad model SDK's call-ad contract: the phone number an ad dials.
package com.bytedance.article.common.model.ad.common

interface IActionAd {
    var phoneNumber: String?
}
