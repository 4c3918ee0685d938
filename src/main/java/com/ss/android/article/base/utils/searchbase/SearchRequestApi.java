/*
 * Declares the search module's HTTP GET endpoints as Retrofit-style calls: suggestion and hint
 * words, a site check, frequent-word removal, a network probe, and search content fetched by
 * client, SSR or template request. Every method returns Call<String>, so callers parse the raw
 * body themselves. The path constants are relative to the client's base URL, except
 * URL_COMPLETE_SEARCH_SUGGESTION, which is a full address. No method here reads the REFRESH_TYPE
 * codes.
 */
package com.ss.android.article.base.utils.searchbase;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;

import java.util.List;
import java.util.Map;

/**
 *
 * description: 搜索模块的网络请求接口
 *
 */
public interface SearchRequestApi {
    String URL_SUGGEST_INITIAL_PAGE = "/search/suggest/initial_page/";
    String URL_H5DETAIL_SEARCH = "/2/wap/search/extra/related_search/";
    String URL_SUGGEST_OUTER = "/search/suggest/homepage_suggest/";
    String URL_COMPLETE_SEARCH_SUGGESTION = "https://search.example/search/suggest/homepage_suggest/";
    String URL_SEARCH_CONTENT = "/api/2/wap/search_content/";
    String URL_SEARCH_CONTENT_2 = "/api/search/content/";
    String URL_FREQUENT_SEARCH_WORDS_DELETE = "/search/suggest/remove_frequent_word/";
    String URL_SEARCH_NETWORK_DETECT = "/search/api/explore/";
    String URL_SEARCH_CONTENT_SSR = "/search/";
    String SEARCH_CHECK_URL = "/2/wap/search/extra/site_check";
    /**
     * These are position strings, not paths, and no method here uses them.
     */
    String SEARCH_POSTION_DETAIL_BACK = "detail_back";
    String SUGGEST_POSITION_SEARCH_PAGE = "search_page";

    int REFRESH_TYPE_IGNORE = 0;
    int REFRESH_TYPE_OPEN_CHANNEL = 1;
    //用户手动下垃获取新搜索结果
    int REFRESH_TYPE_PULL_REFRESH = 2;
    //用户触发加载更多
    int REFRESH_TYPE_LOAD_MORE = 3;
    int REFRESH_TYPE_BACK_FROM_DETAIL = 4;
    int REFRESH_TYPE_BACK_FROM_SEARCH = 5;
    int REFRESH_TYPE_SEARCH_INITIAL = 6;

    /**
     * Its path is a literal rather than a constant, and all of its query parameters come from the
     * map.
     */
    @GET("/api/suggest_words/")
    Call<String> getSearchWordReplaceSdk(@QueryMap Map<String, String> replace2Params);

    /**
     * suggest接口
     */
    @GET(URL_SUGGEST_INITIAL_PAGE)
    Call<String> getSuggestWords(@Query("homepage_search_suggest") String homepageSearchSugget);

    /**
     * suggest接口
     */
    @GET(URL_SUGGEST_INITIAL_PAGE)
    Call<String> getSuggestWords(@QueryMap Map<String, String> map);

    /**
     * 检测url是否危险
     */
    @GET(SEARCH_CHECK_URL)
    Call<String> checkIfDangerousUrl(@Query("site") String site);

    /**
     * H5 FTS 生成相关搜索词。
     */
    @GET(URL_H5DETAIL_SEARCH)
    Call<String> geSuggestWordsForH5Detail(@QueryMap Map<String, String> map);


    /**
     * 拉取外部搜索提示词的方法
     */
    @GET(URL_SUGGEST_OUTER)
    Call<String> getOuterSearchHint(@Query("suggest_params") String sugParam, @Query("recom_cnt") int sugCount);


    @GET(URL_FREQUENT_SEARCH_WORDS_DELETE)
    Call<String> deleteFrequentSearchWords(@Query("frequent_search_word") String frequentSearchWord);


    /**
     * 获取底部提示词
     */
    @GET(URL_SUGGEST_OUTER)
    Call<String> getSearchHint();


    /**
     * This spells out the same path as URL_SUGGEST_OUTER, so it and the no-argument getSearchHint
     * hit one endpoint, with this one adding from and sug_category.
     */
    @GET("/search/suggest/homepage_suggest/")
    Call<String> getSearchHint(@Query("from") String from, @Query("sug_category") String cate);


    /**
     * 一次性搜索请求网络探测
     */
    @GET(URL_SEARCH_NETWORK_DETECT)
    Call<String> searchNetworkDetect();


    /**
     * Headers and the extra-info object are supplied on each call; this method uses
     * URL_SEARCH_CONTENT_2, while getSearchContentByClient uses URL_SEARCH_CONTENT.
     */
    @GET(URL_SEARCH_CONTENT_2)
    Call<String> searchContent(@QueryMap Map<String, String> params,
                               @HeaderList List<Header> headers,
                               @ExtraInfo Object extraInfo);

    /**-----------SSR部分请求接口-----------*/
    @GET(URL_SEARCH_CONTENT_SSR)
    Call<String> ssrSearchContent(@QueryMap Map<String, String> params,
                                  @HeaderList List<Header> headers,
                                  @ExtraInfo Object extraInfo);

    @GET(URL_SEARCH_CONTENT)
    Call<String> getSearchContentByClient(@QueryMap Map<String, String> params);

    @GET
    Call<String> fetchTemplate(
            @AddCommonParam boolean needAddCommonParam,
            @Url String url,
            @QueryMap(encode = true) Map<String, String> params,
            @HeaderList List<Header> headers
    );

    /**
     * Uses the same SSR path as ssrSearchContent, but is sent without a header list.
     */
    @GET(URL_SEARCH_CONTENT_SSR)
    Call<String> ssrSearchContentRetry(@QueryMap Map<String, String> params,
                                       @ExtraInfo Object extraInfo);
}
