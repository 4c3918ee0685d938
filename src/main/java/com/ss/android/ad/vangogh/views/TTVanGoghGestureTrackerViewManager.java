/*
 * Maps the "GestureCanvas" markup tag's style attributes onto a TTGestureTrackerView: track
 * colour, width and dash pattern; check points; threshold; image source, scale mode and
 * placeholder; border; and corner radii. The framework calls onStartStyleInterprete, then the
 * annotated setters for a style pass, then onFinishStyleInterprete, so every edit* and set* call a
 * setter makes lands between the view's beginStyleChange and applyStyleChange. Parse failures are
 * passed to VanGoghErrorHandler.safeThrowRuntimeException with the offending input rather than
 * thrown directly.
 */
package com.ss.android.ad.vangogh.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.facebook.drawee.drawable.ScalingUtils;
import com.ss.android.ad.utils.ResourcesUtils;
import com.ss.android.ad.utils.UIUtils;
import com.ss.android.vangogh.annotations.view.VanGoghViewStyle;
import com.ss.android.vangogh.uimanager.BorderedBgViewManager;
import com.ss.android.vangogh.util.VanGoghErrorHandler;
import com.ss.android.vangogh.util.VanGoghSizeUtils;

import org.json.JSONArray;

public class TTVanGoghGestureTrackerViewManager extends BorderedBgViewManager<TTGestureTrackerView> {


    @Override
    public TTGestureTrackerView createViewInstance(Context context) {
        return new TTGestureTrackerView(context);
    }

    @Override
    public String getTagName() {
        return "GestureCanvas";
    }

    /**
     * Accepts any string Color.parseColor understands, such as "#RRGGBB", "#AARRGGBB" or a named
     * colour; anything else is reported and the previous track colour stays.
     */
    @VanGoghViewStyle("path-color")
    public void setPathColor(TTGestureTrackerView view, String pathColor) {
        try {
            view.setGestureTrackerColor(Color.parseColor(pathColor));
        } catch (Exception e) {
            VanGoghErrorHandler.safeThrowRuntimeException(e, "颜色解析错误：" + pathColor);
        }
    }

    @VanGoghViewStyle("path-width")
    public void setPathWith(TTGestureTrackerView view, String pathWidth) {
        view.setGestureTrackerWidth(VanGoghSizeUtils.parseUISize(view.getContext(), pathWidth));
    }

    /**
     * Reads element 0 and element 1 as sizes through parseUISize. A one-element array makes opt(1)
     * return null, and the resulting exception is caught and reported with the whole array.
     */
    @VanGoghViewStyle("dash-params")
    public void setDashPathEnable(TTGestureTrackerView view, JSONArray dashParams) {
        try {
            view.setGestureTrackerDashEffect(VanGoghSizeUtils.parseUISize(view.getContext(), dashParams.opt(0).toString()),
                    VanGoghSizeUtils.parseUISize(view.getContext(), dashParams.opt(1).toString()));
        } catch (Exception e) {
            VanGoghErrorHandler.safeThrowRuntimeException(e, "虚线参数解析错误：" + dashParams.toString());
        }
    }

    /**
     * Each entry must be a two-number array [x, y]. The values are truncated toward zero, so
     * [12.7, 30.2] becomes Point(12, 30). The list is cleared first so that a repeated style pass
     * replaces the points instead of appending to them. If an entry fails part way, the points
     * added before it stay in the list.
     */
    @VanGoghViewStyle("check-points")
    public void setCheckPoints(TTGestureTrackerView view, JSONArray checkPoints) {
        try {
            view.mAimPoints.clear();
            for (int i = 0; i < checkPoints.length(); i++) {
                JSONArray point = checkPoints.getJSONArray(i);
                double x = point.getDouble(0);
                double y = point.getDouble(1);
                view.mAimPoints.add(new Point((int) x, (int) y));
            }
        } catch (Exception e) {
            VanGoghErrorHandler.safeThrowRuntimeException(e, "校验参数错误：" + checkPoints.toString());
        }
    }

    @VanGoghViewStyle("path-storable")
    public void setPathStorable(TTGestureTrackerView view, boolean pathStore) {
        view.needStoreDrawnPath(pathStore);
    }

    /**
     * The view receives half the styled value, so a threshold of 40 is stored as 20.
     */
    @VanGoghViewStyle("threshold")
    public void setThreShold(TTGestureTrackerView view, float threshold) {
        view.setThreshold(threshold * 0.5f);
    }

    @Override
    public void onStartStyleInterprete(@NonNull TTGestureTrackerView view) {
        super.onStartStyleInterprete(view);
        // Opens the batch that the setters of this pass edit into; applyStyleChange in
        // onFinishStyleInterprete closes it.
        view.beginStyleChange();
    }

