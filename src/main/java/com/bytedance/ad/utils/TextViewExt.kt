/*
 * Sets a TextView's text to the title followed by the tip, with the tip drawn at 0.7 of normal
 * size. An empty title clears the text, and an empty tip shows the title alone.
 */
package com.bytedance.ad.utils

import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.widget.TextView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

fun TextView.setHighlightedText(title: String?, tip: String?) {
    if (PatchProxy.proxy(arrayOf<Any?>(this, title, tip), null, changeQuickRedirect, true, 4591).isSupported) return
    if (title.isNullOrEmpty()) {
        text = ""
        return
    }
    if (tip.isNullOrEmpty()) {
        text = title
        return
    }
    val spannableString = SpannableString("${title}${tip}")
    val relativeSizeSpan = RelativeSizeSpan(0.7f)
    // The span runs from where the tip is found to the end of the string. For example, title
    // "Total" and tip "(3)" shows "(3)" at 70% size.
    spannableString.setSpan(
        relativeSizeSpan,
        spannableString.indexOf(tip),
        spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
    )
    text = spannableString
}
