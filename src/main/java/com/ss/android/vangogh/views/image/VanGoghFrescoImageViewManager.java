/*
 * Maps "Image" style attributes onto a VanGoghFrescoImageView. Each style pass is bracketed.
 * onStartStyleInterprete opens a batch with beginStyleChange, the attribute setters stage values
 * through the view's edit methods, and onFinishStyleInterprete commits them with applyStyleChange.
 * Border and corner setters first run the inherited BorderedBgViewManager handling, then stage the
 * same value on the image view. Resource-name lookups and color parsing send failures to
 * VanGoghErrorHandler rather than letting them propagate.
 */
package com.ss.android.vangogh.views.image;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.AnyRes;
import android.support.annotation.DrawableRes;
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

public class VanGoghFrescoImageViewManager extends BorderedBgViewManager<VanGoghFrescoImageView> {
    /**
     * These three strings are the accepted content-mode values. CENTER_CROP is also the default
     * when the attribute is absent.
     */
    private static final String CENTER_CROP = "scale-aspect-fill";
    private static final String FIT_XY = "scale-to-fill";
    private static final String FIT_CENTER = "scale-aspect-fit";

    @Override
    public VanGoghFrescoImageView createViewInstance(Context context) {
        return new VanGoghFrescoImageView(context);
    }

    @Override
    public void onStartStyleInterprete(@NonNull VanGoghFrescoImageView view) {
        super.onStartStyleInterprete(view);
        // Opens a batch so the edit calls made by the setters during this pass are held until
        // applyStyleChange.
        view.beginStyleChange();
    }

    @Override
    public void onFinishStyleInterprete(@NonNull VanGoghFrescoImageView view) {
        super.onFinishStyleInterprete(view);
        // Commits the values staged since beginStyleChange in one step.
        view.applyStyleChange();
    }

    @VanGoghViewStyle("image-url")
    public void setImageUrl(VanGoghFrescoImageView view, String imageUrl) {
        view.editImageUrl(imageUrl);
    }

    @VanGoghViewStyle(value = "content-mode", defaultString = CENTER_CROP)
    public void setScaleType(VanGoghFrescoImageView view, String scaleType) {
        // A string other than the three constants matches no case, so the previously staged scale
        // type stays in place.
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
        }
    }

    @VanGoghViewStyle("repeat")
    public void setAnimatedDrawableRepeat(VanGoghFrescoImageView view, int mRepeat) {
        view.editAnimatedDrawableRepeat(mRepeat);
    }

    @VanGoghViewStyle("placeholder")
    public void setPlaceHolder(VanGoghFrescoImageView view, String resourceName) {
        try {
            @DrawableRes
            int resourceId = ResourcesUtils.getDrawableId(view.getContext(), resourceName);
            view.editPlaceholderRes(resourceId);
        } catch (Exception ex) {
            VanGoghErrorHandler.safeThrowRuntimeException(ex, "placeholder资源ID解析错误！");
        }
    }

    @VanGoghViewStyle("image-name")
    public void setImageSrc(VanGoghFrescoImageView view, String resourceName) {
        try {
            @DrawableRes
            int resourceId = ResourcesUtils.getDrawableId(view.getContext(), resourceName);
            // Unlike the other setters, this sets the image on the view directly instead of
            // staging it through an edit call.
            view.setImageResource(resourceId);
        } catch (Exception ex) {
            VanGoghErrorHandler.safeThrowRuntimeException(ex, "image-name资源ID解析错误！");
        }
    }

    @VanGoghViewStyle("corner-radii")
    public void setCornerRadii(VanGoghFrescoImageView view, JSONArray jsonArray) {
        // Exactly eight values are required. A null array or any other length is ignored and
        // leaves the earlier radii unchanged.
        if (null == jsonArray || jsonArray.length() != 8) {
            return;
        }

        float[] radii = new float[8];
        for (int i = 0; i < jsonArray.length(); i++) {
            // Each entry is taken as dp and converted to pixels. A non-numeric entry gives NaN
            // from optDouble.
            radii[i] = UIUtils.dip2Px(view.getContext(), (float) jsonArray.optDouble(i));
        }
        view.editCornerRadii(radii);
    }

    @Override
    public void setBorderWidth(VanGoghFrescoImageView view, String value) {
        super.setBorderWidth(view, value);

        // An empty value is handled by the superclass alone. Otherwise the size string is parsed
        // to pixels and staged on the image view.
        if (!TextUtils.isEmpty(value)) {
            float borderWidth = VanGoghSizeUtils.parseUISize(view.getContext(), value);
            view.editBorderWidth(borderWidth);
        }
    }

    @Override
    public void setBorderColor(VanGoghFrescoImageView view, String value) {
        super.setBorderColor(view, value);

        if (TextUtils.isEmpty(value)) {
            return;
        }

        super.setBorderColor(view, value);

        try {
            // Color.parseColor throws IllegalArgumentException for an unrecognised string, and the
            // catch reports it through the error handler.
            int color = Color.parseColor(value);
            // A parsed value of 0, such as "#00000000", is fully transparent and is not staged.
            if (color != 0) {
                view.editBorderColor(color);
            }
        } catch (IllegalArgumentException ex) {
            VanGoghErrorHandler.safeThrowRuntimeException(ex, "颜色解析错误：" + value);
        }
    }

    @Override
    public float[] setCornerRadius(VanGoghFrescoImageView view, String value) {
        float[] radii = super.setCornerRadius(view, value);
        // The superclass returns null when it could not produce radii. In that case nothing is
        // staged and null is passed back to the caller.
        if (radii == null) {
            return null;
        }

        view.editCornerRadii(radii);
        return radii;
    }

    @Override
    public String getTagName() {
        return "Image";
    }

    @SuppressWarnings("WeakerAccess")
    public static Uri getUriForResourceId(@AnyRes int resId) {
        return new Uri.Builder().scheme("res")
                .path(String.valueOf(resId))
                .build();
    }
}
