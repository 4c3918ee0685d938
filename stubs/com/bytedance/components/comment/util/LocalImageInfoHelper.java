// Stand-in for the comment SDK's local picture reader: a picture file as an Image (path and size).
package com.bytedance.components.comment.util;

import android.graphics.BitmapFactory;

import com.ss.android.image.Image;

import java.io.File;

public class LocalImageInfoHelper {
    /** Null when the file is missing or is no picture. */
    public static Image getImageInfo(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0) {
            return null;
        }
        Image image = new Image(path, 0);
        image.width = options.outWidth;
        image.height = options.outHeight;
        return image;
    }
}
