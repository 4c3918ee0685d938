// Stand-in for the image SDK's image manager: one per app, the files an image URL is cached under
// (external and internal cache folders) and the circle crop of an avatar.
package com.ss.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

public class BaseImageManager {
    private static BaseImageManager sInstance;
    private final Context mContext;

    private BaseImageManager(Context context) {
        mContext = context;
    }

    public static synchronized BaseImageManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BaseImageManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public static Bitmap makeCircularBitmap(Bitmap origin, int size) {
        if (origin == null) {
            return null;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(origin, size, size, true);
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }

    public String getImagePath(String url) {
        java.io.File dir = mContext.getExternalCacheDir();
        return new java.io.File(dir == null ? mContext.getCacheDir() : dir, "images/" + fileName(url)).getPath();
    }

    public String getInternalImagePath(String url) {
        return new java.io.File(mContext.getCacheDir(), "images/" + fileName(url)).getPath();
    }

    /** Deletes the cached image files of both cache folders. */
    public void clearAllCache() {
        for (java.io.File dir : new java.io.File[]{mContext.getExternalCacheDir(), mContext.getCacheDir()}) {
            java.io.File[] files = dir == null ? null : new java.io.File(dir, "images").listFiles();
            for (java.io.File file : files == null ? new java.io.File[0] : files) {
                file.delete();
            }
        }
    }

    private static String fileName(String url) {
        return Integer.toHexString(String.valueOf(url).hashCode());
    }
}
