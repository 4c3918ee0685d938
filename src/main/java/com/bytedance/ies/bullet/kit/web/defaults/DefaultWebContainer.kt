/*
 * Base web container that keeps the container API passed to setContainerApi, replacing any earlier
 * one.
 */
package com.bytedance.ies.bullet.kit.web.defaults

import com.bytedance.ies.bullet.kit.web.WebKitContainerApi
import com.bytedance.ies.bullet.service.base.web.BaseWebContainer

open class DefaultWebContainer: BaseWebContainer() {
    private var containerApi: WebKitContainerApi? = null
    open fun setContainerApi(containerApi: WebKitContainerApi) {
        this.containerApi = containerApi
    }
}
