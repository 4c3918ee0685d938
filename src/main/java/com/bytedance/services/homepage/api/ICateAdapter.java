package com.bytedance.services.homepage.api;

import android.support.v4.app.Fragment;

import com.bytedance.article.common.pinterface.other.IMainTabFragment;

/**
 * Contract for the category pager adapter; instances come from IHomePageService.createCateAdapter,
 * which also takes the Callback declared below.
 */
public interface ICateAdapter {

    Fragment getFragment(int position);

    boolean isOnStreamTab();

    boolean isOnVideoTab();

    IMainTabFragment getPrimaryPage();

    boolean isPrimaryPage(IMainTabFragment fragment);

    void notifyDataSetChanged();

    /**
     * Passed to createCateAdapter together with the ViewPager the adapter serves.
     */
    public interface Callback {
        /**
         * @param position which is select position
         */
        void onSwitchCategory(int position);

        /**
         * is switch by click tab
         * @return if is click tab return true else return false
         */
        boolean switchByClick();

        /**
         * 获取即将切换的style
         */
        int getCurSwitchStyle();
    }

}
