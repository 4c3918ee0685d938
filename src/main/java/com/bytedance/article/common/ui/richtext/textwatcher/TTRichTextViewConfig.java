/*
 * Collects display settings for TTRichTextView; each setter stores its value and returns this, so
 * calls chain. Defaults: replaceable links processed, ellipsis text "...全文", ellipsis clickable
 * length 2, everything else zero, false or null. setJustEllipsize(true) also overwrites the
 * ellipsis text and the clickable length. Later calls to those setters therefore win over it,
 * while earlier ones are lost. getDefaultConfig builds the usual preset.
 */
package com.bytedance.article.common.ui.richtext.textwatcher;

import android.support.annotation.Nullable;
import android.text.StaticLayout;

import com.bytedance.article.common.ui.richtext.TTRichTextView;
import com.bytedance.article.common.ui.richtext.model.RichContentOptions;
import com.ss.android.article.base.utils.link.TouchableSpan;

public class TTRichTextViewConfig {

    /**
     * Stays 0 until set.
     */
    private float fontSize;
    private int defaultLines;
    private int lineCount;
    private boolean processRichContent;
    private boolean processReplaceableLink = true; //默认处理replaceable link
    private boolean justEllipsize = false; //仅保留原始的ellipsize,不做默认处理
    private boolean isRepost;  //显示转发样式
    private boolean forceShowImage;  //显示图片
    private boolean sendClickSpanEvent;//设置打点信息
    private StaticLayout staticLayout;
    private RichContentOptions richContentOptions;
    private int expectedWidth;
    private int externalLinkType;
    /**
     * Default 2; setJustEllipsize(true) sets it to 0.
     */
    private int ellipsizeClickableLength = 2;
    private String extraClickableContent;
    /**
     * Starts as ELLIPSIZE_ALL; static constants are set before any instance field, so the
     * reference is safe to use here.
     */
    private String ellipsizeContent = ELLIPSIZE_ALL;

    @Deprecated
    private TTRichTextView.OnEllipsisTextClickListener ellipsisTextClickListener;
    private TouchableSpan.ITouchableSpanClick ellipsizeClickListener;

    public static final String ELLIPSIZE_ONLY = "...";
    public static final String ELLIPSIZE_EXPAND = "...展开";
    public static final String ELLIPSIZE_ALL = "...全文";
    public static final String ORIGINAL_ARTICLE = "原文";
    /**
     * A compile-time constant equal to "..." followed by ORIGINAL_ARTICLE.
     */
    public static final String ELLIPSIZE_ORIGINAL_ARTICLE = "..." + ORIGINAL_ARTICLE;

    public TouchableSpan.ITouchableSpanClick getEllipsizeClickListener() {
        return ellipsizeClickListener;
    }

    /**
     * 自定义可点击省略号全文/原文/展示/...的逻辑
     */

    public TTRichTextViewConfig setEllipsizeClickListener(TouchableSpan.ITouchableSpanClick ellipsizeClickListener) {
        this.ellipsizeClickListener = ellipsizeClickListener;
        return this;
    }

    public float getFontSize() {
        return fontSize;
    }

