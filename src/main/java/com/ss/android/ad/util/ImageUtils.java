/*
 * Turns image descriptors into loadable Image objects, binds them to views, and provides bitmap
 * decoding, sizing and drawable helpers. An ImageInfo is converted to an Image once through
 * convert, which caches the result on the info, and most other helpers start from that cached
 * Image. Binding uses either the remote descriptor or a cached file path from the shared image
 * manager, depending on the shared network monitor and whether a cached file exists. The bitmap
 * helpers first decode only the bounds, then derive a sample size and target size, then decode,
 * scale and rotate by the EXIF orientation. Both shared singletons are set in the static
 * initializer, so the app context service must be reachable when this class first loads.
 */
package com.ss.android.ad.util;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.DrawableRes;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.text.TextUtils;
import android.util.StateSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.serilization.JSONConverter;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.common.util.NetworkStatusMonitor;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.BaseImageManager;
import com.ss.android.image.FrescoUtils;
import com.ss.android.image.Image;
import com.ss.android.image.model.ImageInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;

public class ImageUtils {

    /**
     * Used by calculateInSampleSize as the multiplier on the requested area; with value 2, a
     * 100x100 request allows up to 20000 decoded pixels.
     */
    public static final int TEMP_ARRAY_LENGTH = 2;

    /**
     * Shared image manager that maps an ImageInfo key to cache file paths; the bind and
     * cache-check helpers read from it.
     */
    private static BaseImageManager mImageManager;

    /**
     * Shared monitor that bindImage consults to choose between the remote descriptor and the disk
     * cache.
     */
    private static NetworkStatusMonitor mNetworkStatusMonitor;

    static {
        // Both singletons are resolved once, when the class loads, and every static helper below
        // shares them.
        mImageManager = BaseImageManager.getInstance(ServiceManager.getService(AppCommonContext.class).getContext());
        mNetworkStatusMonitor = NetworkStatusMonitor.getIns(ServiceManager.getService(AppCommonContext.class).getContext());
    }

    /**
     * 把{@link ImageInfo}转成真正的{@link Image}对象
     *
     * @param info 原始{@link ImageInfo}对象
     * @return 原始{@link Image}对象或者null
     */
    public static Image convert(ImageInfo info) {
        if (info == null) {
            return null;
        }
        // Conversion is memoized on the info itself: the first call stores the created Image in
        // mImage and later calls return that same instance, so changes made to the info after the
        // first call are not picked up.
        if (info.mImage != null) {
            return info.mImage;
        }
        info.mImage = ImageInfo.createImage(info);
        return info.mImage;
    }

    /**
     * 获取在本地能加载到真实图片的url
     */
    public static String getUrlFromImageInfo(ImageInfo info) {
        if (info == null) {
            return null;
        }

        Image image = convert(info);
        if (null == image) {
            return null;
        }

        // Walks url_list in order and returns the first non-empty entry that FrescoUtils reports
        // as downloaded; empty entries are skipped and never parsed.
        if (image.url_list != null && image.url_list.size() > 0) {
            for (int i = 0; i < image.url_list.size(); i++) {
                String url = image.url_list.get(i).url;
                if (StringUtils.isEmpty(url)) {
                    continue;
                }

                if (FrescoUtils.isImageDownloaded(Uri.parse(url))) {
                    return url;
                }
            }
        }

        // Fallback when no list entry is downloaded: use the primary url, or local_uri when url is
        // empty. The chosen value must still be reported as downloaded, otherwise the result is
        // null.
        String tmpUrl = null;
        if (TextUtils.isEmpty(image.url)) {
            tmpUrl = image.local_uri;
        } else {
            tmpUrl = image.url;
        }
        if (!TextUtils.isEmpty(tmpUrl)) {
            if (FrescoUtils.isImageDownloaded(Uri.parse(tmpUrl))) {
                return tmpUrl;
            }
        }

        return null;
    }

