/*
 * Declares the hooks of a thumbnail preview: adding custom views to a container, swipe-back
 * progress per position, image click and long click, a GIF's final image being set, the end of the
 * swipe-close animation, and load results per position.
 */
package com.bytedance.components.picturepreview;

import android.animation.Animator;
import android.graphics.drawable.Animatable;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.imagepipeline.image.ImageInfo;

public interface ICustomThumbPreview {
    void addCustomView(ViewGroup viewGroup);

    void doOnSwipeBackMove(int position, float fraction);

    void onImageLongClick(View view);

    void onImageClickClose(View view);

    void onFinalImageSetWithGif(String url, ImageInfo info, Animatable animatable);

    void onSwipeCloseAnimationEnd(Animator animator);

    void onLoadImageFailed(int position);
    void onLoadImageSuccess(int position);
}
