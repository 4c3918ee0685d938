/*
 * Service contract for caching raw data under a schema key, consuming it later by schema, and
 * registering per-schema handlers that extend DefaultCachePreloadHandler.
 */
package com.bytedance.ugc.ugcapi.cache_preload

import com.bytedance.news.common.service.manager.IService

interface IUgcCachePreloadManager : IService {

    fun cacheOriginData(schema: String?, data: Any?)

    fun consumeCache(schema: String): Any?

    fun <T : DefaultCachePreloadHandler> registerHandler(schema: String, handler: T?)

}
