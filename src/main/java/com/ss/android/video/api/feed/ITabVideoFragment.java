/*
 * Contract a video tab page implements so its host can tell it when it becomes or stops being the
 * primary page, ask for theme checks and refreshes, and reach its pager and current inner
 * fragment.
 */
package com.ss.android.video.api.feed;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

/**
 * tab_video页面接口
 */

public interface ITabVideoFragment {

    /**
     * 设为当前页时调用
     */

    void onSetAsPrimaryPage(int pos);

    /**
     * 不再是当前页时调用
     */
    void onUnsetAsPrimaryPage(int pos);


    /**
     * 检查白天黑夜模式
     */
    void checkDayNightTheme();

    /**
     * 频道刷新
     *
     */
    void onCategoryRefresh(boolean isExposed);

    IVideoTabContext getVideoTabContext();

    /**
     * 视频tab上下文
     */
    interface IVideoTabContext {

        /**
         * 获取当前页
         */
        Fragment getCurrentFragment();
    }

    ViewPager getViewPager();
}
