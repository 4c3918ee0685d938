/*
 * Maps the "ViewPager" tag and its styles onto VanGoghSliderView: a JSON array of images becomes
 * the URL list, and the dot colour strings become colour ints. Empty colour strings reset to 0, so
 * the view falls back to its default dot resources.
 */
package com.ss.android.vangogh.views.slider;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.ss.android.vangogh.annotations.view.VanGoghViewStyle;
import com.ss.android.vangogh.uimanager.BorderedBgViewManager;
import com.ss.android.vangogh.util.VanGoghErrorHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * ViewPager
 */

public class VanGoghSliderViewManager extends BorderedBgViewManager<VanGoghSliderView> {

    @Override
    public String getTagName() {
        return "ViewPager";
    }

    @Override
    public VanGoghSliderView createViewInstance(Context context) {
        return new VanGoghSliderView(context);
    }

    @VanGoghViewStyle("images")
    public void setImages(VanGoghSliderView view, JSONArray images) {
        if (images == null) {
            view.setImageUrls(null);
            return;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < images.length(); i++) {
            list.add(images.optString(i));
        }
        view.setImageUrls(list);
    }

    @VanGoghViewStyle("dot-color")
    public void setUnselectedDotColor(VanGoghSliderView view, String colorString) {
        // Null or empty sends 0, which the view treats as no custom colour.
        if (TextUtils.isEmpty(colorString)) {
            view.setDotColor(0);
            return;
        }
        try {
            // Color.parseColor throws IllegalArgumentException for an unrecognised string; that is
            // passed to the error handler with the bad value and the dot colour stays as it was.
            view.setDotColor(Color.parseColor(colorString));
        } catch (IllegalArgumentException e) {
            VanGoghErrorHandler.safeThrowRuntimeException(e, "颜色解析错误：" + colorString);
        }
    }

    @VanGoghViewStyle("current-dot-color")
    public void setSelectedDotColor(VanGoghSliderView view, String colorString) {
        // Same handling as the unselected colour, but for the dot of the current page.
        if (TextUtils.isEmpty(colorString)) {
            view.setCurrentDotColor(0);
            return;
        }
        try {
            view.setCurrentDotColor(Color.parseColor(colorString));
        } catch (IllegalArgumentException e) {
            VanGoghErrorHandler.safeThrowRuntimeException(e, "颜色解析错误：" + colorString);
        }
    }
}
