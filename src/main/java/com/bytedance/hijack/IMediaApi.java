/*
 * Declares a GET to /get_blacklist/ returning a list of URL path entries wrapped in SsServerModel.
 */
package com.bytedance.hijack;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.MaxLength;

import java.util.List;

interface IMediaApi {
    @GET("/get_blacklist/")
    Call<SsServerModel<List<HiJackInterceptHelper.UrlPath>>> getHijackUrlPathStore(@MaxLength int maxNum);
}
