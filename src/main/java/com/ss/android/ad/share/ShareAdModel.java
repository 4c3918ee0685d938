/*
 * Parses one ad item JSON object into public fields: the id, log extra, app and URL strings,
 * impression and click tracking URL lists, and a day and a night image. A null object leaves the
 * strings and images null and the lists empty. ShareAdManager builds it both from the server
 * response and from the cached JSON string.
 */
package com.ss.android.ad.share;

import android.text.TextUtils;

import com.ss.android.image.Image;
import com.ss.android.image.model.ImageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 存储分享页广告数据的model
 */
public class ShareAdModel {
    public String mAdId;
    public String mLogExtra;
    public Image mDayImage;
    public Image mNightImage;

    public String mSource;
    public String mPackageName;
    public String mDownloadUrl;
    public String mOpenUrl;
    public String mWebUrl;

    /**
     * Final and filled only by the constructor, which drops empty or missing entries.
     */
    public final List<String> mTrackUrls = new ArrayList<>();
    public final List<String> mClickTrackUrls = new ArrayList<>();

    public ShareAdModel(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optString yields an empty string for a missing key, so the manager's TextUtils.isEmpty
        // checks treat absent and empty fields alike.
        mAdId = jsonObject.optString("id");
        mLogExtra = jsonObject.optString("log_extra");

        mPackageName = jsonObject.optString("package");
        mSource = jsonObject.optString("source");
        mDownloadUrl = jsonObject.optString("download_url");
        mWebUrl = jsonObject.optString("web_url");
        mOpenUrl = jsonObject.optString("open_url");

        JSONArray trackJsons = jsonObject.optJSONArray("track_url_list");
        if (trackJsons != null && trackJsons.length() != 0) {
            for (int i = 0; i < trackJsons.length(); i++) {
                String trackUrl = trackJsons.optString(i);
                if (!TextUtils.isEmpty(trackUrl)) {
                    mTrackUrls.add(trackUrl);
                }
            }
        }

        JSONArray clickTrackJsons = jsonObject.optJSONArray("click_track_url_list");
        if (clickTrackJsons != null && clickTrackJsons.length() != 0) {
            for (int i = 0; i < clickTrackJsons.length(); i++) {
                String clickTrackUrl = clickTrackJsons.optString(i);
                if (!TextUtils.isEmpty(clickTrackUrl)) {
                    mClickTrackUrls.add(clickTrackUrl);
                }
            }
        }

        JSONArray imagesJsons = jsonObject.optJSONArray("image_list");
        if (imagesJsons != null && imagesJsons.length() != 0) {
            // Only the first two entries are read, and each is sorted by day_mode, which defaults
            // to day. For example, two entries that both have day_mode 1 leave mNightImage null,
            // and the second overwrites mDayImage.
            if (imagesJsons.length() >= 2) {
                for (int i = 0; i < 2; i++) {
                    //只存2个图片
                    JSONObject imageData = imagesJsons.optJSONObject(i);
                    if (imageData != null) {
                        int daymode = imageData.optInt("day_mode", 1);
                        ImageInfo imageInfo = ImageInfo.fromJson(imageData, false);
                        if (daymode == 1) {
                            mDayImage = ImageInfo.createImage(imageInfo);
                        } else {
                            mNightImage = ImageInfo.createImage(imageInfo);
                        }
                    }
                }
            } else {
                //只有一张图片时，默认为白天图片:[dayImage]
                JSONObject dayJson = imagesJsons.optJSONObject(0);
                // A single image always becomes the day image regardless of its day_mode, and a
                // non-object entry reaches fromJson as null.
                mDayImage = ImageInfo.createImage(ImageInfo.fromJson(dayJson, false));
            }
        }
    }
}
