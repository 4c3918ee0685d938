/*
 * Sealed pair of meta origins, network or local cache, each mapped to a RequestResultInfo id.
 */
package com.bytedance.bdp.app.miniapp.pkg.app

import com.bytedance.bdp.appbase.meta.impl.meta.RequestResultInfo

sealed class MetaSource(@JvmField val id: Int) {
    object Net : MetaSource(RequestResultInfo.GET_FROM_NET)
    object Local : MetaSource(RequestResultInfo.GET_FROM_CACHE)
}