    @Override
    public void onFinishStyleInterprete(@NonNull TTGestureTrackerView view) {
        super.onFinishStyleInterprete(view);
        // Runs after the superclass has finished its own processing, so the view applies its
        // collected edits last.
        view.applyStyleChange();
    }

    @VanGoghViewStyle("image-url")
    public void setImageUrl(TTGestureTrackerView view, String imageUrl) {
        view.editImageUrl(imageUrl);
    }

    /**
     * The default string maps to CENTER_CROP when the attribute is absent. Any value other than
     * the three known ones leaves the current scale type unchanged.
     */
    @VanGoghViewStyle(value = "content-mode", defaultString = "scale-aspect-fill")
    public void setScaleType(TTGestureTrackerView view, String scaleType) {
        switch (scaleType) {
            case CENTER_CROP:
                view.editActualScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                break;
            case FIT_XY:
                view.editActualScaleType(ScalingUtils.ScaleType.FIT_XY);
                break;
            case FIT_CENTER:
                view.editActualScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                break;
            default:
                break;
        }
    }

    @VanGoghViewStyle("repeat")
    public void setAnimatedDrawableRepeat(TTGestureTrackerView view, int repeat) {
        view.editAnimatedDrawableRepeat(repeat);
    }

    private static final String CENTER_CROP = "scale-aspect-fill";
    private static final String FIT_XY = "scale-to-fill";
    private static final String FIT_CENTER = "scale-aspect-fit";

    /**
     * Builds a Uri with scheme "res" and the decimal resource id as its path, for example id 123
     * gives path "123".
     */
    public static Uri getUriForResourceId(int resourceId) {
        return new Uri.Builder().scheme("res").path(String.valueOf(resourceId)).build();
    }

    @Override
    public void setBorderWidth(TTGestureTrackerView view, String borderWidth) {
        super.setBorderWidth(view, borderWidth);
        // The superclass handles the background border first; the view's own image border is
        // updated only for a non-empty value.
        if (!TextUtils.isEmpty(borderWidth)) {
            float borderWidthDp = VanGoghSizeUtils.parseUISize(view.getContext(), borderWidth);
            view.editBorderWidth(borderWidthDp);
        }
    }

    @Override
    public void setBorderColor(TTGestureTrackerView view, String borderColor) {
        super.setBorderColor(view, borderColor);
        if (TextUtils.isEmpty(borderColor)) {
            return;
        }
        super.setBorderColor(view, borderColor);
        try {
            int color = Color.parseColor(borderColor);
            // A fully transparent colour is not forwarded, so the view keeps whatever border
            // colour it already had.
            if (color != Color.TRANSPARENT) {
                view.editBorderColor(color);
            }
        } catch (IllegalArgumentException e) {
            VanGoghErrorHandler.safeThrowRuntimeException(e, "颜色解析错误：" + borderColor);
        }
    }

    @Override
    public float[] setCornerRadius(TTGestureTrackerView view, String cornerRadius) {
        float[] result = super.setCornerRadius(view, cornerRadius);
        // A null result from the superclass leaves the view's radii as they were.
        if (result == null) {
            return null;
        }
        view.editCornerRadii(result);
        return result;
    }

    @VanGoghViewStyle("placeholder")
    public void setPlaceHolder(TTGestureTrackerView view, String placeholder) {
        try {
            // Resolves the placeholder drawable by resource name; a lookup failure is reported
            // rather than propagated.
            int srcId = ResourcesUtils.getDrawableId(view.getContext(), placeholder);
            view.editPlaceholderRes(srcId);
        } catch (Exception e) {
            VanGoghErrorHandler.safeThrowRuntimeException(e, "placeholder资源ID解析错误！");
        }
    }

    @VanGoghViewStyle("image-name")
    public void setImageSrc(TTGestureTrackerView view, String imageName) {
        try {
            int srcId = ResourcesUtils.getDrawableId(view.getContext(), imageName);
            view.setImageResource(srcId);
        } catch (Exception e) {
            VanGoghErrorHandler.safeThrowRuntimeException(e, "image-name资源ID解析错误！");
        }
    }

    // 传入8位float数组（dip单位）
    @VanGoghViewStyle("corner-radii")
    public void setCornerRadii(TTGestureTrackerView view, JSONArray radiiArray) {
        // Any length other than exactly eight, or a null array, is ignored without a report.
        if (radiiArray == null || radiiArray.length() != 8) {
            return;
        }
        float[] radii = new float[8];
        for (int i = 0; i < radiiArray.length(); i++) {
            // Converts each dip value to pixels. An entry that is not a number yields NaN from
            // optDouble and is passed through as NaN.
            radii[i] = UIUtils.dip2Px(view.getContext(), (float) radiiArray.optDouble(i));
        }
        view.editCornerRadii(radii);
    }
}
