/*
 * View and span-builder extensions: a click listener routed through DebouncingOnClickListener, and
 * an append that styles only the newly appended text.
 */
package com.bytedance.article.common.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View

import com.ss.android.account.utils.DebouncingOnClickListener

fun View.setOnSingleClickListener(onSingleClick: (view: View?) -> Unit) {
    setOnClickListener(object : DebouncingOnClickListener() {

        override fun doClick(v: View?) {
            onSingleClick.invoke(v)
        }
    })
}

fun SpannableStringBuilder.append(str: String, vararg spans: Any): SpannableStringBuilder {
    append(str)
    spans.forEach {
        // Each span covers just the appended range; appending "ab" to 3 characters spans [3,5).
        setSpan(it, length - str.length, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return this
}