    /**
     * Starts at most one download: it skips entries already downloaded, requests the first one
     * that is not, then stops. If every entry is downloaded, or url_list is null, nothing is
     * fetched.
     */
    public static void downloadFromImageInfo(ImageInfo info, Context context) {
        if (null == info) {
            return;
        }
        Image image = convert(info);
        if (null == image || null == image.url_list) {
            return;
        }
        for (int i = 0; i < image.url_list.size(); i++) {
            String url = image.url_list.get(i).url;
            if (FrescoUtils.isImageDownloaded(Uri.parse(url))) {
                continue;
            }
            FrescoUtils.downLoadImage(Uri.parse(url));
            break;
        }
    }


    /**
     * 判断一个字符串是否是一个URL
     */
    private static boolean isUrl(String url) {
        String ul = url != null ? url.toLowerCase() : null;

        return ul != null &&
                (ul.startsWith("http://") || ul.startsWith("https://"));
    }

    /**
     * 把原始{@link ImageInfo}列表转成真实的{@link Image}列表
     *
     * @param infos 原始{@link ImageInfo}列表
     * @return 转换好的真实{@link Image}列表
     */
    public static List<Image> convertList(List<ImageInfo> infos) {
        if (infos == null) {
            return null;
        }
        // Null input returns null, but null entries and entries that fail to convert are dropped,
        // so the result can be shorter than the input. Each kept entry also gets its Image cached
        // through convert.
        List<Image> image_list = new ArrayList<Image>(infos.size());
        for (ImageInfo info : infos) {
            Image image = convert(info);
            if (image == null) {
                continue;
            }
            image_list.add(image);
        }
        return image_list;
    }

    /**
     * 解析并生成{@link Image}对象
     *
     * @param jsonStr 字符串
     * @return 返回生成的{@link Image}对象或者null
     */
    public static Image parse(String jsonStr) {
        // Null or empty input returns null before the converter runs; otherwise JSONConverter maps
        // the JSON onto Image.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        return JSONConverter.fromJson(jsonStr, Image.class);
    }

    /**
     * 获得{@link Image}列表
     *
     * @param jsonStr 字符串
     * @return 返回生成的{@link Image}列表, 正常情况下不会为null
     */
    public static List<Image> parseList(String jsonStr) {
        // Empty input yields the immutable shared empty list rather than null, so callers must not
        // add to it. The anonymous Gson TypeToken carries the element type ArrayList<Image> past
        // erasure.
        if (TextUtils.isEmpty(jsonStr)) {
            return Collections.emptyList();
        }
        return JSONConverter.fromJson(jsonStr, new TypeToken<ArrayList<Image>>() {
        }.getType());
    }

    /**
     * 绑定网络图片
     *
     * @param view      ImageView
     * @param imageInfo ImageInfo
     */
    public static void bindImage(AsyncImageView view, ImageInfo imageInfo) {
        // Same as the listener overload, with no controller listener.
        bindImage(view, imageInfo, null);
    }

    /**
     * 绑定网络图片
     *
     * @param view      ImageView
     * @param imageInfo ImageInfo
     * @param listener
     */
    public static void bindImage(AsyncImageView view, ImageInfo imageInfo,
                                 final BaseControllerListener listener) {
        if (view == null || imageInfo == null) {
            return;
        }

        Image img = null;
        // With the network on, or with no cached file, the converted remote descriptor is used.
        // Only when the network is off and a cached file exists is an Image built from the local
        // path.
        if (mNetworkStatusMonitor.isNetworkOn() || !hasLocalCache(imageInfo)) {
            img = convert(imageInfo);
        } else {
            String path = mImageManager.getImagePath(imageInfo.mKey);
            if (StringUtils.isEmpty(path)) {
                return;
            } else {
                if (path.startsWith("/")) {
                    path = "file://" + path;
                }
                img = new Image(path, 0);
            }
        }

        if (img == null) {
            return;
        }
        view.setImage(img, listener);
    }

