/*
 * Declares two HTTP calls for an article list, a GET with query parameters and a form-encoded POST
 * with fields, each returning the raw body as a String.
 */
package com.bytedance.android.query.feed.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.MaxLength;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;

import java.util.Map;

public interface IFeedApi {
    /**
     * The URL is given on each call, and the map is encoded into the query string, or into the
     * form fields for the POST.
     */
    @GET
    Call<String> getArticleList(@MaxLength int size, @Url String url, @QueryMap(encode = true) Map<String, String> mapQuery, @ExtraInfo Object extraInfo);

    @FormUrlEncoded
    @POST
    Call<String> postArticleList(@MaxLength int size, @Url String url, @FieldMap(encode = true) Map<String, String> mapQuery, @ExtraInfo Object extraInfo);
}
