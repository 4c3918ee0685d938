/*
 * Base JsBridge in which every setting returns null, so it supplies no enable flag, name, scheme,
 * safe hosts, method lists or host-check choice. Being open, a subclass can override only the
 * settings it needs.
 */
package com.bytedance.ies.bullet.kit.web.defaults

import com.bytedance.ies.bullet.kit.web.jsbridge.JsBridge

open class DefaultJsBridge: JsBridge {
    override fun enableBridge(): Boolean? {
        return null
    }

    override fun bridgeName(): String? {
        return null
    }

    override fun bridgeScheme(): String? {
        return null
    }

    override fun safeHostList(): MutableList<String>? {
        return null
    }

    override fun publicMethodList(): MutableList<String>? {
        return null
    }

    override fun protectedMethodList(): MutableList<String>? {
        return null
    }

    override fun privateMethodList(): MutableList<String>? {
        return null
    }

    override fun ignoreSafeHostCheck(): Boolean? {
        return null
    }
}
