/*
 * Preload task whose payload is a related-news entry, kept here with its exact type.
 */
package com.bytedance.services.detail.api.preload.task;

import com.bytedance.article.common.model.detail.ArticleInfo;

public class RelatedNewsPreloadTask extends AbsPreloadTask {

    private final ArticleInfo.RelatedNews mRelatedNews;

    public RelatedNewsPreloadTask(ArticleInfo.RelatedNews relatedNews,
            PreloadCallBack preloadCallBack) {
        // With the raw base type, the payload parameter is IPreloadable, so the task key comes
        // from the entry's getItemKey.
        super(relatedNews, preloadCallBack);
        mRelatedNews = relatedNews;
    }

    public ArticleInfo.RelatedNews getRelatedNews() {
        return mRelatedNews;
    }
}
