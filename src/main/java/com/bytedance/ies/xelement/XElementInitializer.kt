package com.bytedance.ies.xelement

class XElementInitializer private constructor() {
    private lateinit var localConfig: PlayBoxProviderConfig

    /**
     * Throws UninitializedPropertyAccessException if localConfig has not been assigned.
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
