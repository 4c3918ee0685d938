/*
 * Combines the detail context, bottom-bar presenter, loader callbacks and WeakHandler message
 * handling into one fragment contract. It adds visibility, touch dispatch, text size, like click
 * and back handling.
 */
package com.bytedance.article.common.pinterface.detail;

import android.view.MotionEvent;

import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.article.base.feature.detail2.widget.IDetailBarPresenter;

public interface IDetailFragment extends ICompatDetailActivity, IItemDetailContext, IDetailBarPresenter,
        IDetailLoaderCallback, WeakHandler.IHandler {
    boolean isVisible();
    boolean dispatchTouchEvent(MotionEvent ev);
    void setTextSize(String action, int val);
    void doLikeBtnClick();
    void onBackPressed();
}
