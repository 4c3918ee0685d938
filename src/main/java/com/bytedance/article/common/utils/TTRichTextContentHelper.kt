/*
 * Turns raw text and its rich-content description into a styled Spannable and a precomputed
 * Layout, both stored on a RichContentItem. processRichText resolves the rich content, parses
 * emoji, converts and deals spans, adds paragraph spacing, writes the result back into
 * config.textContent and then asks the layout provider for a layout. processEllipse reads that
 * same config.textContent, so it must run after the write. It may then replace the item's layout
 * with a truncated one that ends in the configured ellipsis, optionally made clickable.
 */
package com.bytedance.article.common.utils

import android.content.Context
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils

import com.bytedance.article.common.ui.imagespan.MultiLineCenterSSImageSpan
import com.bytedance.article.common.ui.prelayout.config.ITextLayoutProvider
import com.bytedance.article.common.ui.prelayout.config.PreLayoutTextViewConfig
import com.bytedance.article.common.ui.richtext.model.RichContent
import com.bytedance.article.common.ui.richtext.model.RichContentItem
import com.bytedance.article.common.ui.richtext.model.RichContentUtils
import com.bytedance.article.common.ui.richtext.spandealer.SpanDealerFactory
import com.bytedance.article.common.ui.span.ParagraphSpan
import com.bytedance.ttrichtext.R
import com.bytedance.ttrichtext.utils.TextViewUtils
import com.ss.android.article.base.utils.link.TouchableSpan
import com.ss.android.emoji.utils.EmojiUtils

object TTRichTextContentHelper {

    fun <T : RichContentItem> processRichText(
        context: Context, newItem: () -> T, config: PreLayoutTextViewConfig, layoutProvider: ITextLayoutProvider
    ): T {
        // The cast holds because the other overload returns the very item it was given, here the
        // one newItem produced.
        return processRichText(context, newItem(), config, layoutProvider) as T
    }

    /**
     * text rich content process
     */
    fun processRichText(
        context: Context,
        richContentItem: RichContentItem,
        config: PreLayoutTextViewConfig,
        layoutProvider: ITextLayoutProvider
    ): RichContentItem {
        val richContentStr = config.textRichContentStr
        var originContent: CharSequence = config.textContent ?: ""// 原始评论内容
        // A parsed RichContent on the config wins, then the JSON string, then an empty
        // RichContent, so richContent is never null.
        val richContent = config.richContent ?: if (!richContentStr.isNullOrEmpty()) {
            RichContentUtils.parseFromJsonStr(richContentStr)
        } else {
            RichContent()
        }
        richContentItem.richContent = richContent
        // The item keeps the text as it was before emoji parsing and span styling; only the local
        // copy is transformed below.
        richContentItem.originContent = originContent

        // 解析emoji
        originContent = EmojiUtils.parseEmoJi(context, originContent, config.textSize, true)

        // 获取spannable样式
        val richSpans = ContentRichSpanUtils.convertToShow(
            originContent, richContent, if (config.linkType > 0) config.linkType else 2
        )
        // convertToShow above falls back to link type 2 when config.linkType is 0 or negative. The
        // dealer then edits the spannable in place with the same rich content and options.
        val dealer = SpanDealerFactory.inst()
        val spannable = SpannableString.valueOf(richSpans)
        dealer.dealSpans(spannable, richContent, config.richContentOptions, config.interceptor)
        generateParagraphSpan(spannable, config.paragraphHeightPixel)
        // Overwrites the caller's config with the styled text; processEllipse reads it back from
        // here.
        config.textContent = spannable

        //获取layout
        val layout = layoutProvider.getLayout(context, spannable, config.isWarm)
        richContentItem.layout = layout
        // item.layout holds the full layout until processEllipse replaces it, which happens only
        // when truncation occurs.
        processEllipse(context, layout, config, layoutProvider, richContentItem)

        return richContentItem
    }

