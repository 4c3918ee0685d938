/*
 * Builds an IMediaApi client bound to the given root URL through RetrofitUtils.
 */
package com.bytedance.hijack;

import com.bytedance.ttnet.utils.RetrofitUtils;

class MediaHttpContext {
    public static IMediaApi getMediaApi(String rootUrl) {
        return RetrofitUtils.createSsService(rootUrl, IMediaApi.class);
    }
}
