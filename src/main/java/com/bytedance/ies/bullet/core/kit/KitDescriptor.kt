/*
 * Bundles a kit's type, mock BaseKit subclass, and interface and implementation names.
 */
package com.bytedance.ies.bullet.core.kit

import com.bytedance.ies.bullet.service.schema.param.core.BulletKitType

class KitDescriptor(
    val kitType: BulletKitType,
    val kitMockClass: Class<out BaseKit>,
    val kitInterfaceName: String,
    val kitImplName: String,
)
