// Stand-in for the ByteDance retrofit fork's synchronous call type: execute() runs the request
// on the calling thread.
package com.bytedance.retrofit2;

public interface RetrofitCall<T> {
    SsResponse<T> execute() throws Exception;
}
