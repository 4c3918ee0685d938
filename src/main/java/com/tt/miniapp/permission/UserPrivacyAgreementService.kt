package com.tt.miniapp.permission

import android.app.Activity
import android.text.SpannableStringBuilder

import com.bytedance.bdp.appbase.context.BdpAppContext
import com.bytedance.bdp.appbase.context.service.ContextService

/**
 * 隐私服务
 * */
abstract class UserPrivacyAgreementService(appContext: BdpAppContext) : ContextService<BdpAppContext>(appContext) {


    /**
     * 打开协议之类的界面
     */
    abstract fun openAgreementActivity(activity: Activity, url: String? = null)

    /**
     * 创建用户隐私收集样式的 SpannableStringBuilder
     */
    abstract fun createUserPrivacyCollectSpan(appContext: BdpAppContext, params: Map<String, String>): SpannableStringBuilder
    /**
     * 创建备案号文本
     */
    abstract fun createDocketNumberSpan(appContext: BdpAppContext, docketNumber: String): SpannableStringBuilder

}
