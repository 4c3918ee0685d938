/*
 * Launches the thumbnail preview with sample images, either from an ImageView, which also passes a
 * thumbnail list, or from a plain Context, which passes only large images. Each entry point first
 * fills the two static lists through initImages and then calls BaseThumbPreviewer with selected
 * index 0. Both samples use type 1. The thumbnail is 400 by 400, and the large image is 960 wide
 * and 540 high.
 */
package com.bytedance.components.picturepreview;

import android.content.Context;
import android.widget.ImageView;

import com.ss.android.image.Image;

import java.util.ArrayList;
import java.util.List;

public class ThumbPreviewDemo {
    private static List<Image> mThumbImages = new ArrayList<>();
    private static List<Image> mLargeImages = new ArrayList<>();

    public static void startDemo(ImageView imageView){
        initImages();
        BaseThumbPreviewer.startBaseActivity(imageView, mThumbImages, mLargeImages, 0);
    }

    public static void startDemo(Context context){
        initImages();
        BaseThumbPreviewer.startBaseActivity(context, mLargeImages, 0);
    }

    private static void initImages(){
        Image thumbImage = new Image();
        thumbImage.height = 400;
        thumbImage.width = 400;
        thumbImage.url = "http://cdn.example/img/sample~400x400_c5.jpeg";
        thumbImage.type = 1;
        mThumbImages.add(thumbImage);

        Image largeImage = new Image();
        largeImage.height = 540;
        largeImage.width = 960;
        largeImage.url = "http://cdn.example/img/sample~960x540_noop.jpeg";
        largeImage.type = 1;
        mLargeImages.add(largeImage);
    }
}
