/*
 * Implements UpcInitializer so that its init call logs first, then passes a fresh c_2 instance to
 * b_2.a.a.
 */
package com.bytedance.upc.bridge

import com.bytedance.sdk.xbridge.cn.b_2
import com.bytedance.sdk.xbridge.cn.c_2
import com.bytedance.upc.UpcInitializer
import com.bytedance.upc.common.logging.UpcLogger

/**
 * 通过x-bridge的内部service提供的初始化方法来初始化bridge方法
 */
class UpcBridgeService : UpcInitializer {
    override fun init() {
        UpcLogger.log("init x bridge and register bridge method")
        b_2.a.a(c_2())
    }
}
