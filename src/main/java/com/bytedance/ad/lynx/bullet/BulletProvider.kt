package com.bytedance.ad.lynx.bullet

import com.bytedance.ies.bullet.core.d_2

/**
 * Holds the app's one Bullet core, made from [BulletConfig] the first time a container asks for it.
 */
class BulletProvider private constructor() {
    val bullet: d_2.b by lazy { d_2.b(BulletConfig()) }

    companion object {
        val instance: BulletProvider by lazy { BulletProvider() }
    }
}
