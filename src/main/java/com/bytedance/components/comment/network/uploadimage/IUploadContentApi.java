/*
 * Declares a retrofit2 service interface for posting comment images and GIF links. It holds two
 * relative upload paths and three calls that each take a maxLength value, a target url and a
 * string map, and each returns the raw response body as a String.
 */
package com.bytedance.components.comment.network.uploadimage;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.d;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.g;
import com.bytedance.retrofit2.http.MaxLength;
import com.bytedance.retrofit2.http.Multipart;
import com.bytedance.retrofit2.http.t;
import com.bytedance.retrofit2.http.PartMap;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.ae;
import com.bytedance.retrofit2.mime.h;

import java.util.Map;

public interface IUploadContentApi {
    public static final String TT_UPLOAD_GIF_URL = "/ugc/publish/image/v1/upload_url/";

    public static final String TT_UPLOAD_IMAGE = "/ugc/publish/image/v1/upload/";

    /**
     * The params map is sent as form fields of the request body.
     */
    @g
    @t
    public Call<String> postFormUrl(@MaxLength int maxLength, @ae String url, @FieldMap(encode = true) Map<String, String> params);

    @g
    @t
    public Call<String> postGifUrl(@MaxLength int maxLength, @ae String url, @FieldMap(encode = true) Map<String, String> params);

    /**
     * Multipart variant: params go into the query string, and each entry of typedOutputs becomes
     * one part of the body.
     */
    @Multipart
    @t
    public Call<String> postMultiPart(@MaxLength int maxLength, @ae String url, @QueryMap(encode = true) Map<String, String> params, @PartMap Map<String, h> typedOutputs, @d Object obj);
}
