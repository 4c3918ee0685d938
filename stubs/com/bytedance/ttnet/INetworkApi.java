// Stand-in for TTNet's general request service (as made by com.bytedance.ttnet.e.d for a base URL):
// GET, form POST, multipart POST and a file download (GET, the body as bytes) of a path with its query, headers and fields. The leading
// size limit, common-parameter switch and request context are not used by the stand-in's client.
package com.bytedance.ttnet;

import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.client.a_2;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.Multipart;
import com.bytedance.retrofit2.http.PartMap;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.ae;
import com.bytedance.retrofit2.http.g;
import com.bytedance.retrofit2.http.h;
import com.bytedance.retrofit2.http.l;
import com.bytedance.retrofit2.http.t;

import java.util.List;
import java.util.Map;

public interface INetworkApi {
    @h
    b_2<String> doGet(boolean addCommonParams, int maxLength, @ae String path,
                      @QueryMap Map<String, String> query, @l List<a_2> headers,
                      com.bytedance.ttnet.b.e requestContext);

    @t
    @g
    b_2<String> doPost(int maxLength, @ae String path, @QueryMap Map<String, String> query,
                       @FieldMap Map<String, String> fields, @l List<a_2> headers,
                       com.bytedance.ttnet.b.e requestContext);

    @h
    com.bytedance.retrofit2.Call<com.bytedance.retrofit2.mime.TypedInput> downloadFile(
            boolean addCommonParams, int downloadId, @ae String path, @QueryMap Map<String, String> query,
            @l List<com.bytedance.retrofit2.client.Header> headers, Object extraInfo);

    @t
    @Multipart
    b_2<String> postMultiPart(int maxLength, @ae String path, @QueryMap Map<String, String> query,
                              @PartMap Map<String, com.bytedance.retrofit2.mime.h> parts,
                              @l List<a_2> headers);
}
