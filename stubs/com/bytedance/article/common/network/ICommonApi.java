// Stand-in for the article SDK's common request API: a GET, a POST of a typed byte body and a
// form POST of a path (with its query) under the service's base URL, with headers; the retrofit
// stand-in sends them.
package com.bytedance.article.common.network;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.MaxLength;
import com.bytedance.retrofit2.http.a_2;
import com.bytedance.retrofit2.http.ae;
import com.bytedance.retrofit2.http.b;
import com.bytedance.retrofit2.http.g;
import com.bytedance.retrofit2.http.h;
import com.bytedance.retrofit2.http.l;
import com.bytedance.retrofit2.http.t;
import com.bytedance.retrofit2.mime.TypedByteArray;

import java.util.List;
import java.util.Map;

public interface ICommonApi {
    @h(a = "")
    Call<String> get(@MaxLength int maxLength, @ae String urlPathQuery, @l List<Header> headers,
                     @a_2 boolean addCommonParams);

    @t(a = "")
    Call<String> postData(@MaxLength int maxLength, @ae String urlPathQuery, @b TypedByteArray body,
                          @l List<Header> headers, @a_2 boolean addCommonParams);

    @g
    @t(a = "")
    Call<String> postForm(@MaxLength int maxLength, @ae String urlPathQuery, @FieldMap Map<String, String> fields,
                          @l List<Header> headers, @a_2 boolean addCommonParams);
}
