package com.bytedance.news.preload.cache.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bytedance.news.preload.cache.SourceWithCacheState;

import java.util.List;

/**
 * Looks up cached content for a url within a business scene, where bid may be null. deleteSource
 * takes one url plus an optional url list, and its callback may be null.
 */
public interface IBusinessCache {

   /**
    * get cache stream filePath
    * @param url url request
    * @param bid businessId
    * @param businessScene businessScene
    * @return return filepath
    */
   String getSource(@NonNull String url,@Nullable String bid,@NonNull  String businessScene);

   /**
    * get source with its cache state
    * @param url request url
    * @param bid businessId
    * @param businessScene bussine scene
    * @return SourceWithCacheState
    */
   SourceWithCacheState getSourceWithCacheState(@NonNull String url, @Nullable String bid, @NonNull String businessScene);

   /**
    * delete source
    * @param url request url
    * @param urlList url list
    * @param businessId bid
    * @param callback callback
    */
   void deleteSource(@NonNull String url, @Nullable List<String> urlList,@Nullable String businessId, @Nullable Callback callback);
}
