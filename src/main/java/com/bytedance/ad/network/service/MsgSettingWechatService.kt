/*
 * Declares the WeChat side of message settings: three reads with no parameters, for binding info,
 * a binding QR code and notification switches, and two @t methods that unbind or flip one switch.
 */
package com.bytedance.ad.network.service

import com.bytedance.ad.business.setting.entity.BindingQR
import com.bytedance.ad.business.setting.entity.SwitchWechatSettingPostBody
import com.bytedance.ad.business.setting.entity.UnBindWechatPostBody
import com.bytedance.ad.business.setting.entity.WechatBindingInfo
import com.bytedance.ad.business.setting.entity.WechatMsgSetting
import com.bytedance.ad.network.entity.BaseResponse
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.b
import com.bytedance.retrofit2.http.h
import com.bytedance.retrofit2.http.t

/**
 * 消息设置 -- 微信管理 服务类
 *
 */
interface MsgSettingWechatService {

    @h(a = "/bff/mobile/wechat/bindingInfo")
    fun getWechatBindingInfo(): Call<BaseResponse<WechatBindingInfo>>

    @h(a = "/bff/mobile/wechat/qrCode")
    fun getWechatBindingQr(): Call<BaseResponse<BindingQR>>

    /**
     * Despite the List in its name, the response wraps a single WechatMsgSetting object.
     */
    @h(a = "/bff/mobile/wechat/notificationSwitchList")
    fun getWechatMsgSettingList(): Call<BaseResponse<WechatMsgSetting>>

    @t(a = "/bff/mobile/wechat/unbind")
    fun unBindWechat(@b unBindWechatPostBody: UnBindWechatPostBody): Call<BaseResponse<Any>>

    @t(a = "/bff/mobile/wechat/updateNotificationSwitch")
    fun switchSettingItem(@b body: SwitchWechatSettingPostBody): Call<BaseResponse<Any>>
}