    /**
     * Uses the same source selection as the AsyncImageView overload, but passes a single URI to
     * the drawee.
     */
    public static void bindImage(SimpleDraweeView view, ImageInfo imageInfo){
        if (view == null || imageInfo == null) {
            return;
        }

        Image img = null;
        if (mNetworkStatusMonitor.isNetworkOn() || !hasLocalCache(imageInfo)) {
            img = convert(imageInfo);
        } else {
            String path = mImageManager.getImagePath(imageInfo.mKey);
            if (StringUtils.isEmpty(path)) {
                return;
            } else {
                if (path.startsWith("/")) {
                    path = "file://" + path;
                }
                img = new Image(path, 0);
            }
        }

        if (img == null) {
            return;
        }
        // Prefers img.url and falls back to the first url_list entry. When both are empty
        // setImageURI is not called, so the view keeps whatever it showed before.
        String url = img.url;
        if (TextUtils.isEmpty(url) && img.url_list != null && !img.url_list.isEmpty()) {
            url = img.url_list.get(0).url;
        }
        if (!TextUtils.isEmpty(url)) {
            view.setImageURI(Uri.parse(url));
        }
    }

    /**
     * 判断是否有本地缓存，先检查外部缓存路径，不存在时再检查内部缓存路径
     *
     * @param image ImageInfo
     * @return boolean
     */
    private static boolean hasLocalCache(ImageInfo image) {
        // A null info, an empty key or an empty external path each give false. Otherwise the
        // external path is tested with isFile, so a directory does not count. Only if that test
        // fails is the internal path tried.
        if (image == null) {
            return false;
        }
        String key = image.mKey;
        if (!StringUtils.isEmpty(key)) {
            boolean exist = false;

            String path = mImageManager.getImagePath(key);

            if (StringUtils.isEmpty(path)) {
                return false;
            }

            File file = new File(path);
            exist = file.isFile();
            if (!exist) {
                path = mImageManager.getInternalImagePath(key);
                file = new File(path);
                exist = file.isFile();
            }

            return exist;
        } else {
            return false;
        }

    }

