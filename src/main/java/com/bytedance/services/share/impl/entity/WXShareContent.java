/*
 * Adapts a core share content object to WeChat share data, reading title, text, URL, media and
 * strategy from it on every call. getMediaObject picks the WeChat message payload. getTumbData and
 * the getImageBytes overloads turn the attached media into bytes through ShareImageUtils, either
 * returning them directly or passing them to a listener. The transaction value is kept on the core
 * content rather than in this wrapper.
 */
package com.bytedance.services.share.impl.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bytedance.services.share.api.entity.ShareCoreContent;
import com.bytedance.services.share.api.entity.ShareImageBean;
import com.bytedance.services.share.api.entity.ShareStrategy;
import com.bytedance.services.share.impl.listener.OnImageLoadListener;
import com.bytedance.services.share.impl.util.ShareImageUtils;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;

public class WXShareContent {
    private ShareCoreContent mCoreContent;

    public WXShareContent(ShareCoreContent shareCoreContent) {
        mCoreContent = shareCoreContent;
    }

    public String getTitle() {
        return mCoreContent.getTitle();
    }

    public String getDescription() {
        return mCoreContent.getText();
    }

    /**
     * Null without media; otherwise whatever the two-argument ShareImageUtils.getImageBytes
     * produces for the media.
     */
    public byte[] getTumbData(Context context) {
        ShareImageBean imageBean = mCoreContent.getMedia();
        if (imageBean != null) {
            return ShareImageUtils.getImageBytes(imageBean, context);
        }

        return null;
    }

    public String getTargetUrl() {
        return mCoreContent.getTargetUrl();
    }

    /**
     * False when no media is attached; otherwise the media's own video flag.
     */
    public boolean isVideo() {
        if (mCoreContent.getMedia() != null) {
            return mCoreContent.getMedia().mIsVideo;
        }
        return false;
    }

    /**
     * Checks run in a fixed order: an image share wins over a text share, and both win over the
     * URL cases. An app extend object comes back only for sharePlatform 0 with isTimeline true and
     * a non-empty extra string. Every other case yields a webpage object holding the target URL,
     * for example platform 0 without timeline, or any non-zero platform.
     */
    public WXMediaMessage.IMediaObject getMediaObject(int sharePlatform, boolean isTimeline) {
        // An image share needs media attached, because its bitmap is read without a null check.
        if (isImageShare()) {
            WXImageObject imageObject = new WXImageObject();
            // With no bitmap, the image object is returned without image data.
            if (mCoreContent.getMedia().mBitmap != null) {
                try {
                    ByteArrayOutputStream ops = new ByteArrayOutputStream();
                    // Encodes as JPEG at quality 85. If anything throws, the trace is printed and
                    // the object is returned with whatever data was set by then, possibly none.
                    mCoreContent.getMedia().mBitmap.compress(Bitmap.CompressFormat.JPEG, 85, ops);
                    imageObject.imageData = ops.toByteArray();
                    ops.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return imageObject;
        }

        if (isTextShare()) {
            WXTextObject textObject = new WXTextObject();
            textObject.text = mCoreContent.getText();
            return textObject;
        }

        if (sharePlatform == 0) {
            if (isTimeline && !TextUtils.isEmpty(mCoreContent.getExtraString())) {
                WXAppExtendObject weixinAppExtendObject = new WXAppExtendObject();
                weixinAppExtendObject.extInfo = mCoreContent.getExtraString();
                return weixinAppExtendObject;
            } else {
                WXWebpageObject webpageObject = new WXWebpageObject();
                webpageObject.webpageUrl = mCoreContent.getTargetUrl();
                return webpageObject;
            }
        }

        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = mCoreContent.getTargetUrl();
        return webpageObject;
    }

    public boolean isImageShare() {
        return mCoreContent.isImageShare();
    }

    public boolean isTextShare() {
        return mCoreContent.isTextShare();
    }

    /**
     * False only for SHARE_WITH_COMPONENT and SHARE_WITH_COMPONET_OPTIMIZE. Any other strategy,
     * null included, gives true.
     */
    public boolean needCompressData() {
        boolean yes = mCoreContent.getShareStrategy() != ShareStrategy.SHARE_WITH_COMPONENT && mCoreContent.getShareStrategy() != ShareStrategy.SHARE_WITH_COMPONET_OPTIMIZE;
        return yes;
    }

    /**
     * Returns the raw media URL whether it is remote or local, without the Utils.isUrl check the
     * QQ adapter applies.
     */
    @Deprecated
    public String getImageUrl() {
        if (mCoreContent.getMedia() != null) {
            return mCoreContent.getMedia().mUrl;
        }

        return null;
    }

    public byte[] getImageBytes(Context context, boolean needCompress, boolean shareWithComponent) {
        if (mCoreContent.getMedia() != null) {
            // Image shares ignore the caller's needCompress and always pass false; other shares
            // pass the flag through unchanged. Returns null without media.
            if (isImageShare()) {
                needCompress = false;
            }
            return ShareImageUtils.getImageBytes(mCoreContent.getMedia(), context, needCompress, shareWithComponent);
        }
        return null;
    }

    /**
     * With media, loading is handed to ShareImageUtils together with the listener. Without media,
     * a non-null listener gets onLoaded(null, null) at once, and a null listener means nothing
     * happens.
     */
    public void getImageBytes(Context context, OnImageLoadListener listener) {
        ShareImageBean imageBean = mCoreContent.getMedia();
        if (imageBean != null) {
            ShareImageUtils.getImageBytes(imageBean, context, listener);
        } else if (listener != null) {
            listener.onLoaded(null, null);
        }
    }

    /**
     * Stored on the wrapped core content, so getTransaction and any other holder of that object
     * see the same value.
     */
    public void setTransaction(String transaction) {
        mCoreContent.setTransaction(transaction);
    }

    public String getTransaction() {
        return mCoreContent.getTransaction();
    }
}
