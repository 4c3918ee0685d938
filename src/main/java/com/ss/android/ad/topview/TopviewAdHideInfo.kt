package com.ss.android.ad.topview

import android.view.View

/**
 * 在外界开屏强插停止之前的一些关闭属性，或者展示属性
 * @param forceHide 是否是可直接隐藏的框架
 * @param onAppStop 强插压后台时行为
 */
data class TopviewAdHideInfo(val forceHide: Boolean, val onAppStop: Boolean,
                             // topview视频开屏id
                             val splashAdId: String? = "",
                             val videoLocalPath: String? = "",
                             // topview图片开屏
                             val topviewImageView: View? = null,
                             // topview图片开屏或者视频开屏
                             val topviewAdType: Int)