    private fun processEllipse(
        context: Context,
        layout: Layout?,
        config: PreLayoutTextViewConfig,
        layoutProvider: ITextLayoutProvider,
        richContentItem: RichContentItem
    ) {
        if (layout == null) return
        // Any exception is swallowed, leaving the full layout from processRichText on the item.
        try {
            val spannable = config.textContent ?: return
            var maxLines = config.maxLineCount
            val defaultLines = config.defaultLineCount
            val totalLines = layout.lineCount
            val defaultEllipsize = config.ellipsizeContent
            val clickExtraWidth = config.ellipsizeClickableLength
            // 设置maxLines小于总行数时进行省略，若小于0则不限制行数
            // 如果总行数超出最大行数，则按默认行数折叠
            if (maxLines >= 0 && totalLines > maxLines) {
                // Once the text exceeds the limit, it folds to defaultLines rather than to
                // maxLines.
                maxLines = defaultLines
            }
            // With maxLines 5, defaultLines 3 and 8 lines, maxLines becomes 3 and 8 - 1 >= 3, so
            // the text is cut after line index 2. With 4 lines and maxLines 5, 3 < 5 returns. A
            // negative maxLines, or a defaultLines of 0, also returns here.
            if (maxLines < 1 || totalLines - 1 < maxLines) return
            // The index is zero-based, so this is the end offset of the last kept line.
            val endPosition = layout.getLineEnd(maxLines - 1)
            val startPosition = layout.getLineStart(maxLines - 1)
            // 当endPosition小于spannable长度，且省略号长度大于0，且能获得正确的startPosition语义的，才进行截断并添加省略号
            if (endPosition < spannable.length && (endPosition - defaultEllipsize.length) > 0 && startPosition >= 0) {
                // cutLength works from the paint, the ellipsis, the range of the last kept line
                // and the layout width to decide how many characters to drop.
                val cutNum = TextViewUtils.cutLength(layout.paint, defaultEllipsize, spannable, startPosition, endPosition, layout.width, 2f)
                // One character beyond cutNum is removed and the result is clamped into [0,
                // length]. For example, endPosition 40 and cutNum 3 give 36, so characters 0 to 35
                // are kept before the ellipsis.
                var cutPosition = (endPosition - cutNum - 1).let {
                    when {
                        it < 0 -> 0
                        it > spannable.length -> spannable.length
                        else -> it
                    }
                }
                val spannableBuilder = SpannableStringBuilder(spannable.subSequence(0, cutPosition)).apply {
                    append(defaultEllipsize)
                    if (clickExtraWidth > 0) {
                        //配上可点击的span
                        config.richContentOptions?.isOnlyBoldValidForEllipsis = true
                        TouchableSpan(
                            "",
                            null,
                            context.resources.getColor(R.color.ssxinzi5),
                            context.resources.getColor(R.color.ssxinzi5_press),
                            false,
                            config.richContentOptions,
                            null
                        ).also { span ->
                            span.addSpanClickListener(config.ellipsizeClickListener)
                            // The span covers the last clickExtraWidth characters of the result.
                            // With an ellipsis of length 4 and clickExtraWidth 2, only the
                            // ellipsis's last 2 characters react to taps.
                            setSpan(span, length - clickExtraWidth, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                            //记录下来
                            richContentItem.allClickSpan = span
                        }
                    }
                }
                // The truncated text goes only into the new layout; config.textContent still holds
                // the full spannable.
                richContentItem.layout = layoutProvider.getLayout(context, spannableBuilder, config.isWarm)
            }
        } catch (e: Exception) {
        }
    }

    private fun processExternalLink(text: CharSequence?, layout: Layout, linkType: Int) {
        text ?: return
        if (text.isEmpty()) return
        val lineCount = layout.lineCount
        try {
            val spannableString = SpannableString.valueOf(text)
            val externalSpan = ContentRichSpanUtils.getUrlLinkSpan("", linkType).toString()
            for (i in 0 until lineCount) {
                val start = layout.getLineStart(i)
                val end = layout.getLineEnd(i)
                if (start >= text.length || end >= text.length || start >= end) continue
                val lineContent = text.substring(start, end)
                if (lineContent.indexOf(externalSpan) != 0) continue
                val spans = spannableString.getSpans(start, end, MultiLineCenterSSImageSpan::class.java)
                if (spans == null || spans.isEmpty()) continue
                spans[0].mMarginLeft = 0
                spannableString.setSpan(spans, start, start + externalSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Gives each newline-terminated segment a ParagraphSpan that includes its newline. For
     * "ab\ncd\nef" the spans cover [0,3) and [3,6), and the trailing "ef" gets none. A height of 0
     * or less leaves the text untouched, and the same mutated instance is returned.
     */
    private fun generateParagraphSpan(text: Spannable, paragraphHeightPixel: Int): Spannable {
        if (paragraphHeightPixel <= 0) return text
        val textLength = text.length
        var startIndex = 0
        while (startIndex <= textLength) {
            val index = TextUtils.indexOf(text, "\n", startIndex, textLength)
            if (index < 0) break
            text.setSpan(ParagraphSpan(0, paragraphHeightPixel), startIndex, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            startIndex = index + 1
        }
        return text
    }
}
