// Stand-in for the ad model SDK's location-ad contract: the shop location an ad shows.
package com.bytedance.article.common.model.ad.common

import com.ss.android.ad.model.lbs.AdLbsInfo

interface ILbsAd {
    var adLbsInfo: AdLbsInfo?
}
