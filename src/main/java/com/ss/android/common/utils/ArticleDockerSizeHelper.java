/*
 * Computes and caches pixel sizes for article images in the feed, in two sets: the default layout
 * and a "new style" layout. The sizes come from the screen width, dimension resources and the
 * new-style side spacing from the feed settings. The single instance is built lazily on first use,
 * and its constructor calculates every size once. Most getters just return those cached values.
 * The exceptions are the max-height and aspect-ratio methods, which depend on the category, and
 * updateHeightAndWidth, which recomputes the default one-of-three image size on foldable devices.
 */
package com.ss.android.common.utils;

import android.content.Context;
import android.content.res.Resources;

import com.bytedance.article.common.helper.FeedHelper;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.bytedance.services.article.api.R;
import com.bytedance.services.ttfeed.settings.TTFeedSettingsManager;
import com.ss.android.common.util.DeviceUtils;
import com.ss.android.image.model.ImageInfo;

public class ArticleDockerSizeHelper {

    /**
     * Volatile so that a thread reading a non-null instance outside the lock also sees the fields
     * written by the constructor.
     */
    private static volatile ArticleDockerSizeHelper instance;

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second null check stops two racing threads from each building one.
     */
    public static ArticleDockerSizeHelper instance() {
        if (instance != null) {
            return instance;
        }
        synchronized (ArticleDockerSizeHelper.class) {
            if (instance == null) {
                instance = new ArticleDockerSizeHelper();
            }
            return instance;
        }
    }

    private final int mScreenWidth;
    /**
     * Not final because the max-height methods replace a non-positive height with the screen width
     * on first use.
     */
    private int mScreenHeight;
    private final int mDefaultPadding;
    /**
     * Full screen width minus the feed item's horizontal margin on both sides; this is the width
     * of a full-width image.
     */
    private final int mLargeWidthExcludePadding;
    private int mDefaultHeight;
    private int mDefaultWidth;
    private int mImagePadding;
    /**
     * Not final so updateHeightAndWidth can recompute the one-of-three image size after the screen
     * width changes.
     */
    private int mImageWidth;
    private int mImageHeight;

    private final int mNewStyleImageWidth;
    private final int mNewStyleImageHeight;
    private final int mNewStyleDefaultPadding;
    private final int mNewStyleLargeWidthExcludePadding;

    private ArticleDockerSizeHelper() {
        AppCommonContext appCommonContext = ServiceManager.getService(AppCommonContext.class);
        Context appCtx = appCommonContext.getContext();
        final Resources res = appCtx.getResources();
        mScreenWidth = DeviceUtils.getEquipmentWidth(appCtx);
        mScreenHeight = DeviceUtils.getEquipmentHeight(appCtx);
        // The resource holds one side's margin, so it is doubled to cover both left and right.
        mDefaultPadding = res.getDimensionPixelOffset(R.dimen.feed_item_horizontal_margin) * 2;
        mLargeWidthExcludePadding = mScreenWidth - mDefaultPadding;
        mDefaultHeight = res.getDimensionPixelSize(R.dimen.item_image_height);
        mDefaultWidth = res.getDimensionPixelSize(R.dimen.item_image_width);
        mImagePadding = res.getDimensionPixelOffset(R.dimen.item_image_total_padding);
        int screenWidth = DeviceUtils.getEquipmentWidth(appCtx);
        // Three images share the width left after the total padding, e.g. (1080 - 60) / 3 = 340
        // px; the height then keeps the item_image_height to item_image_width resource ratio.
        mImageWidth = (screenWidth - mImagePadding) / 3;
        mImageHeight = mImageWidth * mDefaultHeight / mDefaultWidth;

        // Treated as dp, since it is passed through dip2Px below before being subtracted from the
        // pixel screen width.
        int singlePadding = TTFeedSettingsManager.getInstance().getLeftRightSpaceNewStyle();
        int newStyleDefaultHeight = res.getDimensionPixelSize(R.dimen.new_style_item_image_height);
        int newStyleDefaultWidth = res.getDimensionPixelSize(R.dimen.new_style_item_image_width);
        // Spacing is two side paddings plus two image gaps, all in dp; e.g. side 15 dp and gap 2
        // dp give 34 dp, which is 102 px at density 3, so (1080 - 102) / 3 = 326 px per image.
        mNewStyleImageWidth = (screenWidth - (int) UIUtils.dip2Px(appCtx, singlePadding * 2 + getNewStyleImagePadding() * 2)) / 3;
        mNewStyleImageHeight = mNewStyleImageWidth * newStyleDefaultHeight / newStyleDefaultWidth;
        mNewStyleDefaultPadding = ((int) UIUtils.dip2Px(appCtx, singlePadding)) * 2;
        mNewStyleLargeWidthExcludePadding = mScreenWidth - mNewStyleDefaultPadding;
    }

