// Stand-in for the download config's HEAD service (DownloadHttpService asks it for a download's headers): a HEAD of
// a path with its query and headers.
package com.ss.android.newmedia.download.config;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.HEAD;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.ae;
import com.bytedance.retrofit2.http.l;

import java.util.List;
import java.util.Map;

public interface HeadApi {
    @HEAD
    Call<String> doHead(boolean addCommonParams, @ae String path, @QueryMap Map<String, String> query,
                        @l List<Header> headers);
}
