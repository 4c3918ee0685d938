/*
 * Declares what a video detail screen exposes, generic over its article and article-detail types:
 * lifecycle checks, access to its fragment and parameters, toolbar button callbacks, back handling
 * and swipe control.
 */
package com.ss.android.video.api.detail;

import android.support.v4.app.FragmentActivity;

public interface IVideoDetailActivity<ARTICLE, ARTICLE_DETAIL> {
    boolean isFinishing();

    void removeDetailActivityFromStack(FragmentActivity fragmentActivity);

    void handleArticleDeleted(ARTICLE article);

    IVideoDetailFragment getVideoDetailFragment();

    IVideoDetailParams<ARTICLE, ARTICLE_DETAIL> getVideoDetailParams();

    boolean onFavorBtnClicked();

    void onMoreBtnClicked();

    void onRepostBtnClicked();

    void finishWithoutAnim();

    void doOnBackPressed(String from);

    void setSlideable(boolean slideable);

    void isContentViewOnTop(boolean onTop);
}
