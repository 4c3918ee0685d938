/*
 * Async image view that keeps the candidate URIs of the image it was last given. Under a
 * data-saving policy it refuses to load uncached images when the network is not fast Wi-Fi.
 * setImageURI and setImage fill mImageUris before handing off to the superclass. setController
 * later reads that list through isCached and chooses between the given controller and one with an
 * empty URI. Attach, detach and visibility changes toggle mHasRegistered through posted runnables.
 */
package com.ss.android.article.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.bytedance.article.common.utils.ImageSettingsHelper;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.TTGenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.ss.android.image.BusinessAsyncImageView;
import com.ss.android.image.FrescoUtils;
import com.ss.android.image.Image;
import com.ss.android.image.ImageUtils;
import com.ss.android.image.R;

import java.util.ArrayList;

public class NightModeAsyncImageView extends BusinessAsyncImageView {
    public NightModeAsyncImageView(Context context) {
        super(context);
        init(context, null);
    }

    public NightModeAsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NightModeAsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public NightModeAsyncImageView(Context context, TTGenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        init(context, null);
    }

    private boolean mIsNightMode;
    private int mBorderColorId = 0;
    /**
     * URIs of the current image in source order; replaced on each setImageURI or setImage call and
     * read by isCached.
     */
    private ArrayList<Uri> mImageUris = new ArrayList<Uri>();

    // 是否使用 4g 图片策略（省流量，非 wifi 不加载图片）
    private boolean mUseImagePolicy;
    /**
     * When true, the data-saving check is bypassed; init sets it from isInEditMode, so the check
     * is skipped in the layout editor.
     */
    private boolean mLoadImage4G;

    /**
     * Flipped only inside posted runnables, so it reflects the last attach, detach or visibility
     * event processed on the view's queue.
     */
    private boolean mHasRegistered;

    protected void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NightModeAsyncImageView);
            try {
                // border_color is found by scanning raw attribute names and read as a resource id
                // rather than through the styled array; without it the id stays 0.
                final int attrsCount = attrs.getAttributeCount();
                for (int i = 0; i < attrsCount; i++) {
                    String attr = attrs.getAttributeName(i);
                    if ("border_color".equals(attr)) {
                        mBorderColorId = attrs.getAttributeResourceValue(i, 0);
                    }
                }
                // 默认 true
                mUseImagePolicy = array.getBoolean(R.styleable.AsyncImageView_useImagePolicy, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Recycled after the try block, so it is released even when reading attributes throws.
            array.recycle();
        } else {
            // Views built without attributes use the data-saving policy by default.
            mUseImagePolicy = true;
        }
        mLoadImage4G = isInEditMode();
    }

    @Override
    public void setImageURI(@Nullable final Uri uri, @Nullable Object callerContext) {
        mImageUris.clear();
        // Exactly one entry, even when uri is null, so isCached checks just this URI.
        mImageUris.add(uri);
        super.setImageURI(uri, callerContext);
    }

    @Override
    public void setImage(final Image image, BaseControllerListener listener) {
        mImageUris.clear();
        // Null items and items with empty urls are skipped; a null image or an empty url_list
        // leaves the list empty, and isCached then returns false.
        if (image != null && !CollectionUtils.isEmpty(image.url_list)) {
            for (Image.UrlItem urlItem : image.url_list) {
                if (urlItem == null || StringUtils.isEmpty(urlItem.url)) continue;

                mImageUris.add(Uri.parse(urlItem.url));
            }
        }
        super.setImage(image, listener);
    }

    @Override
    public void setController(DraweeController controller) {
        // 低优先级，无缓存图片，不加载
        if (mUseImagePolicy && !mLoadImage4G && ImageSettingsHelper.getInstance().getLoadImagePref() == 2&& !NetworkUtils.isWifiFast(getContext()) && !isCached()) {
            // The empty-URI controller is used only when all of these hold: policy on, not in edit
            // mode, load preference equal to 2, network not fast Wi-Fi, and no URI cached. Passing
            // the old controller lets the builder reuse it for the blank request.
            super.setController(getControllerBuilder().setOldController(getController()).setUri("").build());
        } else {
            super.setController(controller);
        }
    }

    public boolean isCached() {
        // Scans in order: the first downloaded URI returns true. An undownloaded URI for which
        // isEquivalentHostTTImgUri holds ends the scan with false, and later URIs are not checked.
        for (Uri uri : mImageUris) {
            if (FrescoUtils.isImageDownloaded(uri)) {
                return true;
            } else if (ImageUtils.isEquivalentHostTTImgUri(uri)) {
                return false;
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * 禁用边框颜色
     */
    public void disableDrawingBorder() {
        // Clearing the rounding params removes both the rounded corners and any border they draw.
        getHierarchy().setRoundingParams(null);
    }

    public void setBorderColorId(final int borderColorId) {
        mBorderColorId = borderColorId;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers only if the view is visible at attach time; onVisibilityChanged handles later
        // changes.
        if (getVisibility() == VISIBLE) {
            tryRegister();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        tryUnregister();
    }

    @Override
    protected void onVisibilityChanged(@NonNull final View changedView, final int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            tryRegister();
        } else {
            tryUnregister();
        }
    }

    //visibility改变和onAttach、onDetach时调用，是否注册都判断
    private void tryRegister() {
        // Posting delays the change until after the current callback, and the flag check makes
        // repeated calls idempotent.
        post(new Runnable() {
            @Override
            public void run() {
                if (!mHasRegistered) {
                    mHasRegistered = true;
                }
            }
        });
    }

    private void tryUnregister() {
        post(new Runnable() {
            @Override
            public void run() {
                if (mHasRegistered) {
                    mHasRegistered = false;
                }
            }
        });
    }
}
