// Stand-in for the article SDK's image helper: the image model for an image info.
package com.bytedance.article.common.utils;

import com.ss.android.image.Image;
import com.ss.android.image.model.ImageInfo;

public class ImageUtils {
    public static Image convert(ImageInfo info) {
        return ImageInfo.createImage(info);
    }
}
