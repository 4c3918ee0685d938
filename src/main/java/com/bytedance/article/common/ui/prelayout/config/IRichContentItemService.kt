/*
 * Service contract that returns a cell's RichContentItem or null, and takes category names to mark
 * as prepared.
 */
package com.bytedance.article.common.ui.prelayout.config

import com.bytedance.article.common.ui.richtext.model.RichContentItem
import com.bytedance.news.common.service.manager.IService

interface IRichContentItemService : IService {
  fun getRichContentItem(cellRef: Any): RichContentItem?
  fun addPreparedCategoryName(category: String)
}
