/*
 * One fetch attempt: run it, receive its timings, and bound the wait on it.
 */
package com.bytedance.article.common.cdn;

public interface ResourceFetchJob<T> {
    T execute();

    void onState(CdnResourceRequestState state) throws Exception;

    long waitJobTimeout();
}
