/*
 * Lets the profile fragment's host supply its back icon and receive back-click and fullscreen
 * events.
 */
package com.ss.android.module.depend

import android.support.annotation.DrawableRes

/**
 * 用户主页 Fragment 控制器
 */

interface IUserProfileController {
    @get:DrawableRes
    val titleBarBackIcon: Int
    fun onTitleBarBackClicked()
    fun onVideoFullScreen(fullScreen: Boolean)
}
