package com.ss.android.article.dislike.network;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.Headers;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Url;
import com.google.gson.JsonObject;

/**
 * retrofit api
 *
 */
public interface IDislikeReportApi {

    /**
     * 上报文章
     */
    @POST("/feedback/1/report_json/")
    Call<String> reportArticle(@Body JsonObject params);


    /**
     * 上报视频
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/video_api/report/")
    Call<String> reportVideo(@Body JsonObject params);

    /**
     * 上报自定义的URL
     */
    @POST
    Call<String> reportWithCustomUrl(@Url String url, @Body JsonObject params);

    /**
     * 广告举报魔术操作接口
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("/audit/aegis/privilege/magic_operation/")
    Call<String> adMagicOperation(@Field("id") long adId, @Field("timestamp") long timestamp,
                                  @Field("token") String magicToken);
}
