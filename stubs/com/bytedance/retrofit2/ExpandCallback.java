// Stand-in for the ByteDance retrofit fork's expanded callback: RealCall hands it the response on
// the worker thread (onAsyncResponse) before onResponse.
package com.bytedance.retrofit2;

public interface ExpandCallback<T> extends Callback<T> {
    void onAsyncResponse(Call<T> call, SsResponse<T> response);

    void onAsyncPreRequest(RequestBuilder requestBuilder);
}
