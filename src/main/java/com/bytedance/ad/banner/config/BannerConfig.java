/*
 * Carries banner appearance and behaviour settings with their defaults. Every setter returns this,
 * so calls chain, as in new BannerConfig().setAutoPlay(false).setMode(2). Dimension defaults come
 * from BannerDimens: dotSpacing starts at BannerDimens.margin and strokeGap at
 * BannerDimens.dotSpacing. The Spacing returned by getAdapter is created lazily on first read.
 */
package com.bytedance.ad.banner.config;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class BannerConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both colours are stored as packed int colour values.
     */
    private int activeColor = -1996488705;
    private int activeDotRadius = BannerDimens.activeDotRadius;
    private Spacing adapter;
    private boolean autoPlay = true;
    private int bottomOffset;
    private int dotRadius = BannerDimens.dotRadius;
    private int dotSpacing = BannerDimens.margin;
    private int indent;
    private int inactiveColor = -2013265920;
    /**
     * This defaults to 1, while BannerAdapter keeps a separate mode field that defaults to 2.
     */
    private int mode = 1;
    private int strokeGap = BannerDimens.dotSpacing;
    private int strokeWidth = BannerDimens.strokeWidth;

    /**
     * Four public, mutable padding values. The constructors chain from no value, to one value, to
     * four.
     */
    public static class Spacing {
        public int bottom;
        public int left;
        public int right;
        public int top;

        /**
         * Puts BannerDimens.defaultPadding on all four sides by way of the single-value
         * constructor.
         */
        public Spacing() {
            this(BannerDimens.defaultPadding);
        }

        public Spacing(int value) {
            this(value, value, value, value);
        }

        public Spacing(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    /**
     * The first read with no value set creates and stores a default Spacing, so later reads return
     * that same instance. After setAdapter(null), the next read creates a fresh one.
     */
    public Spacing getAdapter() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 412);
        if (proxy.isSupported) {
            return (Spacing) proxy.result;
        }
        if (this.adapter == null) {
            setAdapter(new Spacing());
        }
        return this.adapter;
    }

    public BannerConfig setAdapter(Spacing spacing) {
        this.adapter = spacing;
        return this;
    }

    public int getIndent() {
        return this.indent;
    }

    public BannerConfig setIndent(int indent) {
        this.indent = indent;
        return this;
    }

    public int getActiveColor() {
        return this.activeColor;
    }

    public BannerConfig setActiveColor(int activeColor) {
        this.activeColor = activeColor;
        return this;
    }

    public int getInactiveColor() {
        return this.inactiveColor;
    }

    public BannerConfig setInactiveColor(int inactiveColor) {
        this.inactiveColor = inactiveColor;
        return this;
    }

    public int getDotSpacing() {
        return this.dotSpacing;
    }

    public BannerConfig setDotSpacing(int dotSpacing) {
        this.dotSpacing = dotSpacing;
        return this;
    }

    public int getBottomOffset() {
        return this.bottomOffset;
    }

    public BannerConfig setBottomOffset(int bottomOffset) {
        this.bottomOffset = bottomOffset;
        return this;
    }

    public int getDotRadius() {
        return this.dotRadius;
    }

    public BannerConfig setDotRadius(int dotRadius) {
        this.dotRadius = dotRadius;
        return this;
    }

    public int getActiveDotRadius() {
        return this.activeDotRadius;
    }

    public BannerConfig setActiveDotRadius(int activeDotRadius) {
        this.activeDotRadius = activeDotRadius;
        return this;
    }

    public int getMode() {
        return this.mode;
    }

    public BannerConfig setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public boolean isAutoPlay() {
        return this.autoPlay;
    }

    public BannerConfig setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public int getStrokeWidth() {
        return this.strokeWidth;
    }

    public BannerConfig setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public int getStrokeGap() {
        return this.strokeGap;
    }

    public BannerConfig setStrokeGap(int strokeGap) {
        this.strokeGap = strokeGap;
        return this;
    }
}
