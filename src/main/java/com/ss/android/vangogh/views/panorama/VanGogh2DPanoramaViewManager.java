/*
 * Maps the "Panorama2D" tag's styles onto a VanGogh2DPanoramaView. Each style setter forwards its
 * value to the view. Once all styles have been applied, bindImage is called, so the image is bound
 * with the final URL and inner sizes rather than after each setter. An empty background color
 * clears the background. An unparsable color also clears it and reports the error through
 * VanGoghErrorHandler.
 */
package com.ss.android.vangogh.views.panorama;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ss.android.vangogh.annotations.view.VanGoghViewStyle;
import com.ss.android.vangogh.uimanager.BaseViewManager;
import com.ss.android.vangogh.util.VanGoghErrorHandler;

/**
 * 2D Panorama manager.
 */

public class VanGogh2DPanoramaViewManager extends BaseViewManager<VanGogh2DPanoramaView> {

    @Override
    public String getTagName() {
        return "Panorama2D";
    }

    @Override
    public VanGogh2DPanoramaView createViewInstance(Context context) {
        return new VanGogh2DPanoramaView(context);
    }

    @Override
    public void onStartStyleInterprete(@NonNull VanGogh2DPanoramaView view) {
        super.onStartStyleInterprete(view);
    }

    @Override
    public void onFinishStyleInterprete(@NonNull VanGogh2DPanoramaView view) {
        super.onFinishStyleInterprete(view);

        // Called after super and after every style setter, so the image URL and inner width and
        // height are already set when the image is bound.
        view.bindImage();
    }


    @VanGoghViewStyle("background-color")
    public void setBackgroundColor(VanGogh2DPanoramaView view, String value) {
        // Null or empty clears any background drawable instead of leaving a previous color.
        if (TextUtils.isEmpty(value)) {
            view.setBackgroundDrawable(null);
        } else {
            try {
                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException for anything it cannot parse.
                view.setBackgroundColor(Color.parseColor(value));
            } catch (IllegalArgumentException e) {
                view.setBackgroundDrawable(null);
                VanGoghErrorHandler.safeThrowRuntimeException(e, "颜色解析错误：" + value);
            }
        }
    }

    @VanGoghViewStyle("image-url")
    public void setImageUrl(VanGogh2DPanoramaView view, String value) {
        view.setImageUrl(value);
    }


    @VanGoghViewStyle("inner-width")
    public void setInnerWidth(VanGogh2DPanoramaView view, int value) {
        view.setInnerWidth(value);
    }

    @VanGoghViewStyle("inner-height")
    public void setInnerHeight(VanGogh2DPanoramaView view, int value) {
        view.setInnerHeight(value);
    }

    @VanGoghViewStyle("scrollable")
    public void setIsScrollable(VanGogh2DPanoramaView view, boolean value) {
        // The "scrollable" style controls whether the view consumes touch events.
        view.setIsConsumeTouchEvent(value);
    }
}
