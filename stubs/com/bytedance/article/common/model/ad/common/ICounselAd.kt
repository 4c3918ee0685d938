// Stand-in for the ad model SDK's counsel-ad contract: the page where a user asks the advertiser.
package com.bytedance.article.common.model.ad.common

interface ICounselAd {
    var counselUrl: String?
}
