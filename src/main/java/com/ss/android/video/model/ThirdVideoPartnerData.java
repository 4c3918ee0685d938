/*
 * Partner link and banner-image data parsed from a JSONObject by extractFields. isValid then
 * decides whether there is an app route or an H5 route to use.
 */
package com.ss.android.video.model;

import android.text.TextUtils;

import com.ss.android.video.utils.VideoFeedUtils;

import org.json.JSONObject;

public class ThirdVideoPartnerData {
    public String androidOpenUrl;
    public String packageName;
    public String partnerName;

    public String belowBannerOpenImgUrl;
    public String belowBannerH5ImgUrl;
    public String belowBannerDownloadImgUrl;

    public String inBannerOpenImgUrl;
    public String inBannerH5ImgUrl;
    public String inBannerDownloadImgUrl;

    //Android平台H5
    public String androidH5Url;
    //下载地址
    public String androidDownloadUrl;

    public void extractFields(JSONObject obj) {
        if (null == obj) {
            return;
        }
        belowBannerOpenImgUrl = obj.optString("below_banner_open_img_url");
        androidOpenUrl = obj.optString("android_open_url");
        packageName = obj.optString("package_name");

        belowBannerDownloadImgUrl = obj.optString("below_banner_download_img_url");
        // The H5 banner images reuse the open-image URL. The JSON has no separate key for them, so
        // the H5 and open variants always match.
        belowBannerH5ImgUrl = belowBannerOpenImgUrl;

        inBannerOpenImgUrl = obj.optString("in_banner_open_img_url");
        inBannerDownloadImgUrl = obj.optString("in_banner_download_img_url");
        // The in-banner H5 image mirrors the in-banner open image in the same way.
        inBannerH5ImgUrl = inBannerOpenImgUrl;

        androidDownloadUrl = obj.optString("android_download_url");
        androidH5Url = obj.optString("h5_open_url");

        partnerName = obj.optString("partner_name");
    }

    /**
     * && binds tighter than ||. The result is true when the open URL, download URL and package
     * name are all non-empty, or when the H5 URL is non-empty. For example, an object with only
     * h5_open_url set is valid.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(androidOpenUrl) && !TextUtils.isEmpty(androidDownloadUrl) && !TextUtils.isEmpty(packageName)
        || !TextUtils.isEmpty(androidH5Url) && VideoFeedUtils.isOpenH5(androidH5Url);
    }
}
