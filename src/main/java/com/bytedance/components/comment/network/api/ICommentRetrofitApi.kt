package com.bytedance.components.comment.network.api

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.Field
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.POST

interface ICommentRetrofitApi {

    /**
     * Form-encoded POST; Call<String> gives the raw response body as a String.
     */
    @FormUrlEncoded
    @POST("/ugc/comment/content_quality/v1/")
    fun checkContentQuality(@Field("group_id") groupId: Long, @Field("comment_id") commentId: Long,
                            @Field("text") text: String, @Field("text_rich_span") textRichSpan: String,
                            @Field("image_info") imageInfo: String): Call<String>

    @FormUrlEncoded
    @POST("/ugc/comment/content_quality/v1/collect/")
    fun postContentQuality(@Field("group_id") groupId: Long, @Field("comment_id") commentId: Long,
                           @Field("repost_id") repostId: Long, @Field("repost") repost: Int): Call<String>


    /**
     * One request carries both the id to stick and the id to unstick.
     */
    @FormUrlEncoded
    @POST("/ugc/comment/manage/v1/stick/")
    fun postStick(@Field("group_id") groupId: Long, @Field("stick_id") stickId: Long, @Field("unstick_id") unStickId: Long): Call<String>
}
