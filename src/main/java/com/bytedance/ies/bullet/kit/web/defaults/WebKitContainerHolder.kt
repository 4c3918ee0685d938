/*
 * Container holder that keeps the last container API passed to setContainerApi and returns it from
 * getContainerApi, which gives null until one is set.
 */
package com.bytedance.ies.bullet.kit.web.defaults

import com.bytedance.ies.bullet.kit.web.WebKitContainerApi
import com.bytedance.ies.bullet.service.base.web.BaseWebContainerHolder

open class WebKitContainerHolder: BaseWebContainerHolder() {
    private var containerApi: WebKitContainerApi? = null
    open fun setContainerApi(containerApi: WebKitContainerApi) {
        this.containerApi = containerApi
    }

    fun getContainerApi(): WebKitContainerApi? {
        return containerApi
    }
}
