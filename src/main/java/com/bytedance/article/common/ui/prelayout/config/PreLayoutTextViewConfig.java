/*
 * Holds the settings for laying out one pre-laid-out text view: the plain text, text size, view
 * width, link type, line counts, rich-content data, ellipsis text with its clickable length and
 * click listener, a span interceptor and a paragraph height. Callers set values on the nested
 * Builder through chained calls, and build() copies them into a new config. After that the config
 * is read through getters. Only the text content and the interceptor can still be replaced
 * afterwards, through their setters.
 */
package com.bytedance.article.common.ui.prelayout.config;

import com.bytedance.article.common.ui.richtext.DealSpanInterceptor;
import com.bytedance.article.common.ui.richtext.model.RichContent;
import com.bytedance.article.common.ui.richtext.model.RichContentOptions;
import com.ss.android.article.base.utils.link.TouchableSpan;

public class PreLayoutTextViewConfig {
    /**
     * The constructor always overwrites these field initializers, so the effective defaults are
     * those of Builder: false, null or 0 for anything the builder never set.
     */
    private boolean warm = false;
    private CharSequence textContent = null;
    private int textSize = 0;
    private int textViewWidth = 0;
    private int linkType = 0;
    private int defaultLineCount = 0;
    private int maxLineCount = 0;
    // 富文本处理
    private RichContent richContent;
    private String textRichContentStr = null;
    private CharSequence ellipsizeContent = null;
    /**
     * Filled from the builder's ellipsizeClickLength and read back through
     * getEllipsizeClickableLength, whose name differs from the field's.
     */
    private int ellipsizeClickLength = 0;
    private TouchableSpan.ITouchableSpanClick ellipsizeClickListener = null;
    private RichContentOptions richContentOptions ;
    private DealSpanInterceptor interceptor = null;
    private int paragraphHeightPixel = 0;

    /**
     * Private, so instances come only from Builder.build(). Each field takes the builder's current
     * value by assignment, so objects such as textContent, listeners and options are shared by
     * reference with the builder and with any other config built from it.
     */
    private PreLayoutTextViewConfig(Builder builder) {
        warm = builder.warm;
        textContent = builder.textContent;
        textSize = builder.textSize;
        textViewWidth = builder.textViewWidth;
        linkType = builder.linkType;
        defaultLineCount = builder.defaultLineCount;
        maxLineCount = builder.maxLineCount;
        richContent = builder.richContent;
        textRichContentStr = builder.textRichContentStr;
        ellipsizeContent = builder.ellipsizeContent;
        ellipsizeClickLength = builder.ellipsizeClickLength;
        richContentOptions = builder.richContentOptions;
        ellipsizeClickListener = builder.ellipsizeClickListener;
        interceptor = builder.interceptor;
        paragraphHeightPixel = builder.paragraphHeightPixel;
    }

    /**
     * Returns a fresh Builder on each call, so separate builders never share pending values.
     */
    public static Builder builder(){
        return new Builder();
    }

    public boolean isWarm() {
        return warm;
    }

    public CharSequence getTextContent() {
        return textContent;
    }

