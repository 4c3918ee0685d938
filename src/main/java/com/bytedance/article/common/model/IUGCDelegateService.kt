/*
 * A service contract, extending IService, that exposes ExtraDataDelegate instances for Article and
 * for CellRef data.
 */
package com.bytedance.article.common.model

import com.bytedance.android.ttdocker.article.Article
import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.article.common.feed.ExtraDataDelegate
import com.bytedance.news.common.service.manager.IService

interface IUGCDelegateService : IService {

    val uGCArticleDelegate: ExtraDataDelegate<Article>

    val uGCCellDelegate: ExtraDataDelegate<CellRef>
}
