/*
 * Lazily created singleton holding one XElementConfigLite; reading config before any assignment
 * throws UninitializedPropertyAccessException.
 */
package com.bytedance.ies.xelement

internal class XElementInitializerLite private constructor() {
    private lateinit var localConfig: XElementConfigLite

    var config: XElementConfigLite
        get() = localConfig
        set(value) {
            localConfig = value
        }

    companion object {
        val instance by lazy {
            XElementInitializerLite()
        }
    }
}
