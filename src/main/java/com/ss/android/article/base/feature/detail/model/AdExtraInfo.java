/*
 * Holds the share icon, title, description and id read from an ad's JSON, and reports whether
 * enough of it is present to build a share.
 */
package com.ss.android.article.base.feature.detail.model;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.image.model.ImageInfo;

import org.json.JSONObject;

public class AdExtraInfo {
    /**
     * 分享相关
     */
    public ImageInfo mShareIcon;
    public String mShareTitle;
    public String mShareDesc;
    public long mId;

    public void extractFields(JSONObject data) {
        if (data == null)
            return;

        // optJSONObject yields null when "share_icon" is absent or not an object; isValid then
        // depends on what fromJson returns for that.
        mShareIcon = ImageInfo.fromJson(data.optJSONObject("share_icon"), false);
        // optString yields "" for a missing key, so a missing title or description makes isValid
        // false.
        mShareTitle = data.optString("share_title");
        mShareDesc = data.optString("share_desc");
        mId = data.optLong("id");
    }

    /**
     * True only with a non-empty title and description and an icon whose mImage is set; mId is not
     * checked.
     */
    public boolean isValid() {
        return !StringUtils.isEmpty(mShareTitle)
                && !StringUtils.isEmpty(mShareDesc)
                && mShareIcon != null
                && mShareIcon.mImage != null;
    }
}
