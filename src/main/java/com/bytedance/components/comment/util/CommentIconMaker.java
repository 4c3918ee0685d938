/*
 * Builds ImageSpans that show comment icons fetched through ICommentIconDownloadService, which is
 * looked up from ServiceManager on every call. There are two families of calls. Image-based calls
 * size the icon from the image's own aspect ratio. URL-based calls size it from a fixed dp width.
 * getIconSpan first asks the service for a drawable. If one comes back, the span is built and
 * returned at once. Otherwise it returns null, and a caller that passed an SSCallback may later
 * receive a span built from the downloaded drawable on the main thread.
 */
package com.bytedance.components.comment.util;

import com.ss.android.common.callback.SSCallback;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.components.comment.service.ICommentIconDownloadService;
import com.bytedance.components.comment.widget.MultiLineCenterSSImageSpan;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.image.Image;

@SuppressWarnings("WeakerAccess")
public class CommentIconMaker {

    public static ImageSpan getIconSpan(Context context, Image image, int heightDP, int margin2DP, float scale) {
        return getIconSpan(context, image, heightDP, margin2DP, scale, null);
    }

    public static ImageSpan getIconSpan(Context context, Image image, int heightDP, int margin2DP, float scale, SSCallback callback) {
        // A null SSCallback becomes a null download callback, so only the immediate result counts.
        Drawable icon = getIconDrawable(image, getImageSpanCallback2DrawableCallback(context, image, heightDP, margin2DP, scale, callback));
        if (icon != null) {
            return doDrawable2ImageSpan(context, image, heightDP, margin2DP, scale, icon);
        }
        // Null means no drawable is available now. When a callback was given, the span can still
        // arrive through it later.
        return null;
    }

    public static ImageSpan getIconSpan(Context context, String url, int heightDP, int widthDP, int margin2DP) {
        return getIconSpan(context, url, heightDP, widthDP, margin2DP, null);
    }

    public static ImageSpan getIconSpan(Context context, String url, int heightDP, int widthDP, int margin2DP, SSCallback callback) {
        Drawable icon = getIconDrawable(url, getImageSpanCallback2DrawableCallback(context, heightDP, widthDP, margin2DP, callback));
        if (icon != null) {
            return doDrawable2ImageSpan(context, heightDP, widthDP, margin2DP, icon);
        }
        return null;
    }

    private static ICommentIconDownloadService.IAnsycCallback getImageSpanCallback2DrawableCallback(final Context context, final Image image
            , final int heightDP, final int margin2DP, final float scale, final SSCallback callback) {
        // With no SSCallback there is nothing to notify, so the service gets no async callback.
        if (callback == null) {
            return null;
        }
        return new ICommentIconDownloadService.IAnsycCallback() {
            @Override
            public void onDownloaded(final Drawable drawable) {
                // A null download is dropped, and the SSCallback is never called for it.
                if (drawable == null) return;
                // Posts to the main looper so that the span is built and delivered on the UI
                // thread, whatever thread onDownloaded runs on.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCallback(doDrawable2ImageSpan(context, image, heightDP, margin2DP,
                                scale, drawable));
                    }
                });
            }
        };
    }

    private static ICommentIconDownloadService.IAnsycCallback getImageSpanCallback2DrawableCallback(final Context context,
                                                                                                    final int heightDP, final int widthDP, final int margin2DP, final SSCallback callback) {
        if (callback == null) {
            return null;
        }
        return new ICommentIconDownloadService.IAnsycCallback() {
            @Override
            public void onDownloaded(final Drawable drawable) {
                if (drawable == null) return;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCallback(doDrawable2ImageSpan(context, heightDP, widthDP, margin2DP, drawable));
                    }
                });
            }
        };
    }

    @NonNull
    private static ImageSpan doDrawable2ImageSpan(Context context, Image image, int heightDP, int margin2DP, float scale, Drawable drawable) {
        // Example at density 2: heightDP 16 gives iconHeight 32px. A 60x30 image then gives width
        // 60*32/30 = 64px. With image.height 0 and scale 1.5, width is 32*1.5 = 48px.
        float iconHeight = UIUtils.dip2Px(context, heightDP);
        float width = 0;
        if (image.height != 0) {
            width = image.width * iconHeight / image.height;
        } else {
            width = iconHeight * scale;
        }
        // The int casts truncate, so fractional pixel sizes round down.
        drawable.setBounds(0, 0, (int) (width), (int) (iconHeight));
        MultiLineCenterSSImageSpan imageSpan = new MultiLineCenterSSImageSpan(drawable);

        // The same dp margin is converted and applied on both sides.
        imageSpan.mMarginLeft = (int) UIUtils.dip2Px(context, margin2DP);
        imageSpan.mMarginRight = (int) UIUtils.dip2Px(context, margin2DP);
        return imageSpan;
    }

    @NonNull
    private static ImageSpan doDrawable2ImageSpan(Context context, int heightDP, int widthDP, int margin2DP, @NonNull Drawable drawable) {
        float iconHeight = UIUtils.dip2Px(context, heightDP);
        // The width comes only from widthDP, so the drawable's own aspect ratio is ignored.
        float width = UIUtils.dip2Px(context, widthDP);
        drawable.setBounds(0, 0, (int) (width), (int) (iconHeight));
        MultiLineCenterSSImageSpan imageSpan = new MultiLineCenterSSImageSpan(drawable);
        imageSpan.mMarginLeft = (int) UIUtils.dip2Px(context, margin2DP);
        imageSpan.mMarginRight = (int) UIUtils.dip2Px(context, margin2DP);
        return imageSpan;
    }

    /**
     * 非异步的获取drawable的方法
     */
    public static Drawable getIconDrawable(Image image) {
        return getIconDrawable(image, null);
    }

    /**
     * 异步的获取drawable的接口
     */
    public static Drawable getIconDrawable(Image image, ICommentIconDownloadService.IAnsycCallback callback) {
        // A null image or URL returns null without asking the service, and any callback is never
        // invoked.
        if (image == null || image.url == null)
            return null;
        return getIconDrawable(image.url, callback);
    }

    public static Drawable getIconDrawable(String url) {
        return getIconDrawable(url, null);
    }

    public static Drawable getIconDrawable(String url, ICommentIconDownloadService.IAnsycCallback callback) {
        ICommentIconDownloadService iconDownloadService = ServiceManager.getService(ICommentIconDownloadService.class);
        // When the service is not registered, the result is null and the callback is never called.
        if (iconDownloadService != null) {
            return iconDownloadService.getIconDrawable(url, callback);
        }
        return null;
    }
}