    public TTRichTextViewConfig setFontSize(float fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public int getDefaultLines() {
        return defaultLines;
    }

    public TTRichTextViewConfig setDefaultLines(int defaultLines) {
        this.defaultLines = defaultLines;
        return this;
    }

    public int getLineCount() {
        return lineCount;
    }

    public TTRichTextViewConfig setLineCount(int lineCount) {
        this.lineCount = lineCount;
        return this;
    }

    public boolean isProcessRichContent() {
        return processRichContent;
    }

    public TTRichTextViewConfig setProcessRichContent(boolean processRichContent) {
        this.processRichContent = processRichContent;
        return this;
    }

    /**
     * Named without "is", unlike the other boolean getters.
     */
    public boolean processReplaceableLink() {
        return processReplaceableLink;
    }

    public TTRichTextViewConfig setProcessReplaceableLink(boolean processReplaceableLink) {
        this.processReplaceableLink = processReplaceableLink;
        return this;
    }

    public boolean isJustEllipsize() {
        return justEllipsize;
    }

    public TTRichTextViewConfig setJustEllipsize(boolean justEllipsize) {
        this.justEllipsize = justEllipsize;
        // Only true rewrites the ellipsis settings; passing false does not restore their defaults.
        if (justEllipsize) {
            // Same text as ELLIPSIZE_ONLY.
            this.ellipsizeContent = "...";
            this.ellipsizeClickableLength = 0;
        }
        return this;
    }

    public boolean isRepost() {
        return isRepost;
    }

    public TTRichTextViewConfig setRepost(boolean repost) {
        this.isRepost = repost;
        return this;
    }

    public boolean isForceShowImage() {
        return forceShowImage;
    }

    public TTRichTextViewConfig setForceShowImage(boolean forceShowImage) {
        this.forceShowImage = forceShowImage;
        return this;
    }

    public boolean isSendClickSpanEvent() {
        return this.sendClickSpanEvent;
    }

    public TTRichTextViewConfig setSendClickSpanEvent(boolean sendClickSpanEvent) {
        this.sendClickSpanEvent = sendClickSpanEvent;
        return this;
    }

    public StaticLayout getStaticLayout() {
        return staticLayout;
    }

    /**
     * Null is accepted and stored.
     */
    public TTRichTextViewConfig setStaticLayout(@Nullable StaticLayout staticLayout) {
        this.staticLayout = staticLayout;
        return this;
    }

    public RichContentOptions getRichContentOptions() {
        return richContentOptions;
    }

    public TTRichTextViewConfig setRichContentOptions(RichContentOptions richContentOptions) {
        this.richContentOptions = richContentOptions;
        return this;
    }

    public int getExpectedWidth() {
        return expectedWidth;
    }

    public TTRichTextViewConfig setExpectedWidth(int expectedWidth) {
        this.expectedWidth = expectedWidth;
        return this;
    }

    public int getExternalLinkType() {
        return externalLinkType;
    }

    public TTRichTextViewConfig setExternalLinkType(int externalLinkType) {
        this.externalLinkType = externalLinkType;
        return this;
    }

    public String getEllipsizeContent() {
        return ellipsizeContent;
    }

    /**
     * Stored as given, null included.
     */
    public TTRichTextViewConfig setEllipsizeContent(String ellipsizeContent) {
        this.ellipsizeContent = ellipsizeContent;
        return this;
    }

    public String getExtraClickableContent() {
        return extraClickableContent;
    }

    /***
     * 除去ellipsizeContent外，需要支持点击的文字
     */

    public TTRichTextViewConfig setExtraClickableContent(String extraClickableContent) {
        this.extraClickableContent = extraClickableContent;
        return this;
    }

    @Deprecated
    public TTRichTextView.OnEllipsisTextClickListener getEllipsisTextClickListener() {
        return ellipsisTextClickListener;
    }

    /***
     * 使用setEllipsizeClickListener
     */

    @Deprecated
    public TTRichTextViewConfig setEllipsisTextClickListener(TTRichTextView.OnEllipsisTextClickListener ellipsisTextClickListener) {
        this.ellipsisTextClickListener = ellipsisTextClickListener;
        return this;
    }

    public int getEllipsizeClickableLength() {
        return ellipsizeClickableLength;
    }

    /***
     * 设置ellipsize内容部分可点击的长度
     */
    public TTRichTextViewConfig setEllipsizeClickableLength(int ellipsizeClickableLength) {
        this.ellipsizeClickableLength = ellipsizeClickableLength;
        return this;
    }

    public static TTRichTextViewConfig getDefaultConfig() {
        // setJustEllipsize(false) changes nothing here, and the next two calls set the ellipsis
        // values explicitly anyway. Unlike a bare instance, this preset turns on
        // processRichContent and sets externalLinkType to 2.
        return new TTRichTextViewConfig().setProcessRichContent(true)
                .setJustEllipsize(false)
                .setEllipsizeClickableLength(2)
                .setEllipsizeContent(TTRichTextViewConfig.ELLIPSIZE_ALL)
                .setExternalLinkType(2);
    }
}
