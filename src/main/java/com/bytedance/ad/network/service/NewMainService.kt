/*
 * Gathers the home-area endpoints: configuration for the home, sale, mine, notice and
 * settings-center menus, common settings, banners, dialogs, guide data, push settings, SMS
 * templates and several @t methods. Routes mix four prefixes: /bff/mobile, /bff/pc, /crm/v2/api
 * and /backend/mobile. Most methods take nothing or a few @z-marked strings. getNewHomeData and
 * the two {path} methods take a @QueryMap instead, while changeUserSetting and
 * cleanFeiYuUnreadCount take a raw okhttp3 RequestBody that the caller builds itself.
 */
package com.bytedance.ad.network.service

import com.bytedance.ad.business.main.entity.AppLinkDetail
import com.bytedance.ad.business.main.entity.BannerList
import com.bytedance.ad.business.main.entity.ChannelItemData
import com.bytedance.ad.business.main.entity.CommonSettingEntity
import com.bytedance.ad.business.main.entity.DeleteClueParam
import com.bytedance.ad.business.main.entity.HomeEntity
import com.bytedance.ad.business.main.entity.HomeGuideDialogEntity
import com.bytedance.ad.business.main.entity.MainDialogData
import com.bytedance.ad.business.main.entity.MainDialogPostBody
import com.bytedance.ad.business.main.entity.MineListEntity
import com.bytedance.ad.business.main.entity.MineListItem
import com.bytedance.ad.business.main.entity.Panel
import com.bytedance.ad.business.main.entity.PushSettingEntity
import com.bytedance.ad.business.main.entity.SaleEntity
import com.bytedance.ad.business.main.entity.SalePanelData
import com.bytedance.ad.business.main.entity.SmsTemplate
import com.bytedance.ad.network.entity.BaseResponse
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.QueryMap
import com.bytedance.retrofit2.http.b
import com.bytedance.retrofit2.http.e
import com.bytedance.retrofit2.http.g
import com.bytedance.retrofit2.http.h
import com.bytedance.retrofit2.http.m
import com.bytedance.retrofit2.http.t
import com.bytedance.retrofit2.http.x
import com.bytedance.retrofit2.http.z

import okhttp3.RequestBody

/* 首页相关服务 */
interface NewMainService {
    //菜单 - 首页
    @h(a = "/bff/mobile/config/home_setting_v2")
    fun getNewHomeData(@QueryMap body: Map<String, String>): Call<BaseResponse<HomeEntity>>

    //菜单 - 销售页
    @h(a = "/bff/mobile/config/sale_setting")
    fun getSalePageData(): Call<BaseResponse<SaleEntity>>

    //菜单 - 个人中心
    @h(a = "/bff/mobile/config/mine_setting")
    fun getMineSettingList(@z(a = "app_version") version: String): Call<BaseResponse<MineListEntity>>

    //菜单 - 通知
    @h(a = "/bff/mobile/config/notice_setting")
    fun getChannelList(): Call<BaseResponse<List<ChannelItemData>>>

    //菜单 - 设置中心
    @h(a = "/bff/mobile/config/mine_setting_secondary_menu")
    fun getSettingCenterList(): Call<BaseResponse<List<MineListItem>>>

    //公共设置
    @h(a = "/bff/mobile/config/common_setting")
    fun fetchCommonSetting(@z(a = "clue_account_id") accountId: String): Call<BaseResponse<CommonSettingEntity>>

    //POST - 更新设置项
    @t(a = "/crm/v2/api/user/update-settings/")
    fun changeUserSetting(
            @m xTtEnv: Map<String, String>,
            @b convert: RequestBody
    ): Call<BaseResponse<Any>>

    /**
     * Takes a typed DeleteClueParam rather than a raw body; the route sits under bff/mobile/clue,
     * apart from the config and resource paths around it.
     */
    @t(a = "/bff/mobile/clue/privateDeleteClue")
    fun deleteClue(@b param: DeleteClueParam): Call<BaseResponse<Any>>

    //获取banner数据
    @h(a = "/bff/mobile/resource/banneList")
    fun getBannerData(): Call<BaseResponse<BannerList>>

    //获取对话框数据
    @h(a = "/bff/mobile/resource/alertInfo")
    fun getMainDialogData(): Call<BaseResponse<MainDialogData>>

    /**
     * The route is whatever the path argument puts into {path}, and the query map may hold null
     * values; this method and getPanelData share that template and differ only in their response
     * type.
     */
    @h(a = "{path}")
    fun getSaleChildPageData(
            @x(a = "path", b = false) path: String,
            @QueryMap query: Map<String, String?>
    ): Call<BaseResponse<List<SalePanelData>>>

    /**
     * Panel is nullable inside BaseResponse, so callers must handle a response whose panel is
     * null.
     */
    @h(a = "{path}")
    fun getPanelData(
            @x(a = "path", b = false) path: String,
            @QueryMap query: Map<String, String?>
    ): Call<BaseResponse<Panel?>>

    //已读对话框数据
    @t(a = "/bff/mobile/resource/updateAlert")
    fun setMainDialogRead(
            @b body: MainDialogPostBody
    ): Call<BaseResponse<Any>>

    //清除飞鱼消息未读数
    @t(a = "/crm/v2/api/notifications/read_all/")
    fun cleanFeiYuUnreadCount(
            @b body: RequestBody
    ): Call<BaseResponse<Any>>

    //获取推送设置
    @h(a = "/crm/v2/api/notifications/pushsetting/")
    fun getPushSetting(): Call<BaseResponse<PushSettingEntity>>

    //新手引导
    @h(a = "/bff/mobile/guide")
    fun getHomeGuideDialogData(): Call<BaseResponse<List<HomeGuideDialogEntity>>>

    @g
    @t(a = "/backend/mobile/user/config/update/")
    fun updateXiaoLiuConfig(@e(a = "param") param: String,
                            @e(a = "value") value: Int,
                            @e(a = "echat_device_type") deviceType: Int
    ): Call<BaseResponse<Any>>

    @h(a = "/bff/mobile/zlink-path")
    fun getTaskDetail(@z(a = "shortString") shortString: String,
                      @z(a = "source") source: String
    ): Call<BaseResponse<AppLinkDetail>>

    /**
     * One of two methods here on the bff/pc prefix rather than bff/mobile; it takes no arguments.
     */
    @h(a = "/bff/pc/settings/SMSTemplate/collection")
    fun getSMSTemplate(): Call<BaseResponse<SmsTemplate>>

    @h(a = "/bff/pc/addOptLog/AddOptLogWithTemplate")
    fun reportLoginOut(@z(a = "objectId") objectId: String,
                       @z(a = "templateParams") templateParams: String,
                       @z(a = "agentInfo") agentInfo: String
    ): Call<BaseResponse<Any>>
}
