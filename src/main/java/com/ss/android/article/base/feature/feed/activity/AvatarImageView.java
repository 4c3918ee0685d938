/*
 * Shows a user avatar through the Fresco image pipeline, styled by an AvatarInfo that sets the
 * placeholder, circle or corner shape, border, padding and maximum decode size. updateAvatarInfo
 * turns that AvatarInfo into a placeholder and rounding params on the drawee hierarchy. bindAvatar
 * sizes the image request, reapplies the styling and installs a new controller. When the network
 * counts as down, it allows only disk-cache results plus a local file found through a
 * BaseImageManager that every instance shares via a static weak reference. After unbindAvatar the
 * AvatarInfo is null, so the setters do nothing until setAvatarInfo supplies a new one.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;

import com.bytedance.article.common.utils.ImageSettingsHelper;
import com.bytedance.article.common.utils.ViewBaseUtils;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.network.util.MockNetWorkUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.generic.TTGenericDraweeHierarchy;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.BaseImageManager;
import com.ss.android.middleview.R;

import java.io.File;
import java.lang.ref.WeakReference;

public class AvatarImageView extends AsyncImageView {

    /**
     * Mutable style holder whose public fields are read each time updateAvatarInfo or bindAvatar
     * runs, so changing a field has no visible effect until one of those runs again.
     */
    public static class AvatarInfo {

        /**
         * 加载失败的头像（默认头像）
         */
        @DrawableRes
        public int defaultAvatar = 0;

        /**
         * 头像最大尺寸
         */
        public int maxDimen = 0;

        /**
         * 头像圆角大小
         */
        public int cornerRadius = 0;

        /**
         * 头像边框线宽度
         */
        public int strokeWidth = 0;

        /**
         * 头像边框线颜色
         */
        @ColorRes
        public int strokeColor = 0;

        /**
         * 头像内padding
         */
        public int padding = 0;

        /**
         * 是否为圆形头像
         */
        public boolean isCircular = true;

        /**
         * All fields keep their defaults: a circle with no placeholder, no border, no padding and
         * no resize limit.
         */
        private AvatarInfo() {

        }

        /**
         * @param defaultAvatar default avatar drawable res id
         * @param maxDimen      max size of avatar
         * @param cornerRadius  set corners as round as needed, if circle not enabled.
         * @param strokeWidth   avatar border width
         * @param strokeColor   avatar border color
         * @param isCircular    wether avatar is circular
         */
        private AvatarInfo(int defaultAvatar, int maxDimen,
                           int cornerRadius, int strokeWidth, int strokeColor, boolean isCircular) {
            this.defaultAvatar = defaultAvatar;
            this.cornerRadius = cornerRadius;
            this.maxDimen = maxDimen;
            this.strokeWidth = strokeWidth;
            this.strokeColor = strokeColor;
            this.isCircular = isCircular;
        }

        /**
         * Same as the six-argument constructor, but also sets the padding that updateAvatarInfo
         * passes to the rounding params when it is positive.
         */
        private AvatarInfo(int defaultAvatar, int maxDimen,
                           int cornerRadius, int strokeWidth, int strokeColor,
                           boolean isCircular, int padding) {
            this(defaultAvatar, maxDimen, cornerRadius, strokeWidth, strokeColor, isCircular);
            this.padding = padding;
        }

        /**
         * create avatar info with round corner
         * @param defaultAvatar default avatar drawable res id
         * @param maxDimen      max size of avatar
         * @param cornerRadius  set corners as round as needed, if circle not enabled.
         * @param strokeWidth   avatar border width
         * @param strokeColor   avatar border color
         * @return avatar info
         */
        public static AvatarInfo newRoundCornerAvatarInfo(
                int defaultAvatar, int maxDimen, int cornerRadius,
                int strokeWidth, int strokeColor) {
            // isCircular is false so that cornerRadius decides the shape instead of a circle.
            return new AvatarInfo(defaultAvatar, maxDimen, cornerRadius,
                    strokeWidth, strokeColor, false);
        }

        /**
         * Square corners: a radius of 0 with isCircular false gives zero-radius rounding params.
         */
        public static AvatarInfo newBoxAvatarInfo(int defaultAvatar, int maxDimen,
                                                  int strokeWidth, int strokeColor) {
            return new AvatarInfo(defaultAvatar, maxDimen, 0,
                    strokeWidth, strokeColor, false);
        }

        /**
         * The corner radius stays 0 because circular rounding ignores it.
         */
        public static AvatarInfo newCircleAvatarInfo(int defaultAvatar, int maxDimen,
                                                     int strokeWidth, int strokeColor) {
            return new AvatarInfo(defaultAvatar, maxDimen, 0,
                    strokeWidth, strokeColor, true);
        }

        public static AvatarInfo newCircleAvatarInfoWithPadding(int defaultAvatar, int maxDimen,
                                                                int strokeWidth, int strokeColor, int padding) {
            return new AvatarInfo(defaultAvatar, maxDimen, 0,
                    strokeWidth, strokeColor, true, padding);
        }
    }

    /**
     * Starts as a default circle so that XML stroke attributes can be written into it during
     * construction.
     */
    private AvatarInfo mAvatarInfo = new AvatarInfo();
    /**
     * Shared by every instance; once the manager has been garbage collected, the next constructor
     * fetches it again and stores a new reference.
     */
    private static WeakReference<BaseImageManager> sImageManager = null;
    private BaseImageManager mImageManager;

    /**
     * Takes effect only on the next updateAvatarInfo or bindAvatar, and does nothing once
     * unbindAvatar has set mAvatarInfo to null.
     */
    public void setStrokeWidth(int strokeWidth) {
        if (mAvatarInfo != null) {
            mAvatarInfo.strokeWidth = strokeWidth;
        }
    }

    public void setStrokeColor(@ColorRes int strokeColor) {
        if (mAvatarInfo != null) {
            mAvatarInfo.strokeColor = strokeColor;
        }
    }

    /**
     * Returns 0 when the info has been cleared by unbindAvatar.
     */
    public int getStrokeWidth() {
        return mAvatarInfo != null ? mAvatarInfo.strokeWidth : 0;
    }

    @ColorRes
    public int getStrokeColor() {
        return mAvatarInfo != null ? mAvatarInfo.strokeColor : 0;
    }

    /**
     * 更新头像信息（部分属性需要重新更新头像才可以生效）
     */
    public void updateAvatarInfo() {
        // The info is null after unbindAvatar or setAvatarInfo(null), and the hierarchy then keeps
        // its previous styling.
        if (mAvatarInfo == null) {
            return;
        }

        // A zero resource id leaves whatever placeholder the hierarchy already has.
        if (mAvatarInfo.defaultAvatar != 0) {
            getHierarchy().setPlaceholderImage(
                    ViewBaseUtils.getDrawable(getResources(), mAvatarInfo.defaultAvatar)
                    , ScalingUtils.ScaleType.CENTER_CROP);
        }


        RoundingParams roundingParams;
        // A circle takes priority over cornerRadius; a radius of 0 or less gives square corners.
        if (mAvatarInfo.isCircular) {
            roundingParams = RoundingParams.asCircle();
        } else {
            if (mAvatarInfo.cornerRadius > 0) {
                roundingParams = RoundingParams.fromCornersRadius(mAvatarInfo.cornerRadius);
            } else {
                roundingParams = RoundingParams.fromCornersRadius(0f);
            }
        }
        // With a border, the corner radius is set again from cornerRadius. strokeColor must then
        // be a valid color resource id, because it is resolved through getResources().getColor.
        if (mAvatarInfo.strokeWidth > 0) {
            roundingParams.setCornersRadius(mAvatarInfo.cornerRadius);
            roundingParams.setBorderWidth(mAvatarInfo.strokeWidth);
            roundingParams.setBorderColor(getResources().getColor(mAvatarInfo.strokeColor));
        } else {
            // Clears any border left on the hierarchy by an earlier style.
            roundingParams.setBorderWidth(0);
        }

        if (mAvatarInfo.padding > 0) {
            roundingParams.setPadding(mAvatarInfo.padding);
        }

        getHierarchy().setRoundingParams(roundingParams);

        // Forces a redraw so the new shape and border show without waiting for a new image.
        invalidate();
    }

    /**
     * 设置头像信息并立即刷新
     *
     * @param avatarInfo 头像信息
     */
    public void setAvatarInfo(AvatarInfo avatarInfo) {
        // Passing null makes updateAvatarInfo return at once, leaving the current styling in
        // place.
        mAvatarInfo = avatarInfo;
        updateAvatarInfo();
    }

    public AvatarImageView(Context context) {
        this(context, null, 0);
    }

    /**
     * Uses a ready-made hierarchy and reads no XML attributes, so the stroke keeps its default of
     * 0.
     */
    public AvatarImageView(Context context, TTGenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        if (sImageManager != null && sImageManager.get() != null) {
            mImageManager = sImageManager.get();
        } else {
            mImageManager = BaseImageManager.getInstance(getContext().getApplicationContext());
            sImageManager = new WeakReference<>(mImageManager);
        }
        // No fade-in, and the image is cropped to fill the view, matching the placeholder's
        // CENTER_CROP.
        getHierarchy().setFadeDuration(0);
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
    }

    public AvatarImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (sImageManager != null && sImageManager.get() != null) {
            mImageManager = sImageManager.get();
        } else {
            mImageManager = BaseImageManager.getInstance(getContext().getApplicationContext());
            sImageManager = new WeakReference<>(mImageManager);
        }

        getHierarchy().setFadeDuration(0);
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        // Only the stroke width and stroke color can come from XML; other fields keep their
        // AvatarInfo defaults.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AvatarImageView);
        if (ta.hasValue(R.styleable.AvatarImageView_strokeWidthForAvatar)) {
            // getDimension gives pixels as a float, which is truncated, e.g. 1.5 becomes 1.
            mAvatarInfo.strokeWidth = (int) ta.getDimension(
                    R.styleable.AvatarImageView_strokeWidthForAvatar, 0F);
        }
        if (ta.hasValue(R.styleable.AvatarImageView_strokeColorReferenceForAvatar)) {
            // Stores the color resource id, not the resolved color; updateAvatarInfo resolves it
            // later.
            mAvatarInfo.strokeColor = ta.getResourceId(
                    R.styleable.AvatarImageView_strokeColorReferenceForAvatar, 0);
        }
        ta.recycle();
    }

    public void bindAvatar(String url) {
        bindAvatar(url, false);
    }

    /**
     * @param url       头像地址
     * @param forceLoad 是否强刷图片
     */
    public void bindAvatar(final String url, boolean forceLoad) {
        // A null URL clears the shown image and installs no controller.
        if (url == null) {
            getHierarchy().reset();
            return;
        }

        // Forced reload evicts the URI from Fresco's caches and deletes the locally stored file,
        // so neither the offline fallback nor the cache can serve the old avatar.
        if (forceLoad) {
            // 清除旧缓存文件
            getHierarchy().reset();
            Fresco.getImagePipeline().evictFromCache(Uri.parse(url));
            String localPath = getAvatarLocalPath(url);

            if (localPath != null) {
                // A failed delete is ignored and the load goes ahead.
                try {
                    File file = new File(localPath);
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                    // do nothing
                }
            }

        }
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));

        // maxDimen wins when positive; otherwise a laid-out view is decoded at its smaller side,
        // e.g. 120x80 becomes 80x80. Before layout, with no maxDimen set, no resize is requested.
        if (mAvatarInfo != null && mAvatarInfo.maxDimen > 0) {
            requestBuilder.setResizeOptions(new ResizeOptions(mAvatarInfo.maxDimen, mAvatarInfo.maxDimen));
        } else if (getWidth() > 0 && getHeight() > 0) {
            int minDimen = Math.min(getHeight(), getWidth());
            requestBuilder.setResizeOptions(new ResizeOptions(minDimen, minDimen));
        }
        // Styling is applied on every bind, so changes to AvatarInfo fields are picked up here.
        updateAvatarInfo();
        requestBuilder.setCacheChoice(ImageRequest.CacheChoice.SMALL);

        // Passing the old controller lets Fresco reuse it instead of creating a new one.
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setOldController(getController());

        // With the network treated as down, the URL request may only be served from cache. A local
        // file copy is then tried as the second of the first-available requests.
        if (!isNetworkUp()) {
            //Only load image from local if the network is gone, both small and large cache will be searched.
            requestBuilder.setLowestPermittedRequestLevel(ImageRequest.RequestLevel.DISK_CACHE);
            String imagePath = getAvatarLocalPath(url);

            if (!StringUtils.isEmpty(imagePath)) {
                ImageRequestBuilder fileCacheRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(imagePath)));
                builder.setFirstAvailableImageRequests(new ImageRequest[]{requestBuilder.build(), fileCacheRequestBuilder.build()});
                setController(builder.build());
                return;
            }
        }
        // Online, or offline with no local file: a single request for the URL.
        setController(builder.setImageRequest(requestBuilder.build()).build());
    }

    /**
     * Counts as up only when there is a connection and it is Wi-Fi or the load-image preference is
     * not 2; for example, mobile data with preference 2 returns false and is handled as offline.
     */
    private boolean isNetworkUp() {
        NetworkUtils.NetworkType networkType = MockNetWorkUtils.getNetworkType();
        int loadImagePref = ImageSettingsHelper.getInstance().getLoadImagePref();
        return
                networkType != NetworkUtils.NetworkType.NONE &&
                        (networkType == NetworkUtils.NetworkType.WIFI || loadImagePref != 2);
    }

    /**
     * Clears the image first while mAvatarInfo is still set, then drops the style; setAvatarInfo
     * must be called before styled binding works again.
     */
    public void unbindAvatar() {
        bindAvatar(null);
        mAvatarInfo = null;
    }

    /**
     * Checks the manager's image path first, then its internal path, and returns the first that is
     * an existing regular file, or null if neither is.
     */
    String getAvatarLocalPath(String imageUrl) {
        String imagePath = mImageManager.getImagePath(imageUrl);
        String internalImagePath = mImageManager.getInternalImagePath(imageUrl);

        if (new File(imagePath).isFile()) {
            return imagePath;
        } else if (new File(internalImagePath).isFile()) {
            return internalImagePath;
        }

        return null;
    }

}
