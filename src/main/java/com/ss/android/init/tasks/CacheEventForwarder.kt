/*
 * Relays both a_2 callbacks unchanged to the matching a and b methods of
 * com.bytedance.d.a.a.a().b(); BDFrescoInitTask registers it.
 */
package com.ss.android.init.tasks

import com.facebook.cache.common.b
import com.ss.android.b.a.a_2

internal class CacheEventForwarder : a_2 {

    override fun a(event: b) {
        com.bytedance.d.a.a.a().b().a(event)
    }

    override fun b(event: b) {
        com.bytedance.d.a.a.a().b().b(event)
    }
}
