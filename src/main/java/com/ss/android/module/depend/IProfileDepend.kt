package com.ss.android.module.depend

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment

import com.bytedance.news.common.service.manager.IService
import com.bytedance.ugc.ugcapi.services.IProfileManager
import com.bytedance.ugc.ugcapi.view.AbsU11TopTwoLineLayout
import com.ss.android.common.view.IAbsUgcTopTwoLineViewViewHolder

/**
 * Description : 用户主页依赖组件接口
 */
interface IProfileDepend : IService {

    /**
     * 显示用户主页引导
     */
    fun showProfileGuide(context: Context?)

    /**
     * 尝试请求展示用户主页引导
     *
     * @param context
     * @param scene 用户主页引导的展示场景
     * @param needShow 是否需要展示
     */
    fun tryRequestProfileGuideShow(context: Context?, scene: Int, needShow: Boolean)

    /**
     * 显示点赞数量弹窗
     *
     * @param activity
     * @param name
     * @param count
     */
    fun showDiggCountDialog(activity: Activity, name: String, count: Long)

    /**
     * 获取用户主页可见数据的 gid
     */
    fun userProfileVisibleDataGId(): String?

    /**
     * 获取用户主页可见数据的 source
     */
    fun userProfileVisibleDataGSource(): String?

    /**
     * 获取用户主页可见数据的 composition
     */
    fun userProfileVisibleDataGComposition(): String?

    /**
     * check is should show profile guide view
     */
    val shouldShowProfileGuide: Boolean

    /**
     * Declared non-null, so callers use the manager without a null check and every implementation
     * must supply one.
     */
    val profileManager: IProfileManager

    /**
     * The controller may be null, so the fragment must work without the title-bar and full-screen
     * callbacks.
     */
    fun createUserProfileFragment(params: Bundle, userProfileController: IUserProfileController?): Fragment

    fun generateMyActionTopViewHolder(layout: AbsU11TopTwoLineLayout): IAbsUgcTopTwoLineViewViewHolder

    /**
     * 预加载用户主页信息
     * @param userId 用户id
     * @param mediaId 媒体号id
     */
    fun preloadProfileInfoModel(userId: Long, mediaId: Long, refer: String)

    /**
     * Unlike showProfileGuide, this takes a non-null Context that the caller must resolve first.
     */
    fun showTopicFirstFollowDialog(context: Context)
}
