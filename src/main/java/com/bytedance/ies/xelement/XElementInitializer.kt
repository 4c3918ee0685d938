package com.bytedance.ies.xelement

class XElementInitializer private constructor() {
    private var localConfig: PlayBoxProviderConfig = PlayBoxProviderConfig()

    /**
     * Nothing assigns localConfig, so this is the default config, whose provider is null.
     */
    fun getConfig(): PlayBoxProviderConfig = localConfig

    companion object {
        /**
         * One shared instance, created lazily on first access.
         */
        val instance by lazy {
            XElementInitializer()
        }
    }
}
