/*
 * Shares image, text or web-page content to DingTalk through its share SDK. The constructor may
 * swap in the app-wide context and then builds the SDK handle once, unlike the lazy Alipay handle.
 * doShare picks the message type from the content flags, checking image first, then text, then web
 * page. It fills a DDMediaMessage and sends it.
 */
package com.bytedance.services.share.impl.share.action;

import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.bytedance.news.common.service.manager.ServiceManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDTextMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.services.share.R;
import com.bytedance.services.share.api.entity.ShareCoreContent;
import com.bytedance.services.share.api.entity.ShareImageBean;
import com.bytedance.services.share.impl.platform.SharePlatformConfig;

import java.io.ByteArrayOutputStream;

/**
 * Shares image, text or web page content to DingTalk.
 */
public class DDShareAction implements IShareAction {

    private Context mContext;
    private IDDShareApi mDDShareApi;

    public DDShareAction(Context context) {
        mContext = context;
        // When the app-common context exists and has a different package name, it replaces the
        // given context, so the SDK and the string lookups below use it.
        if (ServiceManager.getService(AppCommonContext.class).getContext() != null && !TextUtils.equals(mContext.getPackageName(), ServiceManager.getService(AppCommonContext.class).getContext().getPackageName())) {
            mContext = ServiceManager.getService(AppCommonContext.class).getContext();
        }
        // The handle is created eagerly with the DingTalk app id from the platform config.
        mDDShareApi = DDShareApiFactory.createDDShareApi(mContext,
                SharePlatformConfig.getDDAppId(mContext),
                false);
    }

    @Override
    public boolean isAvailable() {
        // Both checks are made on every call, and no toast is shown.
        return mDDShareApi.isDDAppInstalled() && mDDShareApi.isDDSupportAPI();
    }

    @Override
    public boolean doShare(ShareCoreContent content) {
        if (mContext == null || content == null) {
            return false;
        }

        DDMediaMessage message = new DDMediaMessage();

        // Image source priority: a network URL, then a bitmap encoded as PNG at quality 100, then
        // non-empty raw bytes, then any other non-empty mUrl treated as a local path. If none
        // applies the image object stays empty.
        if (content.isImageShare()) {
            DDImageMessage imgObj = new DDImageMessage();
            final ShareImageBean shareImageBean = content.getMedia();
            if (URLUtil.isNetworkUrl(shareImageBean.mUrl)) {
                imgObj.mImageUrl = shareImageBean.mUrl;
            } else if (shareImageBean.mBitmap != null) {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                shareImageBean.mBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                imgObj.mImageData = output.toByteArray();
            } else if (shareImageBean.mBytes != null && shareImageBean.mBytes.length > 0) {
                imgObj.mImageData = shareImageBean.mBytes;
            } else if (!TextUtils.isEmpty(shareImageBean.mUrl)) {
                imgObj.mImagePath = shareImageBean.mUrl;
            }
            message.mMediaObject = imgObj;
            // Image and text shares always use the same fixed thumbnail URL.
            message.mThumbUrl = "http://cdn.example/medium/thumb";
        } else if (content.isTextShare()) {
            DDTextMessage textObj = new DDTextMessage();
            textObj.mText = content.getText();
            message.mMediaObject = textObj;
            message.mThumbUrl = "http://cdn.example/medium/thumb";
        } else {
            // Any content that is neither image nor text is sent as a web page.
            DDWebpageMessage webPage = new DDWebpageMessage();
            webPage.mUrl = content.getTargetUrl();

            message.mMediaObject = webPage;
            // An empty title falls back to a fixed default title, and empty text falls back to the
            // short slogan string.
            message.mTitle = StringUtils.isEmpty(content.getTitle()) ? "每日新闻" : content.getTitle();
            message.mContent = StringUtils.isEmpty(content.getText()) ? mContext.getString(R.string.html_share_slogan_short) : content.getText();
            ShareImageBean imageBean = content.getMedia();
            // The media URL becomes the thumbnail only when the media and its URL are present;
            // otherwise the fixed URL is used.
            if (imageBean != null && !StringUtils.isEmpty(imageBean.mUrl)) {
                message.mThumbUrl = content.getMedia().mUrl;
            } else {
                message.mThumbUrl = "http://cdn.example/medium/thumb";
            }
        }

        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = message;
        // The result of sendReq is not checked; doShare reports true once the request is sent.
        mDDShareApi.sendReq(req);
        return true;
    }

}
