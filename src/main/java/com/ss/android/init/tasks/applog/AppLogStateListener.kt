/*
 * Implements d_2: a() does nothing, and a(config) ignores null, otherwise calling j(false) on the
 * non-null result of config.k(true).
 */
package com.ss.android.init.tasks.applog

import com.bytedance.applog.d_2
import com.bytedance.bdinstall.l

// 配置AppLog的回调，重写d_2 接口
class AppLogStateListener : d_2 {
    override fun a() {}

    override fun a(config: l?) {
        if (null == config) {
            return
        }

        val header = config.k(true)
        header?.j(false)
    }
}
