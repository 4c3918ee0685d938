/*
 * Holds a splash ad video's width and height alongside its container's.
 */
package com.bytedance.article.common.model.ad.topViewAd

class SplashTopViewAd {
    var splashAdVideoWidth: Int = 0
    var splashAdVideoHeight: Int = 0
    var adContainerWidth: Int = 0
    var adContainerHeight: Int = 0
}
