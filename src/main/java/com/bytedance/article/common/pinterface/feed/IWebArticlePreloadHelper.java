/*
 * Single hook that is handed an Article for possible web preloading.
 */
package com.bytedance.article.common.pinterface.feed;

import com.bytedance.android.ttdocker.article.Article;

public interface IWebArticlePreloadHelper {

    void tryPreloadWebType(Article article);
}
