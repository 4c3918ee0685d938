/*
 * Describes one image or video to share. Each constructor fills exactly one source, the byte
 * array, the bitmap or the URL, and leaves the other two null. The flags mark video, ad or
 * chat-live content, and the icon holds an optional drawable resource.
 */
package com.bytedance.services.share.api.entity;

import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;

import com.bytedance.utils.commonutils.keep.SerializableCompat;

public class ShareImageBean implements SerializableCompat, ShareMediaObject {
    /***
     *   Normally, this can be one of url/byte[]/bitmap;
     */
    public byte[] mBytes;

    public Bitmap mBitmap;

    public String mUrl;

    @DrawableRes
    public int mIcon = 0;

    public boolean mIsVideo;

    public boolean mIsAd;

    public boolean mIsChatLive;

    public ShareImageBean(byte[] bytes) {
        mBytes = bytes;
    }

    public ShareImageBean(byte[] bytes, boolean isVideo)
    {
        mBytes = bytes;
        mIsVideo = isVideo;
    }

    public ShareImageBean(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public ShareImageBean(String url) {
        mUrl = url;
    }

    public ShareImageBean(String url, boolean isVideo) {
        // Delegates with icon 0 and isAd false, so only the URL and the video flag are set.
        this(url, 0, isVideo, false);
    }

    public ShareImageBean(String url, @DrawableRes int iconRes, boolean isVideo, boolean isAd) {
        mUrl = url;
        mIsVideo = isVideo;
        mIcon = iconRes;
        mIsAd = isAd;
    }

    public ShareImageBean(String url, boolean isVideo, boolean isChatLive)
    {
        // Does not touch mIcon or mIsAd, which keep their defaults of 0 and false.
        mUrl = url;
        mIsVideo = isVideo;
        mIsChatLive = isChatLive;
    }
}
