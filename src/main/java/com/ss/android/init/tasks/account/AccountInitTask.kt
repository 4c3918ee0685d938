/*
 * Wires the account SDK at startup in a fixed sequence: it installs a new AccountHostAdapter,
 * registers a token handler and a lambda returning false, then builds token settings (600000 ms,
 * true, one host) and starts the token service with the static application.
 */
package com.ss.android.init.tasks.account

import com.bytedance.mpaas.app.LaunchApplication

/**
 * 账号系统初始化任务类
 * 负责初始化账号相关的各个模块，包括宿主适配器、Token管理等
 */
class AccountInitTask {
    companion object {
        /**
         * 初始化账号系统
         * 设置账号服务的各项基础配置
         */
        fun initialize() {
            // 设置账号系统宿主适配器
            com.ss.android.account.f.a(AccountHostAdapter())
            // 向TTNet注册Token处理组件
            com.bytedance.ttnet.e.d.a(com.ss.android.account.token.a_2())
            // 注册始终返回false的回调
            com.ss.android.account.f.a { false }
            // 配置Token服务参数
            val builder = com.ss.android.token.b()
                .a(10 * 60 * 1000L)  // 10分钟
                .a(true)
                .a(listOf("api.example"))  // 配置域名
            // 初始化Token服务
            com.ss.android.token.d.a(LaunchApplication.sApplication, builder)
        }
    }
}
