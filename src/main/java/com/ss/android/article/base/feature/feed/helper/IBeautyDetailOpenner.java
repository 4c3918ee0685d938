package com.ss.android.article.base.feature.feed.helper;

/**
 * 可以尝试打开神图详情页的控件将会实现本接口
 */

public interface IBeautyDetailOpenner {

    /**
     * 尝试打开神图详情页
     * @return true表示打开成功
     */
    boolean tryOpenBeautyDetail();

}
