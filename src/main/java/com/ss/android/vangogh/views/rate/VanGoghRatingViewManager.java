/*
 * Maps the "Rate" tag's styles onto a VanGoghRatingView. Each image setter stores its URL and then
 * asks the view to download. The view only proceeds once both image URLs are http URLs. "max" and
 * "value" only store numbers that the view reads when it builds the stars.
 */
package com.ss.android.vangogh.views.rate;

import android.content.Context;

import com.ss.android.vangogh.annotations.view.VanGoghViewStyle;
import com.ss.android.vangogh.uimanager.BorderedBgViewManager;

/**
 * Rating View Manager.
 */

public class VanGoghRatingViewManager extends BorderedBgViewManager<VanGoghRatingView> {

    @Override
    public String getTagName() {
        return "Rate";
    }

    @Override
    public VanGoghRatingView createViewInstance(Context context) {
        return new VanGoghRatingView(context);
    }

    @VanGoghViewStyle("empty-image")
    public void setEmptyImage(VanGoghRatingView view, String image) {
        view.setEmptyImage(image);
        // Calling after each image lets whichever of the two styles arrives last start the
        // download.
        view.createDrawableFromRemote();
    }

    @VanGoghViewStyle("filled-image")
    public void setFullImage(VanGoghRatingView view, String image) {
        view.setFullImage(image);
        view.createDrawableFromRemote();
    }

    @VanGoghViewStyle("max")
    public void setMax(VanGoghRatingView view, float max) {
        // The float is truncated toward zero, so a max of 4.9 gives 4 stars.
        view.setNumStars((int) max);
    }

    @VanGoghViewStyle("value")
    public void setValue(VanGoghRatingView view, float rating) {
        view.setRating(rating);
    }
}
