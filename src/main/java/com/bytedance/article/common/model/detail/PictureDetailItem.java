/*
 * Parses one picture entry from the JSON keys "sub_title", "sub_abstract" and "sub_image". The
 * private constructor leaves fromJson as the only way to create an instance, and isValid decides
 * whether the entry is usable.
 */
package com.bytedance.article.common.model.detail;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.image.model.ImageInfo;

import org.json.JSONObject;

public class PictureDetailItem {
    public String description;
    public ImageInfo imageInfo;
    public String title;

    private PictureDetailItem() {
    }

    public static PictureDetailItem fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        PictureDetailItem pictureDetailItem = new PictureDetailItem();
        // A parse failure prints a trace but still returns the partly filled item, so callers
        // should check isValid.
        try {
            pictureDetailItem.title = json.optString("sub_title");
            pictureDetailItem.description = json.optString("sub_abstract");
            JSONObject imageJson = json.optJSONObject("sub_image");
            if (imageJson != null) {
                pictureDetailItem.imageInfo = ImageInfo.fromJson(imageJson, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pictureDetailItem;
    }

    public boolean isValid() {
        // Title must be non-empty, but description only needs to be non-null, so an empty abstract
        // still passes.
        return !StringUtils.isEmpty(this.title) && this.description != null && this.imageInfo != null && this.imageInfo.isValid();
    }
}
