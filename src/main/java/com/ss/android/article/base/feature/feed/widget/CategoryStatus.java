/*
 * Holds a category's refresh status as one mutable int, meant to carry one of the two constants
 * declared below.
 */
package com.ss.android.article.base.feature.feed.widget;

public class CategoryStatus {
    public static final int CATE_REFRESH_STATUS_PENDING = 1;//等待状态，拿不到任何缓存，可能正在加载中或者发生了一些什么的错误，此时都不应该把category切换，避免白屏
    public static final int CATE_REFRESH_STATUS_READY = 2;//已经可以确定拿到category了，可以换了


    public int status;

    public CategoryStatus(int status) {
        this.status = status;
    }
}
