/*
 * Holds the flags that govern an API call while the app is backgrounded.
 */
package com.bytedance.bdp.appbase.service.protocol.api.entity

/**
 * 前后台策略数据实体类
 */
class ForeBackStrategyInfoEntity(
    val interceptWhenBackgroundOverLimitTime: Boolean,
    val notBlockWhenBackground: Boolean) {

    companion object {
        /**
         * Both flags false.
         */
        @JvmField
        val DEFAULT = ForeBackStrategyInfoEntity(false, false)
    }
}
