/*
 * Holds paired day and night drawables and colours for the top search bar. The fields are set
 * directly by callers, and any of them may still be null.
 */
package com.bytedance.services.homepage.api.model;

import android.graphics.drawable.Drawable;

import com.ss.android.night.NightModeManager;

public class NewFeedTopSearchConfig extends TopBarConfigBase {
    // 日间模式搜索框的背景
    public Drawable searchBoxDayBgDrawable;
    // 夜间模式搜索框的背景
    public Drawable searchBoxNightBgDrawable;
    // 日间的背景图片
    public Drawable dayBgDrawable;
    // 夜间的背景图片
    public Drawable nightBgDrawable;
    // 未登录时"我的"按钮日间模式图片
    public Drawable unloginMineDayDrawable;
    // 未登录时"我的"按钮夜间模式图片
    public Drawable unloginMineNightDrawable;
    // 日间模式的 浅色发布按钮图片
    public Drawable publishLiteDayDrawable;
    // 夜间模式的 浅色发布按钮图片
    public Drawable publishLiteNightDrawable;
    // 日间模式的 深色发布按钮图片
    public Drawable publishDarkDayDrawable;
    // 夜间模式的 深色发布按钮图片
    public Drawable publishDarkNightDrawable;
    // 日间模式的 头条logo按钮图片
    public Drawable mToutiaoLogoDayDrawable;
    // 夜间模式的 头条logo按钮图片
    public Drawable mToutiaoLogoNightDrawable;
    // 栏目设置背景：日间
    public Drawable channelBgDay;
    // 栏目设置背景：夜间
    public Drawable channelBgNight;
    // 状态栏是否使用亮色背景
    public boolean statusBarLight;
    // 日间顶部文字颜色
    public int dayColor;
    // 夜间顶部文字颜色
    public int nightColor;
    // 文字的颜色
    public int[] textColors;

    /**
     * Checks the night mode again on every call, so the result follows mode changes without
     * needing a refresh. It returns null when the chosen field was never set.
     */
    public Drawable getDarkMediaMakerDrawable() {
        // 按日夜间模式选择图片
        return NightModeManager.isNightMode() ? publishDarkNightDrawable : publishDarkDayDrawable;
    }


}
