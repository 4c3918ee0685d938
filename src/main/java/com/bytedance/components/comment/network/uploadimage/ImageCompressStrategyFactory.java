/*
 * Shrinks a local image into a file under the app cache's compress_image folder before it is
 * uploaded. A file that is already small enough is copied unchanged; otherwise the image is
 * decoded, scaled and re-encoded. Both entry points first read only the image bounds, classify the
 * picture as wide, tall or normal against the caller's aspectRatio, and pick a size limit in KB
 * for that class. Scaling goes through compressImage, which samples, stretches and EXIF-rotates
 * the bitmap, and saveBitmap2Cache then lowers the encoder quality until the limit is met. Both
 * entry points lock the class because they set the shared mCompressStra and size limits that the
 * encoding step reads.
 */
package com.bytedance.components.comment.network.uploadimage;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;

import com.bytedance.common.utility.io.FileUtils;
import com.bytedance.components.comment.settings.CommentSettingsManager;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.common.util.ToolUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public class ImageCompressStrategyFactory {
    /**
     * Subfolder of the app cache directory that receives the output files.
     */
    private static final String CACHE_DIR_NAME = "compress_image";
    /**
     * Values for mCompressStra: 0 makes compressImageOutput encode JPEG and 1 makes it encode
     * WEBP.
     */
    private static final int COMPRESS_STRA_JPEG = 0;
    private static final int COMPRESS_STRA_WEBP = 1;
    private static final int HORIZONTAL_PICTURE_LONG_EDGE_VALUE = 4096;
    /**
     * These KB limits are not final: compressImage2FileNew overwrites all three from settings, and
     * compressImage2File then uses those values instead of the defaults.
     */
    private static int HORIZONTAL_PICTURE_MAX_SIZE = 500;
    private static int NORMAL_PIC_MAX_SIZE = 280;
    private static final int NORMAL_PIC_SHORT_EDGE_VALUE = 640;
    private static int VERTICAL_PICTURE_MAX_SIZE = 1024;
    private static final int VERTICAL_PICTURE_SHORT_EDGE_VALUE = 440;
    /**
     * Encoder choice read by compressImageOutput(Bitmap, int); each entry point sets it before any
     * encoding.
     */
    private static int mCompressStra = 0;

    private ImageCompressStrategyFactory() {
    }

    /**
     * Writes the result to the cache as <millis>_<original name> and returns it, or null when
     * copying or saving fails. Wide images (width/height above aspectRatio) under
     * HORIZONTAL_PICTURE_MAX_SIZE KB are copied; larger ones get a long edge of at most 4096 and
     * are encoded to that limit. Tall images (below 1/aspectRatio) use VERTICAL_PICTURE_MAX_SIZE
     * and a 440 short edge. The rest use NORMAL_PIC_MAX_SIZE and a 640 short edge. Example with
     * defaults and aspectRatio 1.5: a 3000x1000, 900 KB photo has ratio 3, so it is wide and over
     * 500 KB. Its long edge 3000 is at most 4096, so it is decoded full size and re-encoded toward
     * 500 KB.
     */
    public static synchronized File compressImage2File(String imagePath, float aspectRatio) {
        File localFile;
        synchronized (ImageCompressStrategyFactory.class) {
            Bitmap bitmap = null;
            mCompressStra = 0;
            boolean result = false;
            File originalFile = new File(imagePath);
            String directory = getCacheDirPath();
            String fileName = System.currentTimeMillis() + "_" + originalFile.getName();
            Options options = new Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, the decode fills only outWidth and outHeight and
            // returns null, which recycleBitmap ignores.
            recycleBitmap(BitmapFactory.decodeFile(imagePath, options));
            int height = options.outHeight;
            int width = options.outWidth;
            float originalAspectRatio = (float) width / height;
            // File size in whole KB, truncated, so a 499.9 KB file counts as 499 and passes a 500
            // limit.
            long originalSize = originalFile.length() / 1024;
            if (originalAspectRatio > aspectRatio) {
                if (originalSize < ((long) HORIZONTAL_PICTURE_MAX_SIZE)) {
                    result = FileUtils.copyFile(imagePath, directory, fileName);
                } else {
                    int longEdge = width;
                    if (height > width) {
                        longEdge = height;
                    }
                    // The ratio shrinks both sides so the long edge becomes 4096; for example,
                    // 8192x3000 gives ratio 0.5 and a 4096x1500 target.
                    if (longEdge > 4096) {
                        bitmap = compressImage(imagePath, width, height, calculateRatio(longEdge, 4096));
                    } else {
                        // Reuses the same options with bounds-only mode off, so this decodes the
                        // whole image without scaling.
                        options.inJustDecodeBounds = false;
                        bitmap = BitmapFactory.decodeFile(imagePath, options);
                    }
                    result = saveBitmap2Cache(bitmap, HORIZONTAL_PICTURE_MAX_SIZE, directory, fileName);
                }
            } else if (originalAspectRatio < 1.0f / aspectRatio) {
                if (originalSize < ((long) VERTICAL_PICTURE_MAX_SIZE)) {
                    result = FileUtils.copyFile(imagePath, directory, fileName);
                } else {
                    int shortEdge = width;
                    if (height < width) {
                        shortEdge = height;
                    }
                    // Scales so the short edge becomes 440; 1000x3000 gives ratio 0.44 and a
                    // 440x1320 target.
                    if (shortEdge > 440) {
                        bitmap = compressImage(imagePath, width, height, calculateRatio(shortEdge, 440));
                    } else {
                        options.inJustDecodeBounds = false;
                        bitmap = BitmapFactory.decodeFile(imagePath, options);
                    }
                    result = saveBitmap2Cache(bitmap, VERTICAL_PICTURE_MAX_SIZE, directory, fileName);
                }
            } else if (originalSize < ((long) NORMAL_PIC_MAX_SIZE)) {
                result = FileUtils.copyFile(imagePath, directory, fileName);
            } else {
                int shortEdge = width;
                if (height < width) {
                    shortEdge = height;
                }
                if (shortEdge > 640) {
                    bitmap = compressImage(imagePath, width, height, calculateRatio(shortEdge, 640));
                } else {
                    options.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeFile(imagePath, options);
                }
                result = saveBitmap2Cache(bitmap, NORMAL_PIC_MAX_SIZE, directory, fileName);
            }
            // bitmap is still null when the file was copied, and recycleBitmap skips null.
            recycleBitmap(bitmap);
            if (result) {
                localFile = new File(directory, fileName);
            } else {
                localFile = null;
            }
        }
        return localFile;
    }

    /**
     * Produces a WEBP named <millis>.webp in the cache, or null on failure. It first picks an
     * even-rounded target size from the short/long side ratio and the long side, then builds the
     * scaled bitmap. The original is copied instead when its size is under the settings limit for
     * its wide, tall or normal class; otherwise the bitmap is encoded down to that limit. Some
     * small inputs are copied and returned before any decode.
     */
    public static synchronized File compressImage2FileNew(String imagePath, float aspectRatio) {
        synchronized (ImageCompressStrategyFactory.class) {
            Bitmap bitmap = null;
            int scale = 1;
            // Selects WEBP for compressImageOutput; compressImage2File sets it back to JPEG.
            mCompressStra = COMPRESS_STRA_WEBP;
            boolean result = false;
            File originalFile = new File(imagePath);
            String directory = getCacheDirPath();
            String fileName = System.currentTimeMillis() + ".webp";
            Options options = new Options();
            options.inJustDecodeBounds = true;
            recycleBitmap(BitmapFactory.decodeFile(imagePath, options));
            int longSide = Math.max(options.outHeight, options.outWidth);
            int shortSide = Math.min(options.outWidth, options.outHeight);
            float originalWidthHeightRatio = (((float) options.outWidth) * 1.0f) / ((float) options.outHeight);
            // Short side over long side: 1.0 for a square and smaller for longer pictures, so the
            // branches below do not depend on orientation.
            double cropRatio = ((double) shortSide) / ((double) longSide);
            long originalSize = originalFile.length() / 1024;
            // Loads the three KB limits from settings into the shared static fields, which
            // compressImage2File later reads too.
            NORMAL_PIC_MAX_SIZE = CommentSettingsManager.instance().getImageCompressStrategy().ttNormalImageMaxSize;
            VERTICAL_PICTURE_MAX_SIZE = CommentSettingsManager.instance().getImageCompressStrategy().ttVerticalImageMaxSize;
            HORIZONTAL_PICTURE_MAX_SIZE = CommentSettingsManager.instance().getImageCompressStrategy().ttHorizonalImageMaxSize;
            // Odd sides are rounded up to even. This size survives only when no branch below
            // replaces it, i.e. a near-square image with a long side under 1664.
            int targetWidth = shortSide % 2 == 1 ? shortSide + 1 : shortSide;
            int targetHeight = longSide % 2 == 1 ? longSide + 1 : longSide;
            // Reference size value per branch; not used further.
            double size;
            // For ratios above 0.5625 (up to 16:9), the long side picks the divisor. A long side
            // of 1664 to 4989 is halved and 4990 to 10239 is quartered. From 10240 up it is
            // divided by longSide/1280, so 12800 becomes 1280.
            if (cropRatio <= 1.0d && cropRatio > 0.5625d) {
                if (longSide < 1664) {
                    // Near-square files under 150 KB are copied byte for byte, skipping the
                    // settings-based checks below.
                    if ((originalFile.length() / 1024) < 150) {
                        return FileUtils.copyFile(imagePath, directory, fileName) ? new File(directory, fileName) : null;
                    }
                    size = (((double) (shortSide * longSide)) / Math.pow(1664.0d, 2.0d)) * 150.0d;
                } else if (longSide >= 1664 && longSide < 4990) {
                    targetWidth = shortSide / 2;
                    targetHeight = longSide / 2;
                    size = (((double) (targetWidth * targetHeight)) / Math.pow(2495.0d, 2.0d)) * 300.0d;
                } else if (longSide >= 4990 && longSide < 10240) {
                    targetWidth = shortSide / 4;
                    targetHeight = longSide / 4;
                    size = (((double) (targetWidth * targetHeight)) / Math.pow(2560.0d, 2.0d)) * 300.0d;
                } else {
                    if (longSide / 1280 != 0) {
                        scale = longSide / 1280;
                    }
                    targetWidth = shortSide / scale;
                    targetHeight = longSide / scale;
                    size = (((double) (targetWidth * targetHeight)) / Math.pow(2560.0d, 2.0d)) * 300.0d;
                }
            } else if (cropRatio <= 0.5625d && cropRatio > 0.5d) {
                if (longSide < 1280 && (originalFile.length() / 1024) < 200) {
                    return FileUtils.copyFile(imagePath, directory, fileName) ? new File(directory, fileName) : null;
                }
                if (longSide / 1280 != 0) {
                    scale = longSide / 1280;
                }
                targetWidth = shortSide / scale;
                targetHeight = longSide / scale;
                size = (((double) (targetWidth * targetHeight)) / 3686400.0d) * 400.0d;
            } else {
                // Longer than 2:1: scaledLongSide is the long side a 1280-wide short side would
                // need, so the divisor equals ceil(shortSide/1280). For 3000x9000 that gives 3840
                // and ceil(2.34)=3, hence 1000x3000, while 1000x5000 keeps divisor 1.
                double scaledLongSide = 1280.0d / cropRatio;
                int ceilScale = (int) Math.ceil(((double) longSide) / scaledLongSide);
                targetWidth = shortSide / ceilScale;
                targetHeight = longSide / ceilScale;
                size = (((double) (targetWidth * targetHeight)) / (scaledLongSide * 1280.0d)) * 500.0d;
            }
            // targetWidth holds the short side and targetHeight the long one, so a landscape
            // source swaps them to pass width first.
            if (options.outWidth > options.outHeight) {
                bitmap = compressImage(imagePath, targetHeight, targetWidth, 1.0f);
            } else {
                bitmap = compressImage(imagePath, targetWidth, targetHeight, 1.0f);
            }
            // Classifies by width/height against aspectRatio as compressImage2File does, but with
            // the settings limits. A file under its limit is copied; otherwise the scaled bitmap
            // is encoded down to maxSize.
            int maxSize = NORMAL_PIC_MAX_SIZE;
            if (originalWidthHeightRatio > aspectRatio) {
                if (originalSize < ((long) HORIZONTAL_PICTURE_MAX_SIZE)) {
                    result = FileUtils.copyFile(imagePath, directory, fileName);
                }
                maxSize = HORIZONTAL_PICTURE_MAX_SIZE;
            } else if (originalWidthHeightRatio < 1.0f / aspectRatio) {
                if (originalSize < ((long) VERTICAL_PICTURE_MAX_SIZE)) {
                    result = FileUtils.copyFile(imagePath, directory, fileName);
                }
                maxSize = VERTICAL_PICTURE_MAX_SIZE;
            } else if (originalSize < ((long) NORMAL_PIC_MAX_SIZE)) {
                result = FileUtils.copyFile(imagePath, directory, fileName);
            }
            if (result) {
                return new File(directory, fileName);
            }
            result = saveBitmap2Cache(bitmap, maxSize, directory, fileName);
            recycleBitmap(bitmap);
            if (result) {
                return new File(directory, fileName);
            }
            return null;
        }
    }

    /**
     * Returns the absolute path of compress_image inside the app cache dir, creating the folder
     * when absent. Returns an empty string when no AppCommonContext service is registered.
     */
    private static String getCacheDirPath() {
        AppCommonContext appCommonContext = ServiceManager.getService(AppCommonContext.class);
        if (appCommonContext == null) {
            return "";
        }
        String cacheDirPath = ToolUtils.getCacheDirPath(appCommonContext.getContext());
        File dir = new File(cacheDirPath, CACHE_DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Encodes bitmap with compressImageOutput under maxSize KB and writes the bytes to
     * directory/fileName through FileUtils.saveInputStream. Returns false for a null bitmap or
     * empty output, and closes both streams in finally whatever happens.
     */
    private static boolean saveBitmap2Cache(Bitmap bitmap, int maxSize, String directory, String fileName) {
        ByteArrayOutputStream outputStream = null;
        ByteArrayInputStream inputStream = null;
        try {
            outputStream = compressImageOutput(bitmap, maxSize);
            if (outputStream == null || outputStream.toByteArray().length <= 0) {
                return false;
            }
            inputStream = new ByteArrayInputStream(outputStream.toByteArray());
            return FileUtils.saveInputStream(inputStream, directory, fileName);
        } finally {
            safeClose(outputStream);
            safeClose(inputStream);
        }
    }

    /**
     * A single JPEG encode at quality 100, with no size limit and regardless of mCompressStra;
     * returns null for a null bitmap.
     */
    public static ByteArrayOutputStream compressImageOutput(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(CompressFormat.JPEG, 100, outputStream);
        return outputStream;
    }

    /**
     * Starts at quality 100 and drops by 10 until the output is at most maxSize KB or quality 0 is
     * reached. The comparison uses whole KB, so up to maxSize*1024+1023 bytes passes.
     */
    private static ByteArrayOutputStream compressImageOutput(Bitmap bitmap, int maxSize) {
        if (bitmap == null) {
            return null;
        }
        int options = 100;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // The format comes from mCompressStra, set by the calling entry point while it holds the
        // class lock.
        if (mCompressStra == COMPRESS_STRA_WEBP) {
            bitmap.compress(CompressFormat.WEBP, 100, outputStream);
        } else {
            bitmap.compress(CompressFormat.JPEG, 100, outputStream);
        }
        // At most ten re-encodes (qualities 90 down to 0); the last stream is returned even when
        // it is still above maxSize.
        while (outputStream.toByteArray().length / 1024 > maxSize && options > 0) {
            options -= 10;
            outputStream.reset();
            if (mCompressStra == COMPRESS_STRA_WEBP) {
                bitmap.compress(CompressFormat.WEBP, options, outputStream);
            } else {
                bitmap.compress(CompressFormat.JPEG, options, outputStream);
            }
        }
        return outputStream;
    }

    /**
     * Scales both dimensions by ratio, then draws the decoded image stretched onto a targetWidth x
     * targetHeight canvas. Returns null when the file does not decode or on OutOfMemoryError.
     */
    public static Bitmap compressImage(String path, int scaleWidth, int scaleHeight, float ratio) {
        // Target size after applying ratio, truncated; compressImage2FileNew passes ratio 1 with
        // the final size already computed.
        int targetWidth = (int) (((float) scaleWidth) * ratio);
        int targetHeight = (int) (((float) scaleHeight) * ratio);
        Options options = new Options();
        options.inJustDecodeBounds = true;
        recycleBitmap(BitmapFactory.decodeFile(path, options));
        // The sample size is never stored in options, so the next decode is full resolution and
        // the reduction happens in createScaledBitmap.
        int inSampleSize = calculateInSampleSize(options, targetWidth, targetHeight);
        options.inJustDecodeBounds = false;
        // Keeps the divisor at least 1 so the division below is never by zero.
        if (inSampleSize <= 1) {
            inSampleSize = 1;
        }
        Bitmap sourceBitmap;
        try {
            Bitmap decodedBitmap = BitmapFactory.decodeFile(path, options);
            if (decodedBitmap == null) {
                return null;
            }
            sourceBitmap = Bitmap.createScaledBitmap(decodedBitmap, decodedBitmap.getWidth() / inSampleSize, decodedBitmap.getHeight() / inSampleSize, true);
        } catch (OutOfMemoryError e) {
            return null;
        }
        // Separate per-axis factors stretch the source to exactly the target size, so the aspect
        // ratio is not preserved.
        float xscale = ((float) targetWidth) / (((float) sourceBitmap.getWidth()) * 1.0f);
        float yscale = ((float) targetHeight) / (((float) sourceBitmap.getHeight()) * 1.0f);
        float px = ((float) targetWidth) / 2.0f;
        float py = ((float) targetHeight) / 2.0f;
        Matrix matrix = new Matrix();
        matrix.setScale(xscale, yscale, px, py);
        Bitmap targetBitmap;
        try {
            targetBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            return null;
        }
        Canvas canvas = new Canvas(targetBitmap);
        canvas.setMatrix(matrix);
        // Drawing the source centred on (px, py) and scaling about that point makes it fill the
        // canvas. For example, a 2000x1000 source for a 1000x500 target is placed at (-500, -250)
        // and scaled by 0.5 to cover 0..1000 by 0..500. Paint flag 2 is Paint.FILTER_BITMAP_FLAG,
        // which filters the scaled pixels.
        canvas.drawBitmap(sourceBitmap, px - sourceBitmap.getWidth() / 2, py - sourceBitmap.getHeight() / 2, new Paint(2));
        sourceBitmap.recycle();
        // The EXIF rotation is applied after scaling, so a 90 or 270 degree turn swaps the
        // returned width and height.
        int degree = readPictureDegree(path);
        if (degree > 0) {
            Bitmap bitmap = rotateBitmap(targetBitmap, degree);
            recycleBitmap(targetBitmap);
            return bitmap;
        }
        return targetBitmap;
    }

    /**
     * Maps the EXIF Orientation tag to a rotation: 3 gives 180, 6 gives 90 and 8 gives 270. Any
     * other value, a missing tag or an IOException gives 0.
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt("Orientation", 1);
            if (orientation != 3) {
                if (orientation == 6) {
                    degree = 90;
                } else if (orientation == 8) {
                    degree = 270;
                }
            } else {
                degree = 180;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Returns a new bitmap rotated by alpha degrees, or null for null. origin is left as is;
     * compressImage recycles it afterwards.
     */
    public static Bitmap rotateBitmap(Bitmap origin, int alpha) {
        if (origin == null) {
            return origin;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate((float) alpha);
        return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
    }

    /**
     * Once either side exceeds the request, starts from the smaller of the rounded height and
     * width ratios. It then raises the divisor until the divided pixel count is at most twice the
     * requested pixels. E.g. a 3000x1000 source against 1000x1000 gives ratios 1 and 3, so it
     * starts at 1. Its 3,000,000 pixels exceed the 2,000,000 cap, so it returns 2 (750,000
     * pixels). The result need not be a power of two.
     */
    public static int calculateInSampleSize(Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round(((float) height) / ((float) reqHeight));
            int widthRatio = Math.round(((float) width) / ((float) reqWidth));
            if (heightRatio >= widthRatio) {
                heightRatio = widthRatio;
            }
            inSampleSize = heightRatio;
        }
        float totalPixels = (float) ((width * height) * 1);
        for (float totalReqPixelsCap = (float) ((reqWidth * reqHeight) * 2); totalPixels / ((float) (inSampleSize * inSampleSize)) > totalReqPixelsCap; inSampleSize++) {
        }
        return inSampleSize;
    }

    /**
     * Null-safe and skips bitmaps already recycled, so calling it twice on the same bitmap does
     * nothing the second time.
     */
    public static final void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Closes closeable when it is not null and swallows any exception thrown by close.
     */
    public static void safeClose(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns hopeWeight / oldWeight as a float, e.g. (8192, 4096) gives 0.5. Callers pass it only
     * when the old edge exceeds the wanted one, so it always shrinks.
     */
    private static float calculateRatio(int oldWeight, int hopeWeight) {
        return ((float) hopeWeight) / ((float) oldWeight);
    }
}