    /**
     * 压缩图片格式
     *
     * @param filePath
     * @param MAXWIDTH
     * @param MAXHEIGHT
     * @return 压缩后的Bitmap
     */
    public static Bitmap compressImage(String filePath, float MAXWIDTH,
                                       float MAXHEIGHT) throws Throwable {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only decode: outWidth and outHeight are filled without allocating pixels, so bm
        // is normally null here, which recycleBitmap tolerates.
        Bitmap bm = BitmapFactory.decodeFile(filePath, options);
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        recycleBitmap(bm);
        float imageScale = (float) imageWidth / (float) imageHeight;
        float MAXSCALE = MAXWIDTH / MAXHEIGHT;

        int height = imageHeight, width = imageWidth;
        // Only shrinks, never enlarges. The side that overflows relative to the target aspect is
        // pinned to its maximum, and the other is scaled to keep the aspect. Example: 4000x3000
        // into 1000x1000 gives imageScale 1.33 above MAXSCALE 1, so height = 1000/4000*3000 = 750
        // and width = 1000.
        if (height > MAXHEIGHT || width > MAXWIDTH) {
            if (imageScale < MAXSCALE) { // 高度比较大
                width = (int) (MAXHEIGHT / (float) height * imageWidth);
                height = (int) MAXHEIGHT;
            } else if (imageScale > MAXSCALE) {
                height = (int) (MAXWIDTH / (float) width * imageHeight);
                width = (int) MAXWIDTH;
            } else {
                height = (int) MAXHEIGHT;
                width = (int) MAXWIDTH;
            }
        }

        // options still holds the raw bounds from the first pass; in the example, 4000x3000
        // against 1000x750 gives both ratios 4 and 750000 pixels under the 1500000 limit, so
        // inSampleSize is 4.
        options.inSampleSize = calculateInSampleSize(options, width, height);

        // The second pass must decode real pixels, so the bounds-only flag is cleared before the
        // same options are reused.
        options.inJustDecodeBounds = false;

        options.inPurgeable = true;

        options.inInputShareable = true;

        // Gives the decoder a 16 KB scratch buffer for this call.
        options.inTempStorage = new byte[16 * 1024];

        bm = BitmapFactory.decodeFile(filePath, options);
        if (null == bm) {
            return null;
        }

        // inSampleSize divides only by whole factors, so the decoded size can differ from the
        // target; sx and sy stretch the decoded bitmap to exactly width x height.
        float sx = (float) width / options.outWidth;
        float sy = (float) height / options.outHeight;

        float pivX, pivY;
        pivX = width / 2f;
        pivY = height / 2f;

        Matrix matrix = new Matrix();
        // Scaling about the target centre, then drawing the bitmap centred on that same point,
        // maps its edges onto the canvas edges. With scale s = width/bmWidth, the left edge pivX -
        // bmWidth/2 lands at pivX - width/2 = 0.
        matrix.setScale(sx, sy, pivX, pivY);

        Bitmap bImg = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (null == bImg) {
            return null;
        }

        Canvas canvas = new Canvas(bImg);
        canvas.setMatrix(matrix);
        canvas.drawBitmap(bm, pivX - bm.getWidth() / 2, pivY
                - bm.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
        Bitmap resultBitmap = null;

        // The decoded source is recycled once it has been drawn into bImg.
        recycleBitmap(bm);

        // Rotates by the EXIF orientation tag; a rotated copy replaces bImg, which is then
        // recycled. A rotation of 90 or 270 swaps the output width and height. Flips, other values
        // and a missing tag (default 0) return bImg unchanged.
        try {
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, 0);
            Matrix m = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                m.postRotate(90);
                resultBitmap = Bitmap.createBitmap(bImg, 0, 0, bImg.getWidth(),
                        bImg.getHeight(), m, true);

            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                m.postRotate(180);
                resultBitmap = Bitmap.createBitmap(bImg, 0, 0, bImg.getWidth(),
                        bImg.getHeight(), m, true);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                m.postRotate(270);
                resultBitmap = Bitmap.createBitmap(bImg, 0, 0, bImg.getWidth(),
                        bImg.getHeight(), m, true);
            } else {
                resultBitmap = bImg;
            }
            if (resultBitmap != bImg) {
                recycleBitmap(bImg);
            }
        } catch (IOException e) {
            // When the EXIF data cannot be read, the scaled bitmap is still returned, just without
            // rotation.
            resultBitmap = bImg;
            e.printStackTrace();
        }

