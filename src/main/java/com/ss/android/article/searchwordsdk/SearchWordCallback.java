/*
 * Receives the outcome of a suggest-words request: SearchWordManager passes the parsed model,
 * which may be null, to onResponse, and network failures to onFailure.
 */
package com.ss.android.article.searchwordsdk;

import com.ss.android.article.searchwordsdk.model.WordsResponseModel;

/**
 * 请求联想词回调
 */
public interface SearchWordCallback {
    void onResponse(WordsResponseModel response);

    void onFailure(Throwable throwable);
}
