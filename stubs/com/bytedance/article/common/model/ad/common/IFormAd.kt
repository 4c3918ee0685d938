// Stand-in for the ad model SDK's form-ad contract: the form page an ad opens and its size.
package com.bytedance.article.common.model.ad.common

interface IFormAd {
    var formUrl: String?
    var formType: Int
    var formHeight: Int
    var formWidth: Int
    var isUseSizeValidation: Boolean
}
