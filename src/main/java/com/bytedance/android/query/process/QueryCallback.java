/*
 * Receives a query's success flag and result data; RespState invokes it at the end of the chain.
 */
package com.bytedance.android.query.process;

public interface QueryCallback<T> {
    public void onResult(boolean isSuccess, T t);
}
