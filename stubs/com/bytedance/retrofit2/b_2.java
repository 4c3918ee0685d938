// Stand-in for the ByteDance retrofit fork's call under its short name: one request that runs
// once, synchronously (execute) or on a background thread (enqueue); clone() gives a fresh one.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.client.Request;

public interface b_2<T> extends RetrofitCall<T> {
    @Override
    ab<T> execute() throws Exception;

    void enqueue(e<T> callback);

    void enqueue(Callback<T> callback);

    boolean isExecuted();

    void cancel();

    boolean isCanceled();

    b_2<T> clone();

    Request request();
}
