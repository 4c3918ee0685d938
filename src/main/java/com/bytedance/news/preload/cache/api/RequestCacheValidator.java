package com.bytedance.news.preload.cache.api;

import android.support.annotation.Nullable;

/**
 * Implementations must accept a null key and answer whether that cache entry is usable.
 */
public interface RequestCacheValidator {

   /**
    * isCacheValidate
    * depends on cache key
    * @param key cache key
    * @return return the validation
    */
   boolean isCacheValidate(@Nullable String key);

}
