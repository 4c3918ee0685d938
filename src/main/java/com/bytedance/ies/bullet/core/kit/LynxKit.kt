/*
 * Declares a BaseKit whose kit type is always LYNX.
 */
package com.bytedance.ies.bullet.core.kit

import com.bytedance.ies.bullet.service.schema.param.core.BulletKitType

class LynxKit : BaseKit() {
    override val kitType: BulletKitType
        get() = BulletKitType.LYNX
}
