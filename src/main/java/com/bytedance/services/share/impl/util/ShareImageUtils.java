/*
 * Turns share images into JPEG byte arrays for share payloads, taking them from raw bytes, an
 * in-memory bitmap, Fresco's disk cache, a Fresco network fetch or bundled drawables. The
 * getImageBytes overloads choose a source by checking the bean's bytes first, then its bitmap
 * (first overload only), then its URL, and pass the bean's flags on to the compress or cache
 * helpers. The listener overload ends in the callback form of getCachedImageBytes, which may fetch
 * asynchronously and answers through OnImageLoadListener. Most paths get a mutable bitmap,
 * optionally paint a logo drawable centred on it, encode it as JPEG at IMAGE_QUALITY and recycle
 * the bitmaps they created in a finally block. No state is kept; every member is static.
 */
package com.bytedance.services.share.impl.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.io.IOUtils;
import com.bytedance.services.share.R;
import com.bytedance.services.share.api.entity.ShareImageBean;
import com.bytedance.services.share.impl.listener.OnImageLoadListener;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ss.android.image.FrescoUtils;
import com.ss.android.image.ImageUtils;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ShareImageUtils {

    /**
     * Side length in pixels used for both width and height whenever a cached image is reduced to a
     * square thumbnail.
     */
    public static final int THUMB_MAX_WIDTH = 114;
    /**
     * JPEG quality for every encode here except weChatBitmapToByteArray, which encodes at 100.
     */
    public static final int IMAGE_QUALITY = 85;

    /**
     * Arguments are passed by position: the bean's mIsVideo becomes needIcon and mIsAd becomes
     * forceDefaultIcon in the callees. In the non-chat URL branch this method's own needIcon and
     * forceDefaultIcon fill the seven-argument overload's loadDefaultIcon and compress slots.
     * Returns null when the bean has no bytes, no bitmap and an empty URL.
     */
    public static byte[] getImageBytes(ShareImageBean shareImageBean, Context context, boolean needIcon, boolean forceDefaultIcon) {
        byte[] imageBytes = null;
        if (shareImageBean.mBytes != null && shareImageBean.mBytes.length > 0) {
            imageBytes = getCompressImageBytes(context, shareImageBean.mBytes, shareImageBean.mIcon, shareImageBean.mIsVideo, shareImageBean.mIsAd);
        } else if (shareImageBean.mBitmap != null) {
            imageBytes = weChatBitmapToByteArray(shareImageBean.mBitmap);
        } else if (!TextUtils.isEmpty(shareImageBean.mUrl)) {
            if (shareImageBean.mIsChatLive) {
                imageBytes = getCachedImageBytesForChat(context, shareImageBean.mUrl, needIcon);
            } else {
                imageBytes = getCachedImageBytes(context, shareImageBean.mUrl, shareImageBean.mIcon, shareImageBean.mIsVideo, shareImageBean.mIsAd, needIcon, forceDefaultIcon);
            }
        }
        return imageBytes;
    }

    /**
     * Same source order as the first overload but without the bitmap branch, so a bean carrying
     * only mBitmap yields null; the URL overloads called here default loadDefaultIcon and compress
     * to true.
     */
    public static byte[] getImageBytes(ShareImageBean shareImageBean, Context context) {
        byte[] imageBytes = null;
        if (shareImageBean.mBytes != null && shareImageBean.mBytes.length > 0) {
            imageBytes = getCompressImageBytes(context, shareImageBean.mBytes, shareImageBean.mIcon, shareImageBean.mIsVideo, shareImageBean.mIsAd);
        } else if (!TextUtils.isEmpty(shareImageBean.mUrl)) {
            if (shareImageBean.mIsChatLive) {
                imageBytes = getCachedImageBytesForChat(context, shareImageBean.mUrl);
            } else {
                imageBytes = getCachedImageBytes(context, shareImageBean.mUrl, shareImageBean.mIcon, shareImageBean.mIsVideo, shareImageBean.mIsAd);
            }
        }
        return imageBytes;
    }

    /**
     * With no bytes, the URL path runs with mIsVideo as needIcon, mIsChatLive as forceDefaultIcon
     * and needFlash false, so a cache miss on a valid URL starts a network fetch and the listener
     * may fire later on another thread.
     */
    public static void getImageBytes(ShareImageBean shareImageBean, Context context, OnImageLoadListener onImageLoadListener) {
        byte[] imageBytes = null;
        if (shareImageBean.mBytes != null && shareImageBean.mBytes.length > 0) {
            imageBytes = getCompressImageBytes(context, shareImageBean.mBytes, shareImageBean.mIcon, shareImageBean.mIsVideo, shareImageBean.mIsAd);
            // Even a null result from a failed decode is reported, so the listener hears back on
            // this branch whenever it is non-null.
            if (onImageLoadListener != null) {
                onImageLoadListener.onLoaded(imageBytes, shareImageBean.mUrl);
            }
        } else {
            getCachedImageBytes(context, shareImageBean.mUrl, shareImageBean.mIsVideo, shareImageBean.mIsChatLive, false, onImageLoadListener);
        }
    }



    /**
     * Returns null for null input, undecodable bytes or any exception; on success the JPEG is
     * built before the finally block recycles both bitmaps, so the returned array stays valid.
     */
    public static byte[] getCompressImageBytes(Context context, byte[] imageBytes, @DrawableRes int shareIcon, boolean needIcon, boolean forceDefaultIcon) {
        if (imageBytes == null) {
            return null;
        }
        Bitmap bitmap = null;
        Bitmap logoBitmap = null;
        ByteArrayOutputStream output = null;
        try {
            // Decoding as mutable is required because a Canvas cannot be built over an immutable
            // bitmap when the logo is painted.
            bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, mutableOptions());
            if (bitmap != null) {
                if (needIcon) {
                    Canvas canvas = new Canvas(bitmap);
                    // Drawable ids are positive, so a shareIcon of 0 or less means none was given
                    // and the default wx_share_icon is used; forceDefaultIcon overrides a given id
                    // the same way.
                    if (shareIcon > 0 && !forceDefaultIcon) {
                        logoBitmap = BitmapFactory.decodeResource(context.getApplicationContext().getResources(),
                                shareIcon);
                    } else {
                        logoBitmap = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.wx_share_icon);
                    }
                    if (logoBitmap != null) {
                        // Centres the logo: a 500x400 image with a 100x100 logo draws it at (200,
                        // 150); a logo larger than the image gets negative offsets and is clipped.
                        canvas.drawBitmap(logoBitmap, (bitmap.getWidth() - logoBitmap.getWidth()) / 2, (bitmap.getHeight() - logoBitmap.getHeight()) / 2, null);
                    }
                }
                byte stream[];
                output = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, IMAGE_QUALITY, output);
                stream = output.toByteArray();
                return stream;
            }
        } catch (Exception e) {
            Logger.throwException(e);
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
            }
            if (bitmap != null) {
                bitmap.recycle();
            }
            if (logoBitmap != null) {
                logoBitmap.recycle();
            }
        }
        return null;
    }

    /**
     * Scales the bitmap until its quality-100 JPEG fits in 32 KB; the caller's bitmap is left
     * unrecycled, and a very small source can be scaled up on the first pass.
     */
    public static byte[] weChatBitmapToByteArray(Bitmap bitmap) {
        int THUMB_SIZE = 32 * 1024;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        // Byte size tracks pixel area, which grows with the square of the linear scale, hence the
        // square root: a 131072-byte first encode gives sqrt(32768 / 131072) = 0.5 on each axis,
        // while an 8192-byte one gives 2.0.
        float zoom = (float) Math.sqrt(THUMB_SIZE / (float)output.toByteArray().length); //获取缩放比例

        Matrix matrix = new Matrix();
        matrix.setScale(zoom, zoom);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        output.reset();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);

        // The first estimate can still overshoot, so each pass shrinks the latest bitmap to 90%
        // per axis (about 81% of the area) and re-encodes until the output is at most 32768 bytes.
        while (output.toByteArray().length > THUMB_SIZE) { //循环判断如果压缩后图片是否大于32kb,大于继续压缩
            matrix.setScale(0.9f,0.9f);
            bitmap = Bitmap.createBitmap(bitmap,0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            output.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        }

        return output.toByteArray();
    }

    /**
     * Delegates with loadDefaultIcon true, and that overload adds compress true, so a cache miss
     * falls back to share_icon and a hit becomes a square thumbnail.
     */
    public static byte[] getCachedImageBytes(Context context, String imageUrl, @DrawableRes int shareIcon, boolean needIcon, boolean forceDefaultIcon) {
        return getCachedImageBytes(context, imageUrl, shareIcon, needIcon, forceDefaultIcon, true);
    }

    /**
     * Encodes the default share_icon with no logo; returns null if it cannot be decoded, and the
     * copy from getIconBitmap is recycled once encoded.
     */
    public static byte[] getIconBytes(Context context) {
        Bitmap mainBitmap = getIconBitmap(context, R.drawable.share_icon);
        if (mainBitmap == null) {
            return null;
        }
        byte[] bytes = null;
        ByteArrayOutputStream output = null;
        try {
            output = new ByteArrayOutputStream();
            mainBitmap.compress(Bitmap.CompressFormat.JPEG, IMAGE_QUALITY, output);
            byte[] stream = output.toByteArray();
            return stream;
        } catch (Exception e) {
            Logger.throwException(e);
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
            }
            if (mainBitmap != null) {
                mainBitmap.recycle();
            }
        }
        return bytes;
    }

    public static byte[] getCachedImageBytes(Context context, String imageUrl, @DrawableRes int shareIcon, boolean needIcon, boolean forceDefaultIcon, boolean loadDefaultIcon) {
        return getCachedImageBytes(context, imageUrl, shareIcon, needIcon, forceDefaultIcon, loadDefaultIcon, true);
    }

    /**
     * Reads only Fresco's disk cache and never fetches; returns null for an empty URL, an uncached
     * or missing file, a failed decode or an exception, which is swallowed without logging. No
     * logo is drawn.
     */
    public static byte[] getCachedImageByte(Context context, String imageUrl, boolean compress) {
        if (StringUtils.isEmpty(imageUrl)) {
            return null;
        }
        File imageFile = FrescoUtils.getCachedImageOnDisk(Uri.parse(imageUrl));
        if (imageFile == null || !imageFile.exists()) {
            return null;
        }
        Bitmap bitmap = null;
        if (compress) {
            // With compress set, the cached file is reduced through getCompressedSquareBitmap with
            // THUMB_MAX_WIDTH for both sides; otherwise it is decoded at full size.
            bitmap = ImageUtils.getCompressedSquareBitmap(imageFile.getAbsolutePath(), THUMB_MAX_WIDTH, THUMB_MAX_WIDTH, true);
        } else {
            bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
        }
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream output = null;
        try {
            output = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, IMAGE_QUALITY, output);
            byte[] result = output.toByteArray();
            return result;
        } catch (Exception e) {
        } finally {
            IOUtils.close(output);
            // The isRecycled check avoids recycling a second time.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return null;
    }

    /**
     * An empty URL yields null unless needIcon is set, in which case share_icon becomes the base
     * image and still receives the logo. A cache miss uses share_icon only when loadDefaultIcon is
     * true, otherwise null. Like the other encoders, the base bitmap is recycled after encoding.
     */
    public static byte[] getCachedImageBytes(Context context, String imageUrl, @DrawableRes int shareIcon, boolean needIcon, boolean forceDefaultIcon, boolean loadDefaultIcon, boolean compress) {
        if (TextUtils.isEmpty(imageUrl) && !needIcon) {
            return null;
        }
        Bitmap mainBitmap = null;
        if (TextUtils.isEmpty(imageUrl) && needIcon) {
            mainBitmap = getIconBitmap(context, R.drawable.share_icon);
        } else {
            File imageFile = FrescoUtils.getCachedImageOnDisk(Uri.parse(imageUrl));
            if (imageFile != null) {
                if (compress) {
                    mainBitmap = ImageUtils.getCompressedSquareBitmap(imageFile.getAbsolutePath(), THUMB_MAX_WIDTH, THUMB_MAX_WIDTH, true);
                } else {
                    // The full-size decode must be mutable because the Canvas below may draw on
                    // it; getIconBitmap already returns a mutable copy.
                    mainBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), mutableOptions());
                }
            } else if (loadDefaultIcon) {
                mainBitmap = getIconBitmap(context, R.drawable.share_icon);
            }
        }
        if (mainBitmap == null) {
            return null;
        }
        byte[] bytes = null;
        Bitmap logoBitmap = null;
        ByteArrayOutputStream output = null;
        try {
            if (needIcon) {
                Canvas canvas = new Canvas(mainBitmap);
                // A shareIcon of 0 or less, or forceDefaultIcon, selects wx_share_icon as the
                // logo.
                if (shareIcon > 0 && !forceDefaultIcon) {
                    logoBitmap = BitmapFactory.decodeResource(context.getApplicationContext().getResources(),
                            shareIcon);
                } else {
                    logoBitmap = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.wx_share_icon);
                }
                if (logoBitmap != null) {
                    canvas.drawBitmap(logoBitmap, (mainBitmap.getWidth() - logoBitmap.getWidth()) / 2, (mainBitmap.getHeight() - logoBitmap.getHeight()) / 2, null);
                }
            }
            output = new ByteArrayOutputStream();
            mainBitmap.compress(Bitmap.CompressFormat.JPEG, IMAGE_QUALITY, output);
            byte[] stream = output.toByteArray();
            return stream;
        } catch (Exception e) {
            Logger.throwException(e);
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
            }
            if (mainBitmap != null) {
                mainBitmap.recycle();
            }
            if (logoBitmap != null) {
                logoBitmap.recycle();
            }
        }
        return bytes;
    }

    /**
     * 从磁盘缓存、默认图标或网络获取图片，叠加图标后以 JPEG 字节回调给 onImageLoadListener
     */
    public static void getCachedImageBytes(final Context context, final String imageUrl, final boolean needIcon, final boolean forceDefaultIcon, boolean needFlash, final OnImageLoadListener onImageLoadListener) {
        // Empty or non-URL input never reaches the cache or network: if either flag is set a
        // default picture is sent, chat-live when forceDefaultIcon is true, else share_icon;
        // otherwise the listener gets null.
        if (TextUtils.isEmpty(imageUrl) || !Utils.isUrl(imageUrl)) {
            if (forceDefaultIcon || needIcon) {
                Bitmap mainBitmap = getIconBitmap(context, forceDefaultIcon ? R.drawable.chatroom_icon_share_live_picture : R.drawable.share_icon);
                if (onImageLoadListener != null) {
                    int resId =  R.drawable.wx_share_icon;
                    if (forceDefaultIcon) {
                        resId = R.drawable.chatroom_icon_share_live;
                    }
                    // The overlay depends only on needIcon, so forceDefaultIcon true with needIcon
                    // false sends the chat-live picture without a logo.
                    onImageLoadListener.onLoaded(attachBitmapIcon(context, mainBitmap, needIcon, resId), imageUrl);
                }
                return;
            }
            if (onImageLoadListener != null) {
                onImageLoadListener.onLoaded(null, imageUrl);
            }
            return;
        }

        File imageFile = FrescoUtils.getCachedImageOnDisk(Uri.parse(imageUrl));
        if (imageFile != null) {
            Bitmap mainBitmap = ImageUtils.getCompressedSquareBitmap(imageFile.getAbsolutePath(), THUMB_MAX_WIDTH, THUMB_MAX_WIDTH, true);
            if (onImageLoadListener != null) {
                int resId =  R.drawable.wx_share_icon;
                if (forceDefaultIcon) {
                    resId = R.drawable.chatroom_icon_share_live;
                }
                // A disk-cache hit is always overlaid (needIcon is ignored here), with
                // chatroom_icon_share_live when forceDefaultIcon is true and wx_share_icon
                // otherwise.
                onImageLoadListener.onLoaded(attachBitmapIcon(context, mainBitmap, true, resId), imageUrl);
            }
        } else if (needFlash) {
            Bitmap mainBitmap = getIconBitmap(context, forceDefaultIcon ? R.drawable.chatroom_icon_share_live_picture : R.drawable.share_icon);
            if (onImageLoadListener != null) {
                int resId =  R.drawable.wx_share_icon;
                if (forceDefaultIcon) {
                    resId = R.drawable.chatroom_icon_share_live;
                }
                onImageLoadListener.onLoaded(attachBitmapIcon(context, mainBitmap, needIcon, resId), imageUrl);
            }
        } else {
            // The fetch is asynchronous, so the listener is called after this method returns, on
            // whichever thread delivers the result.
            downLoadImage(Uri.parse(imageUrl), new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(Bitmap bitmap) {
                    if (onImageLoadListener != null) {
                        // The decoded bitmap stays owned by the pipeline's closeable reference, so
                        // a mutable ARGB_8888 copy is made; attachBitmapIcon then draws on and
                        // recycles only the copy.
                        Bitmap ownBitmap = bitmap != null ? bitmap.copy(Bitmap.Config.ARGB_8888, true) : null;
                        // On a successful fetch the logo is drawn when either flag is set, unlike
                        // the default-picture branches, which check needIcon alone.
                        onImageLoadListener.onLoaded(attachBitmapIcon(context, ownBitmap, needIcon || forceDefaultIcon, forceDefaultIcon ? R.drawable.chatroom_icon_share_live : R.drawable.wx_share_icon), imageUrl);
                    }
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    // A failed fetch falls back to the same default picture and overlay choice as
                    // the needFlash branch.
                    Bitmap mainBitmap = getIconBitmap(context, forceDefaultIcon ? R.drawable.chatroom_icon_share_live_picture : R.drawable.share_icon);
                    if (onImageLoadListener != null) {
                        onImageLoadListener.onLoaded(attachBitmapIcon(context, mainBitmap, needIcon, forceDefaultIcon ? R.drawable.chatroom_icon_share_live : R.drawable.wx_share_icon), imageUrl);
                    }
                }
            });
        }
    }

    /**
     * Delegates with loadDefaultIcon true, so a cache miss still returns the chat-live picture.
     */
    public static byte[] getCachedImageBytesForChat(Context context, String imageUrl) {
        return getCachedImageBytesForChat(context, imageUrl, true);
    }

    /**
     * Only a disk-cache hit gets the chatroom_icon_share_live overlay; the default chat-live
     * picture used for an empty URL or, with loadDefaultIcon, a cache miss is encoded without it.
     * Returns null otherwise or on an exception.
     */
    public static byte[] getCachedImageBytesForChat(Context context, String imageUrl, boolean loadDefaultIcon) {
        Bitmap mainBitmap = null;
        boolean needIcon = false;
        if (TextUtils.isEmpty(imageUrl)) {
            mainBitmap = getIconBitmap(context, R.drawable.chatroom_icon_share_live_picture);
        } else {
            File imageFile = FrescoUtils.getCachedImageOnDisk(Uri.parse(imageUrl));
            if (imageFile != null) {
                mainBitmap = ImageUtils.getCompressedSquareBitmap(imageFile.getAbsolutePath(), THUMB_MAX_WIDTH, THUMB_MAX_WIDTH, true);
                needIcon = true;
            } else if (loadDefaultIcon) {
                mainBitmap = getIconBitmap(context, R.drawable.chatroom_icon_share_live_picture);
            }
        }
        if (mainBitmap == null) {
            return null;
        }
        byte[] bytes = null;
        Bitmap logoBitmap = null;
        ByteArrayOutputStream output = null;
        try {
            if (needIcon) {
                Canvas canvas = new Canvas(mainBitmap);
                logoBitmap = BitmapFactory.decodeResource(context.getApplicationContext().getResources(),
                        R.drawable.chatroom_icon_share_live);
                if (logoBitmap != null) {
                    canvas.drawBitmap(logoBitmap, (mainBitmap.getWidth() - logoBitmap.getWidth()) / 2, (mainBitmap.getHeight() - logoBitmap.getHeight()) / 2, null);
                }
            }
            output = new ByteArrayOutputStream();
            mainBitmap.compress(Bitmap.CompressFormat.JPEG, IMAGE_QUALITY, output);
            byte[] stream = output.toByteArray();
            return stream;
        } catch (Exception e) {
            Logger.throwException(e);
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
            }
            if (mainBitmap != null) {
                mainBitmap.recycle();
            }
            if (logoBitmap != null) {
                logoBitmap.recycle();
            }
        }
        return bytes;
    }

    /**
     * Null inputs or a non-positive id leave msg untouched, as does any exception, which is only
     * printed.
     */
    public static void attachThumbToWXShare(Context context, WXMediaMessage msg, int thumbId) {
        if (context == null || msg == null || thumbId <= 0) {
            return;
        }
        try {
            Drawable drawable = context.getResources().getDrawable(thumbId);
            // Only bitmap drawables are read, since their raw resource bytes are an encoded image
            // file that can go into thumbData directly.
            if (drawable instanceof BitmapDrawable) {
                InputStream is = context.getResources().openRawResource(thumbId);
                int MaxSize = 16 * 1024;
                byte[] b = new byte[MaxSize];
                // One read of at most 16384 bytes; when it fills the whole buffer (size equals
                // MaxSize), thumbData is left as it was.
                int size = is.read(b, 0, b.length);
                if (size < MaxSize) {
                    byte[] buffer = new byte[size];
                    System.arraycopy(b, 0, buffer, 0, size);
                    msg.thumbData = buffer;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes ownership of mainBitmap: it is recycled in every case after encoding, so callers must
     * pass a bitmap they no longer need, and it must be mutable when needIcon is true. Returns
     * null for a null bitmap or on an exception.
     */
    private static byte[] attachBitmapIcon(Context context, Bitmap mainBitmap, boolean needIcon, int shareIcon) {
        if (mainBitmap == null) {
            return null;
        }
        byte[] bytes = null;
        Bitmap logoBitmap = null;
        ByteArrayOutputStream output = null;
        try {
            if (needIcon) {
                Canvas canvas = new Canvas(mainBitmap);
                logoBitmap = BitmapFactory.decodeResource(context.getApplicationContext().getResources(),
                        shareIcon);
                if (logoBitmap != null) {
                    canvas.drawBitmap(logoBitmap, (mainBitmap.getWidth() - logoBitmap.getWidth()) / 2, (mainBitmap.getHeight() - logoBitmap.getHeight()) / 2, null);
                }
            }
            output = new ByteArrayOutputStream();
            mainBitmap.compress(Bitmap.CompressFormat.JPEG, IMAGE_QUALITY, output);
            byte[] stream = output.toByteArray();
            return stream;
        } catch (Exception e) {
            Logger.throwException(e);
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {

            }
            if (mainBitmap != null) {
                mainBitmap.recycle();
            }
            if (logoBitmap != null) {
                logoBitmap.recycle();
            }
        }
        return bytes;
    }

    /**
     * 解码资源图片并返回一份可修改的 ARGB_8888 副本
     */
    private static Bitmap getIconBitmap(Context context, int resId) {
        Bitmap mainBitmap = null;
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), resId);
            if (bitmap != null) {
                // The decoded resource may be immutable; the mutable copy lets callers draw a logo
                // on it and recycle it, and the original is recycled at once since only the copy
                // is returned.
                mainBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                bitmap.recycle();
            }
        } catch (Exception e) {
            // Errors are logged and null is returned, which callers treat as no image.
            Logger.throwException(e);
        }
        return mainBitmap;
    }

    /**
     * Options that decode straight into a mutable bitmap so a Canvas can be built over it without
     * copying.
     */
    private static BitmapFactory.Options mutableOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        return options;
    }

    /**
     * Requests the fully decoded image with progressive rendering off, so intermediate results are
     * not requested.
     */
    private static void downLoadImage(Uri uri, BaseBitmapDataSubscriber onBitmapBytesListener) {
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(uri).setProgressiveRenderingEnabled(false).build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(
                imageRequest, null);
        if (onBitmapBytesListener != null) {
            // CallerThreadExecutor runs the subscriber's callbacks on the thread that delivers the
            // result, not on the caller's thread.
            dataSource.subscribe(onBitmapBytesListener, CallerThreadExecutor.getInstance());
        }
    }
}
