/*
 * Opens BaseThumbPreviewActivity for a list of images. It packs the image lists, the index to show
 * first and, when launched from a thumbnail, that thumbnail's size into a Bundle under the EXTRA_
 * keys. Both public entry points build the bundle and pass it to toBaseThumbPreview. That method
 * starts from the clicked view's context when a view is given and from the passed context
 * otherwise. When the starting context is an Activity, a fade transition is applied right after
 * the launch.
 */
package com.bytedance.components.picturepreview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.ss.android.image.Image;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class BaseThumbPreviewer {
    public static final int REQUEST_CODE__THUMB_PREVIEW = 1034;
    public static final String EXTRA_LARGE_IMAGES = "large_images";
    public static final String EXTRA_SMALL_IMAGES = "small_images";
    public static final String EXTRA_THUMB_WIDTH = "thumb_width";
    public static final String EXTRA_THUMB_HEIGHT = "thumb_height";
    public static final String EXTRA_SELECTED_INDEX = "selected_index";

    public static void startBaseActivity(@NotNull ImageView imageView, List<Image> smallImages,
                                         List<Image> largeImages, int selectedIndex){
        Bundle bundle = new Bundle();
        // A non-null list that does not implement Serializable makes this cast throw
        // ClassCastException. A null list passes through.
        bundle.putSerializable(EXTRA_LARGE_IMAGES, (Serializable) largeImages);
        bundle.putSerializable(EXTRA_SMALL_IMAGES, (Serializable) smallImages);
        // Records the thumbnail's current laid-out size. Both values are 0 if the view has not
        // been laid out yet.
        bundle.putInt(EXTRA_THUMB_WIDTH, imageView.getWidth());
        bundle.putInt(EXTRA_THUMB_HEIGHT, imageView.getHeight());
        bundle.putInt(EXTRA_SELECTED_INDEX, selectedIndex);
        toBaseThumbPreview(null, imageView, bundle);
    }

    protected static void toBaseThumbPreview(Context context, ImageView clickImageView, Bundle bundle) {
        Intent intent = new Intent();
        // A clicked view wins over the context argument. When both are null, nothing is started.
        if (clickImageView != null) {
            Context viewContext = clickImageView.getContext();
            intent.putExtras(bundle);
            intent.setClass(viewContext, BaseThumbPreviewActivity.class);
            viewContext.startActivity(intent);
            // overridePendingTransition exists only on Activity and must come right after
            // startActivity to apply to this launch.
            if (viewContext instanceof Activity) {
                ((Activity) viewContext).overridePendingTransition(com.ss.android.uiview.R.anim.thumb_fade_in,
                        com.ss.android.uiview.R.anim.thumb_fade_out_fake);
            }
        } else if (context != null) {
            intent.putExtras(bundle);
            intent.setClass(context, BaseThumbPreviewActivity.class);
            // Android rejects starting an activity from a non-Activity context, such as the
            // application context, unless FLAG_ACTIVITY_NEW_TASK is set.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(com.ss.android.uiview.R.anim.thumb_fade_in,
                        com.ss.android.uiview.R.anim.thumb_fade_out_fake);
            }
        }
    }

    public static void startBaseActivity(
            @NotNull Context context,
           List<Image> largeImages,
            int selectedIndex){
        // No small images or thumbnail size are sent on this path, so the activity receives only
        // the large list and the index.
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_LARGE_IMAGES, (Serializable) largeImages);
        bundle.putInt(EXTRA_SELECTED_INDEX, selectedIndex);
        toBaseThumbPreview(context, null, bundle);
    }
}
