/*
 * Base handler that returns any value, null included, unchanged unless a subclass overrides
 * handleValue.
 */
package com.bytedance.ugc.ugcapi.cache_preload

open class DefaultCachePreloadHandler {

    open fun handleValue(data: Any?): Any? {
        return data
    }

}
