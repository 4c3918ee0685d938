/*
 * Stateless helpers for video feed items: flag and article checks, a view-reuse tag test, and
 * adding the codec play parameter to request JSON.
 */
package com.ss.android.video.utils;

import android.text.TextUtils;
import android.view.View;

import com.bytedance.android.ttdocker.article.Article;
import com.ss.android.video.api.R;
import com.ss.android.video.api.settings.VideoSettingsUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class VideoFeedUtils {
    private VideoFeedUtils () {}

    /**
     * Only bit 0x40 is tested. For example, flag 0x41 gives true and flag 0x01 gives false.
     */
    public static boolean isVideoFlag(long flag) {
        return (flag & 0x40L) == 0x40L;
    }

    public static boolean isVideoArticle(Article article) {
        return article != null && isVideoFlag(article.getGroupFlags()) && article.isVideoInfoValid();
    }

    public static boolean isOpenH5(String url) {
        return !TextUtils.isEmpty(url);
    }

    public static boolean isReuseView(View v) {
        // The comparison is by reference, so the tag must be the Boolean.TRUE instance. Autoboxed
        // true qualifies, but a separately constructed Boolean does not.
        return v != null && v.getTag(R.id.item_reuse_tag) == Boolean.TRUE;
    }

    /**
     * Sets playparam to "codec_type:1" when H.265 is enabled and to "codec_type:0" otherwise. Any
     * existing playparam is replaced, and a JSONException is swallowed.
     */
    public static void appendPlayUrlParam(JSONObject dataObject) {
        if (null == dataObject) {
            return;
        }
        try {
            //添加playParam 类型
            dataObject.put("playparam", "codec_type:" + (VideoSettingsUtils.isH265Enabled() ? 1 : 0));
        } catch (JSONException e) {}
    }
}
