/*
 * Declares the module contract for setting up the video ad detail SDK, handing it a settings JSON
 * and launching its vertical detail screen.
 */
package com.ss.android.videoaddetail

import android.content.Context
import android.os.Bundle

import com.bytedance.news.common.service.manager.IService

import org.json.JSONObject

interface IVideoAdDetailManagerDepend : IService {
    fun initVideoAdDetailSdk(context: Context?)

    fun setVideoAdDetailSettingJson(settingJson: JSONObject?)

    fun startAdVideoVerticalDetail(context: Context, bundle: Bundle?, videoArticle: Any?)
}
