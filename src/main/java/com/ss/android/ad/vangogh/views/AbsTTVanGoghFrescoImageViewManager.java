/*
 * Maps VanGogh style attributes of an "Image" tag onto a VanGoghFrescoImageView subclass. Each
 * annotated setter converts a string, number or JSON value and hands it to one of the view's edit
 * methods or resource setters. Style interpretation for a view is bracketed by beginStyleChange
 * and applyStyleChange, so setters called in between go through the view's edit methods. Border
 * and corner setters let the bordered-background base class handle the value first and then also
 * forward it to the image view. Resource-name and color parsing errors are reported through
 * VanGoghErrorHandler.
 */
package com.ss.android.ad.vangogh.views;

import android.graphics.Color;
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
import com.ss.android.vangogh.views.image.VanGoghFrescoImageView;

import org.json.JSONArray;

/**
 * abstract manager for VanGogh image
 */
public abstract class AbsTTVanGoghFrescoImageViewManager<T extends VanGoghFrescoImageView> extends BorderedBgViewManager<T> {

    @Override
    public void onStartStyleInterprete(@NonNull T view) {
        super.onStartStyleInterprete(view);
        // Opens the view's change block before any style setter runs; onFinishStyleInterprete
        // closes it with applyStyleChange, so the two calls come as a pair.
        view.beginStyleChange();
    }

    @Override
    public void onFinishStyleInterprete(@NonNull T view) {
        super.onFinishStyleInterprete(view);
        view.applyStyleChange();
    }

    /**
     * Accepted content-mode values; setScaleType maps each one to the Fresco scale type with the
     * matching role.
     */
    private static final String FIT_CENTER = "scale-aspect-fit";
    private static final String FIT_XY = "scale-to-fill";
    private static final String CENTER_CROP = "scale-aspect-fill";

    @VanGoghViewStyle("image-url")
    public void setImageUrl(T view, String url) {
        view.editImageUrl(url);
    }

    @Override
    public String getTagName() {
        return "Image";
    }

    @VanGoghViewStyle(value = "content-mode", defaultString = CENTER_CROP)
    public void setScaleType(T view, String contentMode) {
        // An unknown mode falls to default and leaves the current scale type unchanged; the
        // attribute defaults to scale-aspect-fill, which gives CENTER_CROP.
        switch (contentMode) {
            case FIT_XY:
                view.editActualScaleType(ScalingUtils.ScaleType.FIT_XY);
                break;
            case CENTER_CROP:
                view.editActualScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                break;
            case FIT_CENTER:
                view.editActualScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                break;
            default:
                break;
        }
    }

    @VanGoghViewStyle("repeat")
    public void setAnimatedDrawableRepeat(T view, int repeat) {
        view.editAnimatedDrawableRepeat(repeat);
    }

    @VanGoghViewStyle("placeholder")
    public void setPlaceHolder(T view, String placeholderName) {
        try {
            // The placeholder is looked up by drawable resource name in the view's context, and
            // any lookup error is passed to the error handler with the attribute name.
            int placeHolderResId = ResourcesUtils.getDrawableId(view.getContext(), placeholderName);
            view.editPlaceholderRes(placeHolderResId);
        } catch (Exception e) {
            VanGoghErrorHandler.safeThrowRuntimeException(e, "placeholder资源ID解析错误！");
        }
    }

    @VanGoghViewStyle("image-name")
    public void setImageSrc(T view, String imageName) {
        try {
            // Same name-to-id lookup as for the placeholder, but the result is set straight away
            // as the displayed image resource.
            int imgSrcId = ResourcesUtils.getDrawableId(view.getContext(), imageName);
            view.setImageResource(imgSrcId);
        } catch (Exception e) {
            VanGoghErrorHandler.safeThrowRuntimeException(e, "image-name资源ID解析错误！");
        }
    }

    @VanGoghViewStyle("corner-radii")
    public void setCornerRadii(T view, JSONArray cornerRadii) {
        if (cornerRadii == null) {
            return;
        }
        // Needs exactly eight values; a null array or any other length leaves the radii untouched.
        if (cornerRadii.length() != 8) {
            return;
        }

        float[] cornerDpRadii = new float[8];
        double px;
        for (int i = 0; i < cornerRadii.length(); i++) {
            // Each entry is read as dp and turned into pixels; optDouble yields NaN for a missing
            // or non-numeric entry.
            px = cornerRadii.optDouble(i);
            cornerDpRadii[i] = UIUtils.dip2Px(view.getContext(), (float)px);
        }
        view.editCornerRadii(cornerDpRadii);
    }

    /**
     * Builds a Uri with the res scheme whose path is the decimal resource id, so id 42 gives the
     * path 42.
     */
    public static Uri getUriForResourceId(int resId) {
        return new Uri.Builder().scheme("res").path(String.valueOf(resId)).build();
    }

    @Override
    public void setBorderWidth(T view, String borderWidth) {
        super.setBorderWidth(view, borderWidth);
        // The base class always sees the value; only a non-empty width is parsed as a UI size and
        // also applied to the image border.
        if (TextUtils.isEmpty(borderWidth)) {
            return;
        }
        view.editBorderWidth(VanGoghSizeUtils.parseUISize(view.getContext(), borderWidth));
    }

    @Override
    public void setBorderColor(T view, String volatileColor) {
        super.setBorderColor(view, volatileColor);
        if (TextUtils.isEmpty(volatileColor)) {
            return;
        }

        super.setBorderColor(view, volatileColor);
        int color = 0;
        try {
            color = Color.parseColor(volatileColor);
            // A parsed value of 0, such as a fully transparent #00000000, is not forwarded to the
            // view; a malformed string throws IllegalArgumentException, which is reported together
            // with the text.
            if (color != 0) {
                view.editBorderColor(color);
            }
        } catch (IllegalArgumentException e) {
            VanGoghErrorHandler.safeThrowRuntimeException(e, "颜色解析错误：" + volatileColor);
        }
    }

    @Override
    public float[] setCornerRadius(T view, String radiusStr) {
        // The base class parses the radius string; a null result means nothing is applied,
        // otherwise the same array is also set on the image and returned.
        float[] radii = super.setCornerRadius(view, radiusStr);
        if (radii == null) {
            return null;
        }
        view.editCornerRadii(radii);
        return radii;
    }
}
