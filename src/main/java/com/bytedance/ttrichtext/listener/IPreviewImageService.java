/*
 * Defines the image preview service that ServiceManager returns; DefaultClickListener uses only
 * the Context overload and always starts at position 0, never using the ImageView variant.
 */
package com.bytedance.ttrichtext.listener;

import android.content.Context;
import android.support.annotation.Keep;
import android.widget.ImageView;

import com.bytedance.news.common.service.manager.IService;
import com.ss.android.image.Image;

import java.util.List;

/**
 * 自定义图片浏览服务，外部实现
 */
@Keep
public interface IPreviewImageService extends IService {

    void previewImage(final ImageView imageView, List<Image> largeImages,
                             List<Image> exitImages, int position);

    void previewImage(Context context, List<Image> exitImages, int position);
}
