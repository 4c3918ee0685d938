/*
 * Shared singleton whose create method returns null for every name, context and attribute set.
 */
package com.bytedance.article.common.ui.richtext

import android.content.Context
import android.util.AttributeSet
import android.view.View

class PreLayoutTextViewAdapter {
  companion object {
    val INSTANCE = PreLayoutTextViewAdapter()
  }

  fun create(name: String, context: Context, attrs: AttributeSet): View? {
    return null
  }
}
