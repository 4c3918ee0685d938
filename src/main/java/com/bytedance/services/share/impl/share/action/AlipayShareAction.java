/*
 * Shares a web page to Alipay through the Alipay share SDK. The constructor fixes the app id,
 * using the configured platform id and falling back to APP_ID. The SDK handle mAPApi is created
 * lazily by isAPApiAvailable and kept only when Alipay is installed and supports the API. doShare
 * and supportTimeLine call that check before they touch mAPApi. constructWebReq turns the content
 * into a web-page request with at most one thumbnail and a time-stamped transaction id.
 */
package com.bytedance.services.share.impl.share.action;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.APMediaMessage;
import com.alipay.share.sdk.openapi.APWebPageObject;
import com.alipay.share.sdk.openapi.IAPApi;
import com.alipay.share.sdk.openapi.SendMessageToZFB;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.services.share.R;
import com.bytedance.services.share.api.entity.ShareCoreContent;
import com.bytedance.services.share.api.panel.ShareItemType;
import com.bytedance.services.share.impl.entity.AlipayShareContent;
import com.bytedance.services.share.impl.platform.SharePlatformConfig;
import com.growingio.android.sdk.agent.VdsAgent;

public class AlipayShareAction implements IShareAction {

    public static final String APP_ID = "YOUR_ALIPAY_APP_ID";

    private static String TAG = "AlipayShareAction";

    protected final String appId;

    protected Context mContext;

    protected IAPApi mAPApi;

    public AlipayShareAction(Context context) {
        mContext = context;

        // A configured id wins; APP_ID is used only when the config returns null. getPlatformId is
        // called twice, once to test and once to read.
        if (SharePlatformConfig.getPlatformId(ShareItemType.ALIPAY) == null) {
            appId = APP_ID;
        } else {
            appId = SharePlatformConfig.getPlatformId(ShareItemType.ALIPAY);
        }

    }

    @Override
    public boolean doShare(ShareCoreContent content) {
        // Passing true makes the user see a toast when Alipay is missing or too old. This check
        // runs before the null checks, so the toast can appear even when content is null.
        if (!isAPApiAvailable(true)) {
            return false;
        }

        if (content == null || mContext == null) {
            return false;
        }

        AlipayShareContent apContent = new AlipayShareContent(content);
        // The no-argument getThumbData fills the Bitmap parameter and getThumbData(mContext) fills
        // the byte array.
        SendMessageToZFB.Req req = constructWebReq(
                apContent.getWebPageUrl(),
                apContent.getTitle(),
                apContent.getDescription(),
                apContent.getThumbUrl(),
                apContent.getThumbData(),
                apContent.getThumbData(mContext)
        );
        // mAPApi is non-null here because isAPApiAvailable returned true above.
        mAPApi.sendReq(req);
        return true;
    }

    @Override
    public boolean isAvailable() {
        return isAPApiAvailable(false);
    }

    public boolean supportTimeLine() {
        // The short-circuit && makes sure mAPApi was set before it is used.
        return isAPApiAvailable(false) && mAPApi.isZFBAppInstalled() && mAPApi.getZFBVersionCode() >= 84;
    }

    protected SendMessageToZFB.Req constructWebReq(
            String url,
            String title,
            String body,
            String thumbUrl,
            Bitmap thumbBmp,
            byte[] thumbData
    ) {
        APWebPageObject webpage = new APWebPageObject();
        webpage.webpageUrl = url;

        APMediaMessage mediaMessage = new APMediaMessage();
        mediaMessage.title = title;
        mediaMessage.description = body;
        mediaMessage.mediaObject = webpage;

        // Only one thumbnail source is used, in the order URL, bitmap, raw bytes; when all are
        // empty the message carries no thumbnail.
        if (!StringUtils.isEmpty(thumbUrl)) {
            mediaMessage.thumbUrl = thumbUrl;
        } else if (thumbBmp != null) {
            mediaMessage.setThumbImage(thumbBmp);
        } else if (thumbData != null) {
            mediaMessage.thumbData = thumbData;
        }

        SendMessageToZFB.Req req = new SendMessageToZFB.Req();
        req.message = mediaMessage;

        // For example, a clock reading of 1234 ms gives the transaction "webpage1234".
        req.transaction = buildTransaction("webpage");

        return req;
    }

    /**
     * Returns the cached handle at once; otherwise it creates a handle and returns false with
     * mAPApi left null if the app id is empty, Alipay is not installed or it lacks API support.
     */
    public boolean isAPApiAvailable(boolean showToastNotInstall) {
        if (mAPApi != null) {
            return true;
        }

        if (!StringUtils.isEmpty(appId)) {
            long prepareStartTime = System.currentTimeMillis();

            mAPApi = APAPIFactory.createZFBApi(mContext.getApplicationContext(), appId, false);
            if (!mAPApi.isZFBAppInstalled()) {
                if (showToastNotInstall) {
                    Toast toast = Toast.makeText(mContext, R.string.alipay_not_install, Toast.LENGTH_SHORT);
                    toast.show();
                    if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                        VdsAgent.showToast(toast);
                    }
                }
                // Clearing the handle makes the next call create and check it again, so installing
                // Alipay later takes effect.
                mAPApi = null;
            } else if (!mAPApi.isZFBSupportAPI()) {
                if (showToastNotInstall) {
                    Toast toast = Toast.makeText(mContext, R.string.alipay_not_support_share, Toast.LENGTH_SHORT);
                    toast.show();
                    if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                        VdsAgent.showToast(toast);
                    }
                }
                mAPApi = null;
            }

            // The logged time covers creating the handle and both checks, in milliseconds.
            long prepareFinishTime = System.currentTimeMillis();
            long apApiPrepareSpendTime = prepareFinishTime - prepareStartTime;
            Logger.d(TAG, "init apapi: " + String.valueOf(apApiPrepareSpendTime));
        }

        return mAPApi != null;
    }

    private String buildTransaction(final String type) {
        // A null type gives the bare millisecond timestamp.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
