/*
 * A contract for a picture ad view. It binds a DetailAd, exposes its root view, its border layout
 * and its dynamic ad manager, and stores an arbitrary view tag. It also moves the view either with
 * animation or directly.
 */
package com.bytedance.services.ad.api.adviews;

import android.view.View;

import com.bytedance.article.common.model.ad.detail.DetailAd;
import com.ss.android.ad.vangogh.base.BaseDynamicAdManager;

public interface IPictureNewAdLayout {
    void bindAd(DetailAd mAd);

    void setViewTag(Object tag);

    Object getViewTag();

    BaseDynamicAdManager getDynamicAdManager();

    boolean isVanGoghInflateSuccess();

    View getView();

    View getAdBorderLayout();

    /**
     * onAnimateMove takes a target position and a duration. onMove takes the current position and
     * a change value, with no duration.
     */
    void onAnimateMove(float to, int duration);

    void onMove(float nowPos, int changeWith);

    void onResume();

    void setBorderClickListener(View.OnClickListener onClickListener);
}
