/*
 * Declares form-encoded POST calls for comment content-quality checks and stick/unstick
 * management. Each returns the raw response body as a Call<String> that the caller must execute or
 * enqueue.
 */
package com.bytedance.components.comment.network.api

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.e as Field
import com.bytedance.retrofit2.http.g as FormUrlEncoded
import com.bytedance.retrofit2.http.t as POST

interface ICommentRetrofitApi {

    /**
     * text_rich_span and image_info are sent as preformatted strings, not structured objects.
     */
    @FormUrlEncoded
    @POST(a = "/ugc/comment/content_quality/v1/")
    fun checkContentQuality(@Field(a = "group_id") groupId: Long, @Field(a = "comment_id") commentId: Long,
                            @Field(a = "text") text: String, @Field(a = "text_rich_span") textRichSpan: String,
                            @Field(a = "image_info") imageInfo: String): Call<String>

    @FormUrlEncoded
    @POST(a = "/ugc/comment/content_quality/v1/collect/")
    fun postContentQuality(@Field(a = "group_id") groupId: Long, @Field(a = "comment_id") commentId: Long,
                           @Field(a = "repost_id") repostId: Long, @Field(a = "repost") repost: Int): Call<String>


    /**
     * Both stickId and unStickId go into the same form body on every call.
     */
    @FormUrlEncoded
    @POST(a = "/ugc/comment/manage/v1/stick/")
    fun postStick(@Field(a = "group_id") groupId: Long, @Field(a = "stick_id") stickId: Long, @Field(a = "unstick_id") unStickId: Long): Call<String>
}
