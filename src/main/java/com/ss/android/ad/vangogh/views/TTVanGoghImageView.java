/*
 * Provides a Fresco drawee image view that applies the edit* calls from the style managers to its
 * controller builder, drawee hierarchy and rounding parameters. A URL set through editImageUrl
 * loads with a caller context carrying a drop-frame flag, and the view's background is cleared
 * once the final image arrives. The view also holds an ImageInfo for callers but never loads from
 * it.
 */
package com.ss.android.ad.vangogh.views;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.net.TTCallerContext;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.vangogh.util.VanGoghErrorHandler;
import com.ss.android.vangogh.views.image.VanGoghFrescoImageView;

import java.util.Arrays;

public class TTVanGoghImageView extends VanGoghFrescoImageView {
    private ImageInfo mImageInfo;

    public TTVanGoghImageView(Context context) {
        super(context);
    }

    public TTVanGoghImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TTVanGoghImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void editImageUrl(String url) {
        // The extra is attached before setUri so that the request built from this builder carries
        // it.
        TTCallerContext callerContext = new TTCallerContext();
        callerContext.addExtra("drop_frame_scheduler", "true");
        getVangoghControllerBuilder().setCallerContext(callerContext).setUri(url);
        getVangoghControllerBuilder().setControllerListener(new BaseControllerListener<Object>() {
            @Override
            public void onFinalImageSet(
                    String id,
                    @Nullable Object imageInfo,
                    @Nullable Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                // Clears any background, such as a placeholder colour, only when a final image is
                // set; after a failed load the background stays.
                setBackground(null);
            }
        });
    }

    @Override
    public void editAnimatedDrawableRepeat(int repeat) {
        // A negative count turns off autoplay. A zero or positive count instead installs a
        // listener whose onFinalImageSet does nothing.
        if (repeat < 0) {
            getVangoghControllerBuilder().setAutoPlayAnimations(false);
        } else {
            getVangoghControllerBuilder().setControllerListener(new BaseControllerListener<Object>() {
                @Override
                public void onFinalImageSet(
                        String id,
                        @Nullable Object imageInfo,
                        @Nullable Animatable animatable) {

                }
            });
        }
    }

    /**
     * Only stores the value for getImageInfo; it does not change what the view displays.
     */
    public void setImageInfo(@Nullable ImageInfo imageInfo) {
        mImageInfo = imageInfo;
    }

    @Nullable
    public ImageInfo getImageInfo() {
        return mImageInfo;
    }

    @Override
    public void editPlaceholderRes(@DrawableRes int placeHolderRes) {
        try {
            // Resource id 0 is never valid on Android, so it clears the placeholder. The Drawable
            // cast selects the overload that takes a drawable rather than an id.
            if (placeHolderRes == 0) {
                getHierarchy().setPlaceholderImage((Drawable) null);
            } else {
                getHierarchy().setPlaceholderImage(placeHolderRes);
            }
        } catch (Exception e) {
            VanGoghErrorHandler.safeThrowRuntimeException(e, "placeholder资源ID解析错误！");
        }
    }

    @Override
    public void editCornerRadii(float[] radii) {
        // For a null array or one whose length is not eight, the current radii array is zeroed in
        // place rather than replaced, which squares off all corners. If no radii were ever set,
        // nothing changes.
        if (radii == null || radii.length != 8) {
            float[] oldRadii = getVangoghRoundingParams().getCornersRadii();
            if (oldRadii != null) {
                Arrays.fill(oldRadii, 0f);
            }
        } else {
            getVangoghRoundingParams().setCornersRadii(radii);
        }
    }


    @Override
    public void editBorderWidth(float width) {
        getVangoghRoundingParams().setBorderWidth(width);
    }

    @Override
    public void editBorderColor(int borderColor) {
        getVangoghRoundingParams().setBorderColor(borderColor);
    }

    @Override
    public void editCornerRadius(float cornerRadius) {
        getVangoghRoundingParams().setCornersRadius(cornerRadius);
    }

    @Override
    public void editActualScaleType(ScalingUtils.ScaleType scaleType) {
        getHierarchy().setActualImageScaleType(scaleType);
    }

    @Override
    public void setImageURI(String uri) {
        AbstractDraweeControllerBuilder draweeController = getControllerBuilder();
        // The instanceof test also screens out a null builder. Autoplay is switched on before
        // super.setImageURI so that animated images loaded this way start playing.
        if (draweeController instanceof  AbstractDraweeControllerBuilder) {
            ((AbstractDraweeControllerBuilder) draweeController).setAutoPlayAnimations(true);
        }
        super.setImageURI(uri);
    }
}
