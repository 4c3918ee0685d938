/*
 * Displays up to three feed images in the three AsyncImageView children found at inflation, and
 * hides the whole row when there is nothing to show. onFinishInflate collects the children into
 * image_list, which tryLoadImage, setImageLayoutParams and recycleImage index by slots 0 to 2, so
 * those methods need inflation to have finished. The ImageInfo path stores each bound info as a
 * view tag and compares it on the next bind to skip slots that have not changed. The Image path in
 * bindImages sets images directly and writes no tags. Night-mode placeholders are set at inflation
 * and refreshed by refreshTheme.
 */
package com.ss.android.article.base.feature.feed.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.article.common.ui.DrawableButton;
import com.bytedance.article.common.utils.ImageTimerControllerListener;
import com.bytedance.article.common.utils.ImageTimerUtils;
import com.bytedance.article.common.utils.ViewBaseUtils;
import com.bytedance.common.utility.UIUtils;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.Image;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.night.NightModeManager;
import com.ss.android.uiview.R;

import java.util.List;

public class CellMultiImageLayout extends LinearLayoutCompat {

    public AsyncImageView image0;
    public AsyncImageView image1;
    public AsyncImageView image2;
    public DrawableButton AudioIcon;
    public AsyncImageView[] image_list;
    /**
     * Night-mode state captured at construction and updated by refreshTheme.
     */
    private boolean mIsNightMode;
    /**
     * One timer listener per slot, created lazily in tryLoadImage and reused for every later bind
     * of that slot.
     */
    private ImageTimerControllerListener[] controllerListeners = new ImageTimerControllerListener[3];

    public CellMultiImageLayout(Context context) {
        super(context);
        mIsNightMode = NightModeManager.isNightMode();
    }

