package com.bytedance.services.detail.impl.model;

/**
 * The ranges in these comments are not checked here; a value outside them is stored as given.
 */
public class DetailShareUgConfigData {

    /**
     * 转帖 icon 下发均值（0-1，0 为不显示）
     */
    public double visiblePageScale;

    /**
     * 上滑刷新流程获取 icon 时的 icon 资源样式（1-4，1：转发icon 2：点子icon  3：多彩转发icon  4：扩大部分多彩转发icon）
     */
    public int repostIconStyle;

    /**
     * 详情页更新 icon 次数（1-3，历史次数）
     */
    public int repostIconUpdateTimes;


    /**
     * 阅读进度更新 icon（0,1）
     */
    public boolean isUpdateRepostIcon;
    /**
     * 新版本阅读进度阈值（0-1）
     */
    public double readPercentForUpdatingRepostIcon;
}
