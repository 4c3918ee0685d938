// Stand-in for the comment SDK's image compression settings for comment pictures, with its defaults.
package com.bytedance.components.comment.settings.model;

import com.google.gson.annotations.SerializedName;

public class ImageUploadStrategy {
    @SerializedName("tt_should_use_new_compress_strategy")
    public int ttShouldUseNewCompressStrategy;
    @SerializedName("tt_normal_image_max_size")
    public int ttNormalImageMaxSize = 1080;
    @SerializedName("tt_horizonal_image_max_size")
    public int ttHorizonalImageMaxSize = 1920;
    @SerializedName("tt_vertical_image_max_size")
    public int ttVerticalImageMaxSize = 1920;
}
