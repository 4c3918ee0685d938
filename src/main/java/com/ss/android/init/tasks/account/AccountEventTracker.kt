package com.ss.android.init.tasks.account

import com.bytedance.mpaas.applog.IBdtrackerService
import org.json.JSONObject

/**
 * 账号系统事件追踪实现
 * 处理账号相关的分析追踪功能
 */
class AccountEventTracker : com.bytedance.sdk.account.k.e {

    /**
     * 分析服务实例
     * 使用懒加载方式获取，避免重复创建
     */
    private val trackerLazy by lazy {
        // Resolved on the first event rather than at construction, so this object can exist before
        // the service is registered.
        com.bytedance.news.common.service.manager.ServiceManager.getService(IBdtrackerService::class.java)
    }

    /**
     * 获取分析服务实例
     * @return IBdtrackerService 分析服务实例
     */
    private val tracker get() = trackerLazy

    /**
     * 记录V3版本事件
     * @param event 事件名称
     * @param params 事件参数
     */
    override fun a(event: String, params: JSONObject?) {
        tracker.onEventV3(event, params)
    }

    /**
     * 设置用户标识
     * @param userId 用户ID
     * @param sessionId 会话ID
     */
    override fun a(userId: Long, sessionId: String?) {
        tracker.setUserId(userId)
        // The user ID and session key are always set together; a null session ID is passed on as
        // is.
        tracker.setSessionKey(sessionId)
    }

}
