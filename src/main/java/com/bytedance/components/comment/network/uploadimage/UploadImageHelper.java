/*
 * Sends image uploads through a Retrofit service that RetrofitUtils creates anew on each call.
 * Multipart file uploads and GIF-by-url uploads go to two paths under the same URL prefix, and
 * both pass IMAGE_MAX_LENGTH (20 * 1024 = 20480) as the first argument.
 */
package com.bytedance.components.comment.network.uploadimage;

import com.bytedance.components.comment.network.api.ICommentNetworkApi;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.mime.h;
import com.bytedance.ttnet.utils.RetrofitUtils;

import java.util.Map;

public class UploadImageHelper {
    private static final int IMAGE_MAX_LENGTH = 20 * 1024;

    public static Call<String> postMultiPart(Map<String, String> uriParams,
                                              Map<String, h> params, Object apiTag){
        IUploadContentApi api = RetrofitUtils.createOkService(ICommentNetworkApi.API_URL_PREFIX_I, IUploadContentApi.class);
        // Returns null when the service can't be created; UploadImageThread then keeps an empty
        // reply and reports ERROR_CODE_RESPONSE_EMPTY.
        if(api == null){
            return null;
        }

        return api.postMultiPart(IMAGE_MAX_LENGTH, "/ugc/publish/image/v1/upload/", uriParams, params, apiTag);
    }

    public static Call<String> postGifUrl(Map<String, String> uriParams){
        IUploadContentApi api = RetrofitUtils.createOkService(ICommentNetworkApi.API_URL_PREFIX_I, IUploadContentApi.class);
        if(api == null){
            return null;
        }

        return api.postGifUrl(IMAGE_MAX_LENGTH, "/ugc/publish/image/v1/upload_url/", uriParams);
    }
}
