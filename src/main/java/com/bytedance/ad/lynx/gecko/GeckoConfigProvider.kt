package com.bytedance.ad.lynx.gecko

import com.bytedance.ies.bullet.service.base.resourceloader.config.h

/**
 * The resource-loader config of the Bullet pages: they load from the offline package set that
 * [GeckoManager] names for the current server environment.
 */
class GeckoConfigProvider private constructor() {
    fun getLoaderConfig(): h = h(GeckoManager.instance.environment)

    companion object {
        val instance: GeckoConfigProvider by lazy { GeckoConfigProvider() }
    }
}
