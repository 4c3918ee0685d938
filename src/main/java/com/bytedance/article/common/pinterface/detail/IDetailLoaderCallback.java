/*
 * Callbacks for the stages of loading a detail page: article info, web-page content, locally
 * cached detail with an info-changed flag, loaded detail tagged with its source, and refreshed
 * detail.
 */
package com.bytedance.article.common.pinterface.detail;

import com.bytedance.android.ttdocker.article.Article;
import com.bytedance.android.ttdocker.article.ArticleDetail;
import com.bytedance.article.common.model.detail.ArticleInfo;
import com.ss.android.model.SpipeItem;
import com.ss.android.newmedia.model.HttpResponseData;

public interface IDetailLoaderCallback {
    void onArticleInfoLoaded(Article article, ArticleInfo articleInfo);
    void onWapContentLoaded(String ttStatString,long key, HttpResponseData data);
    void onLocalDetailLoaded(Article article, SpipeItem spipeItem, ArticleDetail articleDetail, boolean infoChanged);
    void onDetailLoaded(String detailSrc, Article article, ArticleDetail articleDetail);
    void onDetailRefreshed(Article article, ArticleDetail articleDetail);
}
