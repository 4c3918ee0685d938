/*
 * Supplies a pixel width, a pixel text size and an optional Layout built for given text.
 */
package com.bytedance.article.common.ui.prelayout.config

import android.content.Context
import android.text.Layout

interface ITextLayoutProvider {
  fun getWidthInPixel(): Int
  fun getTextSizeInPixel(): Float
  fun getLayout(context: Context, content: CharSequence, warm: Boolean): Layout?
}
