/*
 * Contract for building a rich content item from an untyped cell.
 */
package com.bytedance.article.common.ui.prelayout.config

interface IRichContentItemMaker {
  fun makeRichContentItem(cell: Any)
}
