/*
 * Contract for the FlipChat SDK. It is configured through initConfig with a FlipChatConfig, and
 * its dependency can be replaced with setDepend. Every method that takes a callback returns a
 * FlipChatRequestController, and results arrive through FlipChatAuthCallback, FlipChatApiCallback
 * or FlipChatSilentRegisterCallback. Login, bind and token update each have a deprecated
 * two-argument form and a newer form with a nullable ext Bundle. notifyLoginSuccess and
 * notifyAccountInfoRefresh let the host report account changes.
 */
package com.tordato.oauth.sdk.flipchat.open.api

import android.content.Context
import android.os.Bundle
import android.support.annotation.CheckResult
import com.bytedance.sdk.account.api.call.BaseApiResponse
import com.bytedance.sdk.account.api.call.UserApiResponse
import com.bytedance.sdk.account.common.model.SendAuth
import com.tordato.oauth.sdk.flipchat.open.model.CanSilentBindPhoneResponse
import com.tordato.oauth.sdk.flipchat.open.model.CanSilentRegisterResponse
import com.tordato.oauth.sdk.flipchat.open.model.SilentBindMobileResponse

/**
 * 抖音开放平台通道
 */
interface IFlipChat {
    /**
     * 是否已经初始化
     */
    fun isInit(): Boolean

    /**
     * 初始化配置
     */
    fun initConfig(flipChatConfig: FlipChatConfig)

    /**
     * 注入依赖
     */
    fun setDepend(depend: FlipChatOpenDepend)

    /**
     * 获取依赖
     */
    fun getDepend(): FlipChatOpenDepend


    /**
     * Passes a SendAuth.Response, the account library's authorization reply type, to the SDK.
     */
    fun onGetAuthorizeCode(resp: SendAuth.Response)

    /**
     * 通知 SDK 用户 Sid 信息已刷新
     * 如用户启动后覆写了token，使用此接口提醒sdk用户状态更新
     */
    fun notifyAccountInfoRefresh()


    /**
     * 一方系统登录成功后 ，通知SDK已登陆
     */
    fun notifyLoginSuccess(context: Context)

    /**
     * 请求FliPChat授权登录
     */
    @Deprecated(message = "使用带扩展参数的版本")
    fun requestAuthLogin(
        context: Context, callback: FlipChatAuthCallback<UserApiResponse>
    ): FlipChatRequestController


    /**
     * Preferred login overload. ext holds optional extra parameters and may be null, and the
     * deprecated two-argument form points callers here.
     */
    fun requestAuthLogin(
        context: Context, callback: FlipChatAuthCallback<UserApiResponse>, ext: Bundle?
    ): FlipChatRequestController

    /**
     * 聚合绑定抖音授权
     */
    @Deprecated(message = "使用带扩展参数的版本")
    fun requestAuthBind(
        context: Context, callback: FlipChatAuthCallback<UserApiResponse>
    ): FlipChatRequestController

    /**
     * FliPchat 绑定授权
     */
    fun requestAuthBind(
        context: Context, callback: FlipChatAuthCallback<UserApiResponse>, ext: Bundle?
    ): FlipChatRequestController


    /**
     * FliPchat 解绑授权
     */
    fun requestAuthUnBind(
        context: Context, callback: FlipChatApiCallback<BaseApiResponse>
    ): FlipChatRequestController


    /**
     * Reports through FlipChatAuthCallback typed with the empty FlipChatUpdateResponse, so a
     * successful result carries no data fields.
     */
    @Deprecated(message = "使用带扩展参数的版本")
    fun requestUpdateToken(
        context: Context, callback: FlipChatAuthCallback<FlipChatUpdateResponse>
    ): FlipChatRequestController


    /**
     * This is the overload with the nullable ext Bundle that the deprecated form's message directs
     * callers to.
     */
    fun requestUpdateToken(
        context: Context, callback: FlipChatAuthCallback<FlipChatUpdateResponse>, ext: Bundle?
    ): FlipChatRequestController


    /**
     * 检测当前设备，是否可以静默注册 异步接口
     */
    fun canSilentRegister(callback: FlipChatApiCallback<CanSilentRegisterResponse>): FlipChatRequestController


    /**
     * 检查当前设备时候可以静默完成抖音绑定流程 异步接口
     */
    fun canSilentBindPhone(callback: FlipChatApiCallback<CanSilentBindPhoneResponse>): FlipChatRequestController

    /**
     * 一方登陆情况下，静默绑定手机号 异步接口
     */
    fun silentBindMobile(callback: FlipChatApiCallback<SilentBindMobileResponse>): FlipChatRequestController

    /**
     * Unlike the canSilent and silentBind methods, this reports through
     * FlipChatSilentRegisterCallback, which returns a UserApiResponse on success.
     */
    fun requestSilentRegister(
        context: Context, call: FlipChatSilentRegisterCallback
    ): FlipChatRequestController

    /**
     * 检测抖音App是否安装
     */
    fun isAppInstall(context: Context): Boolean


    /**
     * 开启一个 Activity，在后台预加载 H5 授权页面
     *
     * @param force 是否强制预加载，true 表示强制预加载，false 表示不强制预加载
     */
    @CheckResult
    fun tryPreloadH5AuthorizePage(context: Context, force: Boolean): FlipChatRequestController

}
