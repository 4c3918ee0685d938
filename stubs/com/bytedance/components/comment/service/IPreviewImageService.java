// Stand-in for the comment SDK's picture preview service (the host may register one): shows pictures full screen.
package com.bytedance.components.comment.service;

import android.content.Context;

import com.ss.android.image.Image;

import java.util.List;

public interface IPreviewImageService {
    void previewImage(Context context, List<Image> images, int index);

    void previewImage(android.widget.ImageView from, List<Image> thumbImages, List<Image> largeImages, int index);
}
