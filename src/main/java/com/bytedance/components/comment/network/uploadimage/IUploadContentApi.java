package com.bytedance.components.comment.network.uploadimage;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.MaxLength;
import com.bytedance.retrofit2.http.Multipart;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.PartMap;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedOutput;

import java.util.Map;

public interface IUploadContentApi {
    public static final String TT_UPLOAD_GIF_URL = "/ugc/publish/image/v1/upload_url/";

    public static final String TT_UPLOAD_IMAGE = "/ugc/publish/image/v1/upload/";

    @FormUrlEncoded
    @POST
    public Call<String> postFormUrl(@MaxLength int maxLength, @Url String url, @FieldMap(encode = true) Map<String, String> params);

    @FormUrlEncoded
    @POST
    public Call<String> postGifUrl(@MaxLength int maxLength, @Url String url, @FieldMap(encode = true) Map<String, String> params);

    /**
     * Multipart variant: params go into the query string, while the file parts travel in the body
     * through the part map.
     */
    @Multipart
    @POST
    public Call<String> postMultiPart(@MaxLength int maxLength, @Url String url, @QueryMap(encode = true) Map<String, String> params, @PartMap Map<String, TypedOutput> typedOutputs, @ExtraInfo Object obj);
}