        return resultBitmap;
    }

    /**
     * Builds a .jpg path named by the current millisecond under MyFolder/Images on external
     * storage, creating the directory if needed. The file itself is not created.
     */
    public String getFilename() {
        File file = new File(Environment.getExternalStorageDirectory()
                .getPath(), "MyFolder/Images");
        if (!file.exists()) {
            file.mkdirs();
        }
        String uriSting = (file.getAbsolutePath() + "/" + System
                .currentTimeMillis() + ".jpg");
        return uriSting;

    }

    public String getRealPathFromURI(Context context, String contentUri) {
        Uri uri = Uri.parse(contentUri);
        Cursor cursor = context.getContentResolver().query(uri, null,
                null, null, null);
        if (cursor == null) {
            return uri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor
                    .getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String path = cursor.getString(idx);
            cursor.close();
            return path;
        }
    }

    /**
     * 计算bitmap的合适的大小
     *
     * @param options   options
     * @param reqWidth  w
     * @param reqHeight h
     * @return 返回bitmap的合适的大小
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // Raw height and width of image
        int height = options.outHeight;
        int width = options.outWidth;
        // Starts at 1, so an image already within the request decodes at full size unless the
        // pixel-count loop below raises it.
        int inSampleSize = 1;

        // Each ratio is rounded to the nearest whole number and the smaller one wins. Example:
        // 2500x1000 against 1000x1000 gives widthRatio round(2.5) = 3 and heightRatio 1, so 1 is
        // kept.
        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and
            // width
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);

            // Choose the smallest ratio as inSampleSize value.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        // Keep the decoded pixel count within twice the requested area
        float totalPixels = width * height;
        float maxAlloc = reqWidth * reqHeight * TEMP_ARRAY_LENGTH;
        // Continuing the example: 2500000 pixels exceeds maxAlloc 2000000, so the value grows to
        // 2, which gives 625000 pixels, and 2 is returned.
        while (totalPixels / (inSampleSize * inSampleSize) > maxAlloc) {
            inSampleSize++;
        }
        return inSampleSize;
    }

    /**
     * 判断是否是图片文件
     *
     * @param filePath
     * @return
     */
    public static boolean isImageFile(String filePath) {
        boolean isImg = false;
        if (StringUtils.isEmpty(filePath)) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // BitmapFactory sets outWidth to -1 when it cannot decode the file, so any decodable
        // format counts whatever its extension. Any Throwable is swallowed and gives false.
        options.inJustDecodeBounds = true;

        try {
            Bitmap bm = BitmapFactory.decodeFile(filePath, options);
            isImg = options.outWidth != -1;
            recycleBitmap(bm);
        } catch (Throwable e) {
        }
        return isImg;
    }

    public static final void recycleBitmap(Bitmap bitmap) {
        // Tolerates null and already-recycled bitmaps, so callers can pass the result of a
        // bounds-only decode or recycle twice.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static Drawable buildDrawable(File file) {
        // A null file or a zero-length file (which includes a missing file) gives null without
        // decoding.
        if (file == null || file.length() == 0) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The pixels are treated as 480 dpi and scaled to 160 times the display density factor. On
        // a 3.0 screen the bitmap keeps its size; on a 2.0 screen it is scaled to two thirds.
        opts.inDensity = 480;
        final Resources resources = ServiceManager.getService(AppCommonContext.class).getContext().getResources();
        opts.inTargetDensity = (int) (160 * resources
                .getDisplayMetrics().density);
        Bitmap bitmap = BitmapFactory
                .decodeFile(file.getAbsolutePath(), opts);
        if (bitmap == null) {
            return null;
        }
        return new BitmapDrawable(resources, bitmap);
    }

    public static Drawable buildStatefulDrawable(File normalFile,
                                                 File pressedFile) {

        // Both files must be non-empty and both must decode, otherwise the result is null.
        if (normalFile == null || normalFile.length() == 0 || pressedFile == null || pressedFile.length() == 0) {
            return null;
        }
        Drawable normalBitmapDrawable = buildDrawable(normalFile);
        Drawable pressedBitmapDrawable = buildDrawable(pressedFile);
        if (normalBitmapDrawable != null && pressedBitmapDrawable != null) {

            StateListDrawable td = new StateListDrawable();
            // The selected and pressed states both show the pressed image. The wildcard is added
            // last because StateListDrawable uses the first matching entry, and an earlier
            // wildcard would hide the other two.
            td.addState(new int[]{android.R.attr.state_selected},
                    pressedBitmapDrawable);
            td.addState(new int[]{android.R.attr.state_pressed},
                    pressedBitmapDrawable);
            td.addState(StateSet.WILD_CARD,
                    normalBitmapDrawable);
            return td;
        }
        return null;
    }

    public static List<ImageInfo> parseImageList(JSONArray imageList) {
        // A null result and an empty result from optImageList both become null, so callers only
        // need to test for null.
        List<ImageInfo> imageInfoList = ImageInfo.optImageList(imageList, false);
        if (imageInfoList == null || imageInfoList.isEmpty()) {
            return null;
        }
        return imageInfoList;
    }

    /**
     * 在屏幕范围内自适应高度设置图片
     *
     * @param context
     * @param imageView
     * @param imageInfo
     * @param horizontalPadding
     */
    public static void bindImage(Context context, AsyncImageView imageView,
                                 ImageInfo imageInfo, int horizontalPadding) {
        // Returns early on a null argument or an info that isValid rejects.
        if (context == null || imageView == null || imageInfo == null
                || !imageInfo.isValid()) {
            return;
        }

        // If adaptAdImageHeight bails out, for example on a zero width or height, imageSize stays
        // {0,0} and setAdImageSize ignores it, so the view keeps its current layout params.
        int[] imageSize = new int[2];
        adaptAdImageHeight(context, imageInfo.mWidth, imageInfo.mHeight,
                horizontalPadding, imageSize);
        // The size is set before the image, so the view already has its final dimensions when
        // loading starts.
        setAdImageSize(imageView, imageSize[0], imageSize[1]);

        Image image = convert(imageInfo);
        imageView.setImage(image);
    }

    /**
     * 在屏幕范围内 自适应高度计算
     *
     * @param context
     * @param imageWidth
     * @param imageHeight
     * @param horizontalPadding
     * @param imageSize
     */
    public static void adaptAdImageHeight(Context context, int imageWidth,
                                          int imageHeight, int horizontalPadding, int[] imageSize) {
        if (context == null || imageSize == null || imageSize.length != 2) {
            return;
        }
        if (imageWidth == 0 || imageHeight == 0) {
            return;
        }
        // Takes the shorter display side as the width, so the result is the same in portrait and
        // landscape.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels < context
                .getResources().getDisplayMetrics().heightPixels ? context
                .getResources().getDisplayMetrics().widthPixels : context
                .getResources().getDisplayMetrics().heightPixels;
        // The shift doubles the padding to cover both sides, and the height keeps the aspect using
        // integer division. Example: shorter side 1080, padding 15, image 690x388 gives width 1050
        // and height 1050*388/690 = 590.
        imageSize[0] = screenWidth - (horizontalPadding << 1);
        imageSize[1] = imageSize[0] * imageHeight / imageWidth;
    }

    /**
     * 设置图片大小
     *
     * @param imageView AsyncImageView
     * @param width     int
     * @param height    int
     */
    public static void setAdImageSize(AsyncImageView imageView, int width,
                                      int height) {
        // Non-positive sizes are ignored, and a view whose getLayoutParams returns null is left
        // untouched.
        if (imageView == null || width <= 0 || height <= 0) {
            return;
        }

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            imageView.setLayoutParams(params);
        }
    }

    /**
     * 设置矢量图片
     *
     * @param imageView                 imageView
     * @param vectorDrawableResourceId  矢量图片的资源ID
     * @return                          设置成功返回true 失败返回false
     */
    public static boolean setVectorImage(@NotNull ImageView imageView, @DrawableRes int vectorDrawableResourceId) {
        Context context = imageView.getContext();
        // VectorDrawableCompat.create returns null when the resource cannot be inflated; the view
        // is then left unchanged and false is returned.
        VectorDrawableCompat draw = VectorDrawableCompat.create(context.getResources(), vectorDrawableResourceId, context.getTheme());
        if (draw == null) {
            return false;
        } else {
            imageView.setImageDrawable(draw);
        }
        return true;
    }

    /**
     * 设置矢量图片
     *
     * @param imageView                 imageView
     * @param vectorDrawableResourceId  矢量图片的资源ID
     * @param tint                      tint
     * @return                          设置成功返回true 失败返回false
     */
    public static boolean setVectorImage(@NotNull ImageView imageView, @DrawableRes int vectorDrawableResourceId, int tint) {
        Context context = imageView.getContext();

        VectorDrawableCompat draw = VectorDrawableCompat.create(context.getResources(), vectorDrawableResourceId, context.getTheme());
        if (draw == null) {
            return false;
        } else {
            // The tint is applied to the whole drawable before it is set on the view.
            draw.setTint(tint);
            imageView.setImageDrawable(draw);
        }
        return true;
    }

    /**
     * 根据ResouceId创建Drawable
     *
     * @param context
     * @param vectorDrawableResourceId
     * @param tint
     * @return
     */
    public static Drawable createDrawableFromVector(@NotNull Context context, @DrawableRes int vectorDrawableResourceId, int tint){
        // Inflates the same way as setVectorImage but only returns the tinted drawable, or null
        // when inflation fails, without touching any view.
        VectorDrawableCompat draw = VectorDrawableCompat.create(context.getResources(), vectorDrawableResourceId, context.getTheme());
        if (draw == null) {
            return null;
        }else{
            draw.setTint(tint);
        }
        return draw;
    }

}
