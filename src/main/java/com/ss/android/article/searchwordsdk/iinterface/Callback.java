/*
 * Result channel for asynchronous work: onResponse carries the value, onFailure the error.
 */
package com.ss.android.article.searchwordsdk.iinterface;

public interface Callback<T> {

    void onResponse(T response);

    void onFailure(Throwable throwable);
}