    public int getNewStyle1of3ImageWidth() {
        return mNewStyleImageWidth;
    }

    public int getNewStyle1of3ImageHeight() {
        return mNewStyleImageHeight;
    }

    public int getNewStyleLargeWidth() {
        return mNewStyleLargeWidthExcludePadding;
    }

    /**
     * For the "__all__" category the cap equals the full new-style width, giving at most a square
     * image; any other category allows up to twice the screen height.
     */
    public int getNewStyleMaxHeight(String category) {
        if ("__all__".equals(category)) {
            return mNewStyleLargeWidthExcludePadding;
        } else {
            // The fallback is written back to the field, so later calls reuse the screen width as
            // the height.
            if (mScreenHeight <= 0) {
                mScreenHeight = mScreenWidth;
            }
            return 2 * mScreenHeight;
        }
    }

    /**
     * Width divided by the height FeedHelper returns for the full new-style width and this
     * category's height cap.
     */
    public float getNewStyleArticleAspectRatio(ImageInfo imageInfo, boolean fixSize, String category) {
        final int maxWidth = getNewStyleLargeWidth();
        return maxWidth * 1.0f / FeedHelper.getArticleHeight(imageInfo, maxWidth, fixSize, getNewStyleMaxHeight(category));
    }

    public int getLargeWidth() {
        return mLargeWidthExcludePadding;
    }

    /**
     * Same rule as getNewStyleMaxHeight, but the "__all__" cap is the default-layout width.
     */
    public int getMaxHeight(String category) {
        if ("__all__".equals(category)) {
            return mLargeWidthExcludePadding;
        } else {
            if (mScreenHeight <= 0) {
                mScreenHeight = mScreenWidth;
            }
            return 2 * mScreenHeight;
        }
    }

    public float getArticleAspectRatio(ImageInfo imageInfo, boolean fixSize, String category) {
        final int maxWidth = getLargeWidth();
        return maxWidth * 1.0f / FeedHelper.getArticleHeight(imageInfo, maxWidth, fixSize, getMaxHeight(category));
    }

    /**
     * The ratio is taken as width over height: 1 for "__all__", otherwise half the screen's ratio,
     * e.g. 0.5 * 1080 / 1920 = 0.28125, or 0.5 when the height is unknown.
     */
    public float getMaxAspectRatio(String category) {
        if ("__all__".equals(category)) {
            return 1f;
        } else {
            if (mScreenHeight > 0) {
                return 0.5f * mScreenWidth / mScreenHeight;
            } else {
                return 0.5f;
            }
        }
    }

    public int get1of3ImageWidth() {
        return mImageWidth;
    }

    public int get1of3ImageHeight() {
        return mImageHeight;
    }


    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest dp, e.g. 100 px at
        // density 3 gives 33.83, which becomes 33.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 更新默认尺寸
     */
    public void updateHeightAndWidth(){
        // Only the default one-of-three size is updated; the new-style sizes and both large widths
        // are final and keep their construction-time values.
        if (DeviceUtils.isFoldableScreen()) {
            Context context = ServiceManager.getService(AppCommonContext.class).getContext();
            int screenWidth = DeviceUtils.getScreenWidth(context);
            mImageWidth = (screenWidth - mImagePadding) / 3;
            mImageHeight = mImageWidth * mDefaultHeight / mDefaultWidth;
        }
    }

    /**
     * Value in dp; the constructor doubles it as the total gap between the three new-style images.
     */
    public int getNewStyleImagePadding(){
        return 2;
    }
}
