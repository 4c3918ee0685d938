/*
 * Declares Retrofit-style HTTP GET endpoints that return response bodies as strings: a refresh
 * tip, article info, article detail and an audio list. The first three take their query parameters
 * as one map plus a size limit. Info and detail take the request path through @Url, and detail
 * also sends a header list and an extra info object. getAudioList instead binds each query
 * parameter to its own name on a fixed path.
 */
package com.ss.android.article.base;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.MaxLength;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;

import java.util.List;
import java.util.Map;

public interface IArticleApi {

    /**
     * The path is fixed, so only the map supplies query parameters.
     */
    @GET("/2/article/v88/refresh_tip/")
    public Call<String> articleTip(@MaxLength
                                   final int maxLength,
                                   @QueryMap(encode = true)
                                   Map<String, String> params);

    @GET
    public Call<String> articleInfo(@MaxLength
                                    final int maxSize,
                                    @Url
                                    String url,
                                    @QueryMap(encode = true)
                                    Map<String, String> dataParams);

    /**
     * Same shape as articleInfo, but adds per-call headers from headerList and an ExtraInfo
     * object.
     */
    @GET
    public Call<String> articleDetail(@MaxLength
                                      final int maxSize,
                                      @Url
                                      String url,
                                      @QueryMap(encode = true)
                                      Map<String, String> dataParams,
                                      @HeaderList
                                      List<Header> headerList,
                                      @ExtraInfo
                                      Object extraInfo);

    /**
     * 音频列表
     */
    @GET("/2/article/list/audio/v24/")
    public Call<String> getAudioList(@Query("group_id") Long groupId,
                                     @Query("item_id") Long audioId,
                                     @Query("source") String from,
                                     @Query("num") int num,
                                     @Query("direction") int direction,
                                     @Query("book_id") long bid,
                                     @Query("order") String order);
}
