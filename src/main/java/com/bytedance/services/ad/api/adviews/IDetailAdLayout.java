/*
 * A contract for the ad view on a detail page. A DetailAd is bound either with an int style or as
 * a UGC ad with an inflate-finished callback. Lifecycle calls are forwarded, and the view handles
 * video autoplay, impressions, scrolling, dislike and visibility.
 */
package com.bytedance.services.ad.api.adviews;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.article.common.model.ad.detail.DetailAd;
import com.ss.android.ad.model.event.DetailAdExtModel;
import com.ss.android.common.presenter.IAdDislikeController;

public interface IDetailAdLayout {

    /**
     * The value 1 for the int style parameters of bindDetailAd and finishArticleAdInflate.
     */
    public final static int STYLE_VIDEO = 1;

    View getDetailAdLayoutView();

    void bindDetailAd(@NonNull DetailAd detailAd, int style);

    /**
     * Instead of a style, this overload takes an isUgcAd flag and reports completion through
     * OnAdLayoutInflateFinishListener.
     */
    void bindDetailAd(@NonNull DetailAd detailAd, boolean isUgcAd, OnAdLayoutInflateFinishListener listener);

    void bindDetailAdExtModel(DetailAdExtModel extModel);

    void onResume();

    void onPause();

    void onStop();

    void onResumeVideoAd();

    void autoPlayVideoAd();

    void controlVisibility(int visibility);

    void onDislike(@NonNull ViewGroup adLayoutBgView, @NonNull View view);

    void finishUgcAdInflate(@NonNull ViewGroup adLayoutBackground);

    void finishArticleAdInflate(@NonNull ViewGroup adLayoutBackground, int style);

    /**
     * A single-method interface, so a lambda can implement it.
     */
    interface OnAdLayoutInflateFinishListener {
        void onFinish();
    }

    /**
     * Takes the top and bottom bounds as ints and returns a boolean.
     */
    boolean handleImpression(int top, int bottom);

    void handleAdVideoScroll();

    void removeAllChildren();

    void setAdDislikeController(IAdDislikeController controller, boolean useDefaultDislikeDialogView);

    void setup4VideoPage(View view);
}