    public CellMultiImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIsNightMode = NightModeManager.isNightMode();
    }

    public CellMultiImageLayout(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        mIsNightMode = NightModeManager.isNightMode();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The casts require the layout to supply these ids with these view types; an id that is
        // not found leaves the field null.
        image0 = (AsyncImageView) findViewById(R.id.item_image_0);
        image1 = (AsyncImageView) findViewById(R.id.item_image_1);
        image2 = (AsyncImageView) findViewById(R.id.item_image_2);
        AudioIcon = (DrawableButton) findViewById(R.id.right_video_time);
        image_list = new AsyncImageView[3];

        image_list[0] = image0;
        image_list[1] = image1;
        image_list[2] = image2;

        // Placeholders use the night-mode state at inflation time; refreshTheme updates them
        // later.
        ViewBaseUtils.setImageDefaultPlaceHolder(image0, R.drawable.simple_image_holder_listpage,
                NightModeManager.isNightMode());
        ViewBaseUtils.setImageDefaultPlaceHolder(image1, R.drawable.simple_image_holder_listpage,
                NightModeManager.isNightMode());
        ViewBaseUtils.setImageDefaultPlaceHolder(image2, R.drawable.simple_image_holder_listpage,
                NightModeManager.isNightMode());
    }

    public void bindImageInfos(List<ImageInfo> images) {
        bindImageInfosInner(images);
    }

    /**
     * Binds up to three Image objects in order, and a null entry stops the chain: for [a, null, c]
     * only image0 receives a. Slots without a new image keep what they showed before, and no tag
     * is written, so tryLoadImage still compares against the tags from the last ImageInfo bind.
     */
    public void bindImages(List<Image> list) {
        if (list == null || list.isEmpty()) {
            UIUtils.setViewVisibility(this, View.GONE);
            return;
        }

        UIUtils.setViewVisibility(this, View.VISIBLE);
        int imageCounts = list.size();
        Image image0 = list.get(0);
        Image image1 = null;
        Image image2 = null;

        // image1 is read only when image0 exists, and image2 only when image1 exists.
        if (image0 != null && imageCounts > 1) {
            image1 = list.get(1);
        }

        if (image1 != null && imageCounts > 2) {
            image2 = list.get(2);
        }

        if (image0 != null) {
            this.image0.setImage(image0);
        }

        if (image1 != null) {
            this.image1.setImage(image1);
        }

        if (image2 != null) {
            this.image2.setImage(image2);
        }
    }

    /**
     * Resizes all three slots before binding, so the new size applies to the images loaded next.
     */
    public void bindImageInfos(List<ImageInfo> images, int width, int height) {
        setImageLayoutParams(width, height);
        bindImageInfosInner(images);
    }

    /**
     * A null or empty list hides the whole layout; otherwise the layout is made visible first,
     * because tryLoadImage does nothing while the layout is not VISIBLE.
     */
    private void bindImageInfosInner(List<ImageInfo> images) {
        if (images == null || images.isEmpty()) {
            UIUtils.setViewVisibility(this, View.GONE);
            return;
        }

        UIUtils.setViewVisibility(this, View.VISIBLE);
        tryLoadImage(images);
    }

    /**
     * Writes the size into each child's existing layout params in place, only where it differs;
     * this requires onFinishInflate to have filled image_list and each child to have layout
     * params.
     */
    public void setImageLayoutParams(int width, int height) {
        for (AsyncImageView imageView : image_list) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            if (layoutParams.width != width || layoutParams.height != height) {
                layoutParams.width = width;
                layoutParams.height = height;
            }
        }
    }

    /**
     * For each slot, compares the tagged info with the new one by reference, so an equal but
     * distinct ImageInfo object still reloads. Slots beyond the list size get null, which
     * bindImageTag turns into an invisible view. Example: binding two infos after three leaves
     * slot 2 with newInfo null, so it is rebound and hidden.
     */
    public void tryLoadImage(List<ImageInfo> images) {
        if (this.getVisibility() == View.VISIBLE && image_list != null) {
            for (int i = 0; i < 3; i++) {
                ImageInfo info = getInfo(image_list[i]);
                ImageInfo newInfo = null;
                if (images != null && images.size() > i) {
                    newInfo = images.get(i);
                }
                if (info != newInfo) {
                    // The listener is created only while the statistics timer is on; otherwise
                    // null is passed, unless a listener from an earlier bind exists.
                    if (ImageTimerUtils.isStatisticTimer() && controllerListeners[i] == null) {
                        Context context = image_list[i].getContext();
                        controllerListeners[i] = new ImageTimerControllerListener(context, 1);
                    }
                    ImageTimerUtils.bindImage(this.image_list[i], newInfo, controllerListeners[i]);
                    bindImageTag(image_list[i], newInfo);
                }
            }
        }
    }

    /**
     * Only clears click handling on the three slots and leaves images and tags as they are;
     * nothing happens while the layout is not visible.
     */
    public void recycleImage() {
        if (this.getVisibility() == View.VISIBLE && image_list != null) {
            for (int i = 0; i < 3; i++) {
                image_list[i].setOnClickListener(null);
                image_list[i].setClickable(false);
            }
        }
    }

    public void refreshTheme() {
        ViewBaseUtils.refreshImageDefaultPlaceHolder(image0, R.drawable.simple_image_holder_listpage,
                NightModeManager.isNightMode());
        ViewBaseUtils.refreshImageDefaultPlaceHolder(image1, R.drawable.simple_image_holder_listpage,
                NightModeManager.isNightMode());
        ViewBaseUtils.refreshImageDefaultPlaceHolder(image2, R.drawable.simple_image_holder_listpage,
                NightModeManager.isNightMode());

        // The casts require all three children to be NightModeAsyncImageView; any other
        // AsyncImageView throws ClassCastException here.
        mIsNightMode = NightModeManager.isNightMode();
        ((NightModeAsyncImageView) image0).onNightModeChanged(mIsNightMode);
        ((NightModeAsyncImageView) image1).onNightModeChanged(mIsNightMode);
        ((NightModeAsyncImageView) image2).onNightModeChanged(mIsNightMode);
    }

    /**
     * A slot that is not VISIBLE reports null even if it still carries an info tag, so
     * tryLoadImage rebinds a hidden slot whenever a non-null info arrives.
     */
    public static ImageInfo getInfo(final ImageView imageView) {
        if (imageView == null || imageView.getVisibility() != View.VISIBLE) {
            return null;
        }

        final Object tag = imageView.getTag(R.id.tag_image_info);
        ImageInfo result = null;
        if (tag instanceof ImageInfo) {
            result = (ImageInfo) tag;
        }
        return result;
    }

    public static void bindImageTag(final ImageView imageView, final ImageInfo info) {
        // An info without a key counts as empty. setTag(null) clears the view's plain tag, not the
        // tag_image_info entry, but the INVISIBLE state makes getInfo return null anyway.
        if (info == null || info.mKey == null) {
            imageView.setTag(null);
            UIUtils.setViewVisibility(imageView, View.INVISIBLE);
        } else {
            UIUtils.setViewVisibility(imageView, View.VISIBLE);
            imageView.setEnabled(true);
            imageView.setTag(R.id.tag_image_info, info);
        }
    }
}
