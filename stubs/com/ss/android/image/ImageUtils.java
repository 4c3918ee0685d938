// Stand-in for the image SDK's helpers: decodes a file into a square bitmap (its centre crop) no
// larger than the given size; whether a URI is on one of the image CDN hosts (none here).
package com.ss.android.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

public class ImageUtils {
    public static boolean isEquivalentHostTTImgUri(Uri uri) {
        return false;
    }

    public static Bitmap getCompressedSquareBitmap(String path, int maxWidth, int maxHeight, boolean recycleSource) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int side = Math.min(bounds.outWidth, bounds.outHeight);
        while (side / (options.inSampleSize * 2) >= Math.max(maxWidth, maxHeight)) {
            options.inSampleSize = Math.max(1, options.inSampleSize) * 2;
        }
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) {
            return null;
        }
        int crop = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - crop) / 2, (source.getHeight() - crop) / 2, crop, crop);
        int size = Math.min(crop, Math.min(maxWidth, maxHeight));
        Bitmap result = Bitmap.createScaledBitmap(square, size, size, true);
        if (recycleSource && source != result && source != square) {
            source.recycle();
        }
        return result;
    }
}
