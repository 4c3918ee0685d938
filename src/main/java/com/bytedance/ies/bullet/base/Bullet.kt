/*
 * Marks a Bullet host over BulletCore, with a self-typed builder so kit toggles chain.
 */
package com.bytedance.ies.bullet.base

import com.bytedance.ies.bullet.core.BulletCore

interface Bullet : BulletCore.Host {

    interface Builder<S : Builder<S, T>, T : Bullet> {
        fun enableKitApi(kitClass: Class<*>, enabled: Boolean = false): S
    }
}
