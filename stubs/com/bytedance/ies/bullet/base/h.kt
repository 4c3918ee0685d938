// Stand-in for the Bullet SDK's host config contract (short names as written): a_2 is what a host
// subclasses to give the core its configs: core (a), monitor callback (b), Lynx (c), page (d),
// resource loader (e), schema (f) and the Lynx kit init (g).
package com.bytedance.ies.bullet.base

import com.bytedance.ies.bullet.service.base.ae
import com.bytedance.ies.bullet.service.base.k
import com.bytedance.ies.bullet.service.base.u

class h {
    abstract class a_2 {
        abstract fun a(): com.bytedance.ies.bullet.core.a.a_2
        abstract fun b(): u
        abstract fun c(): ae
        abstract fun d(): k
        abstract fun e(): com.bytedance.ies.bullet.service.base.resourceloader.config.h
        abstract fun f(): com.bytedance.ies.bullet.service.schema.f
        abstract fun g(): com.bytedance.ies.bullet.service.base.a.a_2
    }
}