    /**
     * One of only two setters that make a built config mutable. Replacing the text here changes
     * neither the builder that produced this config nor other configs built from it.
     */
    public void setTextContent(CharSequence textContent) {
        this.textContent = textContent;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getTextViewWidth() {
        return textViewWidth;
    }

    public RichContent getRichContent() {
        return richContent;
    }

    public int getLinkType() {
        return linkType;
    }

    public int getDefaultLineCount() {
        return defaultLineCount;
    }

    public int getMaxLineCount() {
        return maxLineCount;
    }

    public String getTextRichContentStr() {
        return textRichContentStr;
    }

    public CharSequence getEllipsizeContent() {
        return ellipsizeContent;
    }

    public int getEllipsizeClickableLength() {
        return ellipsizeClickLength;
    }

    public RichContentOptions getRichContentOptions() {
        return richContentOptions;
    }

    public TouchableSpan.ITouchableSpanClick getEllipsizeClickListener() {
        return ellipsizeClickListener;
    }

    public DealSpanInterceptor getInterceptor() {
        return interceptor;
    }

    /**
     * Replaces the span interceptor after build. Passing null clears it, since the getter returns
     * the field exactly as stored.
     */
    public void setInterceptor(DealSpanInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public int getParagraphHeightPixel() {
        return paragraphHeightPixel;
    }

    /**
     * Mutable collector of config values. Every setter stores its argument without any check and
     * returns this, so calls chain. Setting the same value twice keeps the last one.
     */
    public static class Builder{
        private boolean warm;
        private CharSequence textContent;
        private int textSize;
        private int textViewWidth;
        private int linkType;
        private int defaultLineCount;
        private int maxLineCount;
        // 富文本
        private RichContent richContent;
        private String textRichContentStr;
        private CharSequence ellipsizeContent; //省略显示的文案
        private int ellipsizeClickLength; //可点击span的长度
        private RichContentOptions richContentOptions;
        private TouchableSpan.ITouchableSpanClick ellipsizeClickListener;
        private DealSpanInterceptor interceptor;
        /**
         * Explicitly 0, like every other int left unset, so a config built without calling
         * paragraphHeightPixel reports 0.
         */
        private int paragraphHeightPixel = 0;

        public PreLayoutTextViewConfig.Builder warm(boolean warm) {
            this.warm = warm;
            return this;
        }

        public PreLayoutTextViewConfig.Builder textContent(CharSequence textContent) {
            this.textContent = textContent;
            return this;
        }

        public PreLayoutTextViewConfig.Builder richContent(RichContent richContent) {
            this.richContent = richContent;
            return this;
        }

        public PreLayoutTextViewConfig.Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public PreLayoutTextViewConfig.Builder textViewWidth(int textViewWidth) {
            this.textViewWidth = textViewWidth;
            return this;
        }

        public PreLayoutTextViewConfig.Builder linkType(int linkType) {
            this.linkType = linkType;
            return this;
        }

        public PreLayoutTextViewConfig.Builder defaultLineCount(int defaultLineCount) {
            this.defaultLineCount = defaultLineCount;
            return this;
        }

        public PreLayoutTextViewConfig.Builder maxLineCount(int maxLineCount) {
            this.maxLineCount = maxLineCount;
            return this;
        }

        public PreLayoutTextViewConfig.Builder textRichContentStr(String textRichContentStr) {
            this.textRichContentStr = textRichContentStr;
            return this;
        }

        public PreLayoutTextViewConfig.Builder ellipsizeContent(CharSequence ellipsizeContent) {
            this.ellipsizeContent = ellipsizeContent;
            return this;
        }


        /**
         * The parameter is named clickableLength, but it fills ellipsizeClickLength, which the
         * config exposes as getEllipsizeClickableLength.
         */
        public PreLayoutTextViewConfig.Builder ellipsizeClickLength(int clickableLength) {
            this.ellipsizeClickLength = clickableLength;
            return this;
        }

        public PreLayoutTextViewConfig.Builder richContentOptions(RichContentOptions richContentOptions) {
            this.richContentOptions = richContentOptions;
            return this;
        }   
        
        public PreLayoutTextViewConfig.Builder ellipsizeClickListener(TouchableSpan.ITouchableSpanClick clickListener){
            this.ellipsizeClickListener = clickListener;
            return this;
        }

        public PreLayoutTextViewConfig.Builder interceptor (DealSpanInterceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public PreLayoutTextViewConfig.Builder paragraphHeightPixel(int paragraphHeightPixel) {
            this.paragraphHeightPixel = paragraphHeightPixel;
            return this;
        }

        /**
         * Can be called repeatedly. Each call makes a new config from the builder's current
         * values, so the builder can be changed and built again without affecting configs already
         * returned.
         */
        public PreLayoutTextViewConfig build(){
            return new PreLayoutTextViewConfig(this);
        }
    }
}
