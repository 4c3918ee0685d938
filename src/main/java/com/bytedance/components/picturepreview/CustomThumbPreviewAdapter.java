/*
 * Gives every ICustomThumbPreview callback an empty body. A caller can extend it and override only
 * the preview events it needs, such as load success or failure for a position, long clicks, or the
 * end of the swipe-close animation. Any callback that is not overridden does nothing.
 */
package com.bytedance.components.picturepreview;

import android.animation.Animator;
import android.graphics.drawable.Animatable;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.imagepipeline.image.ImageInfo;

public class CustomThumbPreviewAdapter implements ICustomThumbPreview {
    @Override
    public void addCustomView(ViewGroup viewGroup) {

    }

    @Override
    public void doOnSwipeBackMove(int position, float fraction) {

    }

    @Override
    public void onImageLongClick(View view) {

    }

    @Override
    public void onImageClickClose(View view) {

    }

    @Override
    public void onFinalImageSetWithGif(String url, ImageInfo info, Animatable animatable) {

    }

    @Override
    public void onSwipeCloseAnimationEnd(Animator animator) {

    }

    @Override
    public void onLoadImageFailed(int position) {

    }

    @Override
    public void onLoadImageSuccess(int position) {

    }
}
