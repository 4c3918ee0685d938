package com.bytedance.sdk.xbridge.cn.auth

// 鉴权恢复配置
interface RecoveryConfig {
    // 外部设置框架跳过所有鉴权
    fun isSkipAllAuth(): Boolean
    // 外部设置的无需鉴权url安全域名（正则）
    fun getSafeUrls(): List<String>?
}
