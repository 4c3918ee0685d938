/*
 * Declares the two network calls used by DefaultRequestServiceImpl. Each takes the request path,
 * the common-params flag, a header list, a string map and an extra object, and returns
 * b_2<String>.
 */
package com.bytedance.bytewebview.jsb;

import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.ae;
import com.bytedance.retrofit2.http.d;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.g;
import com.bytedance.retrofit2.http.h;
import com.bytedance.retrofit2.http.l;
import com.bytedance.retrofit2.http.t;

import java.util.List;
import java.util.Map;

/**
 * bridge fetch 中，用于网络请求的接口，支持 get 和 post 请求
 */

public interface IBridgeDataNetApi {

    @h
    b_2<String> fetchGet(@ae String url, @com.bytedance.retrofit2.http.a_2 boolean isAddCommonParams,
                                        @l List<com.bytedance.retrofit2.client.a_2> headers, @QueryMap Map<String, String> params, @d Object extraInfo);

    @g
    @t
    b_2<String> fetchPost(@ae String url, @com.bytedance.retrofit2.http.a_2 boolean isAddCommonParams,
                                         @l List<com.bytedance.retrofit2.client.a_2> headers, @FieldMap Map<String, String> params, @d Object extraInfo);
}
