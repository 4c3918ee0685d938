/*
 * Adapts Fresco's SimpleDraweeView to the ad library's image-loading interface. One view is
 * created lazily and reused by every later call on the same instance. createImageView must
 * therefore run before setUrl, which uses the view directly, while setRadius does nothing until
 * the view exists. Rounding can be set as one radius at creation or per corner later. Each load
 * reports Fresco's failure or final-image event to the caller's callback.
 */
package com.ss.android.sdk;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.ss.android.excitingvideo.IImageLoadListener;
import com.ss.android.excitingvideo.ImageLoadCallback;

public class FrescoImageLoadImpl implements IImageLoadListener {
    /**
     * Bound to the context of the first createImageView call; later contexts only affect the
     * hierarchy builder.
     */
    private SimpleDraweeView mImageView;

    @Override
    public View createImageView(@NonNull Context context, float radius) {
        if (mImageView == null) {
            mImageView = new SimpleDraweeView(context);
        }
        // A radius of zero or less keeps whatever hierarchy the view already has.
        if (radius > 0) {
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setCornersRadius(radius);
            // A fresh hierarchy replaces the old one, so per-corner radii set earlier through
            // setRadius are lost.
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());
            GenericDraweeHierarchy hierarchy = builder.build();
            hierarchy.setRoundingParams(roundingParams);
            mImageView.setHierarchy(hierarchy);
        }
        return mImageView;
    }

    @Override
    public void setRadius(Context context, float topLeft, float topRight, float bottomLeft, float bottomRight) {
        if (mImageView != null) {
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setCornersRadii(topLeft, topRight, bottomLeft, bottomRight);
            mImageView.getHierarchy().setRoundingParams(roundingParams);
        }
    }

    @Override
    public void setUrl(@NonNull Context context, @NonNull String url, int width, int height, @NonNull final ImageLoadCallback callback) {
        // The float cast avoids integer division: 1600x900 gives 1.78 rather than 1, and a height
        // of zero yields an infinite ratio instead of throwing.
        mImageView.setAspectRatio((float) width / height);
        AbstractDraweeController adc = Fresco.newDraweeControllerBuilder()
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        super.onFailure(id, throwable);
                        callback.onFail();
                    }

                    // Fires once the final image is shown, not for intermediate images, so the
                    // callback gets one success.
                    @Override
                    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                        callback.onSuccess();
                    }
                }).setUri(Uri.parse(url)).build();
        // Attaching the controller starts the load for the view.
        mImageView.setController(adc);
    }
}
