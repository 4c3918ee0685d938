/*
 * Sends share content to WeChat, either a chat session or the timeline, through the WeChat open
 * SDK. One shared instance holds the context, the chosen scene and a registered IWXAPI.
 * isAvailable creates and registers that API, and doShare calls it before anything else. doShare
 * routes by share strategy: some strategies go to a system share or a token share. The rest build
 * a WXMediaMessage through getMsg and addImage, may load an image asynchronously, then pass a
 * SendMessageToWX.Req to the IWxShare implementation picked by getWXShareImpl. When registration
 * fails, isAvailable sends diagnostics as an analytics event.
 */
package com.bytedance.services.share.impl.share.action;

import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.bytedance.news.common.service.manager.ServiceManager;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.reflect.ReflectUtils;
import com.bytedance.services.share.R;
import com.bytedance.services.share.api.entity.ShareCoreContent;
import com.bytedance.services.share.api.entity.ShareStrategy;
import com.bytedance.services.share.api.panel.ShareItemType;
import com.bytedance.services.share.impl.entity.WXShareContent;
import com.bytedance.services.share.impl.listener.OnImageLoadListener;
import com.bytedance.services.share.impl.platform.SharePlatformConfig;
import com.bytedance.services.share.impl.util.ShareImageUtils;
import com.bytedance.services.share.impl.util.Utils;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.lib.MobClickCombiner;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class WXShareAction implements IShareAction {
    // 微信分享
    private final static String TAG = "WXShareAction";

    /**
     * Interval in milliseconds between re-creations of the API object: 1800 * 1000 = 1,800,000 ms,
     * which is 30 minutes.
     */
    private final static int MIN_CHECK_WEIXIN_INSTALL_INTERVAL = 1800 * 1000;
    private static WXShareAction sInstance;

    /**
     * Guards only the lazy creation of sInstance in getInstance.
     */
    private static final Object mLock = new Object();

    private Context mContext;

    /**
     * Time in epoch milliseconds of the last installation check; 0 means no check has been
     * recorded.
     */
    private long lastCheckTime = 0;

    /**
     * Passed to WXShareContent.getMediaObject when building the message; getInstance overwrites it
     * on every call.
     */
    private boolean isWeixinExtendObjectEnable = false;
    private static final String WX_API_IMPL_COMM = "com.tencent.mm.opensdk.openapi.WXApiImplComm";
    /**
     * Cached result of Class.forName for WX_API_IMPL_COMM; stays null if loading failed, so
     * ensureWXApiImplComm tries again next time.
     */
    private static Class<?> sWXApiImplComm;
    /**
     * When false, timeline messages use the description as their title.
     */
    private boolean mIsWxTimeLineShowTitle = true;
    private static int MAX_TITLE_LENGTH = 500;
    private static int MAX_DESCRIPTION_LENGTH = 1000;

    /**
     * The context is used only on the first call, when the instance is created; later calls return
     * that same instance and only replace the extend-object flag.
     */
    public static WXShareAction getInstance(Context context, boolean isWeixinExtendObjectEnable) {
        synchronized (mLock) {
            if (sInstance == null) {
                sInstance = new WXShareAction(context);
            }
        }
        // Assigned outside the lock, so the most recent caller's flag applies to every holder of
        // the instance.
        sInstance.isWeixinExtendObjectEnable = isWeixinExtendObjectEnable;
        return sInstance;
    }

    /**
     * WeChat scene for the next share; it keeps the int default 0 until setShareScene runs, and
     * getMsg treats 0 as the non-timeline case.
     */
    private int scene;

    public void setShareScene(boolean timeline) {
        scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
    }

    /**
     * Keeps the application context so the singleton does not hold an Activity. When the caller's
     * package differs from the app's, the application context is used instead.
     */
    private WXShareAction(Context context) {
        mContext = context.getApplicationContext();
        if (ServiceManager.getService(AppCommonContext.class).getContext() != null
                && !TextUtils.equals(context.getPackageName(), ServiceManager.getService(AppCommonContext.class).getContext().getPackageName())){
            mContext = ServiceManager.getService(AppCommonContext.class).getContext();
        }
    }

    /**
     * Created and registered by isAvailable; set back to null when registerApp returns false, and
     * doShare refuses to share while it is null.
     */
    private IWXAPI mWxApi;

    /**
     * Static and synchronized, so concurrent callers load the class at most once after a success;
     * any Throwable is swallowed and leaves the cache null.
     */
    public static synchronized void ensureWXApiImplComm() {
        if (sWXApiImplComm != null) {
            return;
        }
        try {
            sWXApiImplComm = Class.forName(WX_API_IMPL_COMM);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void reset() {

    }

    @Override
    public boolean doShare(ShareCoreContent coreContent) {
        // The order matters: isAvailable must run before the mWxApi check, because it is what
        // creates the API object.
        if (null == mContext) {
            return false;
        }

        if (!this.isAvailable()) {
            //如果没有微信的话，给个提示
            UIUtils.displayToastWithIcon(mContext, R.drawable.close_popup_textpage, R.string.toast_weixin_not_install);
            return false;
        }

        if (coreContent == null) {
            TLog.e(TAG,"[doShare]coreContent == null, return.");
            return false;
        }

        if (mWxApi == null) {
            TLog.e(TAG,"[doShare]mWxApi == null, return.");
            return false;
        }

        TLog.i(TAG,"[doShare]ShareStrategy = "+coreContent.getShareStrategy().getType());

        // Component sharing to a chat session uses the system share sheet; in the timeline scene
        // the same strategy falls through to the SDK path below.
        if (coreContent.getShareStrategy() == ShareStrategy.SHARE_WITH_COMPONENT &&
                scene == SendMessageToWX.Req.WXSceneSession) {
            // 使用系统分享
            SystemShareAction.shareTo(mContext, ShareItemType.WX, coreContent);
            return true;
        } else if (coreContent.getShareStrategy() == ShareStrategy.SHARE_WITH_TOKEN){
            if (scene == SendMessageToWX.Req.WXSceneTimeline) {
                TokenShareAction.getInstance().shareTo(ShareItemType.WX_TIMELINE, coreContent);
            } else {
                TokenShareAction.getInstance().shareTo(ShareItemType.WX, coreContent);
            }
            return true;
        }

        try {
            final WXShareContent wxShareContent = new WXShareContent(coreContent);
            final WXMediaMessage msg = getMsg(wxShareContent, scene);
            // getMsg returns null when the content yields no media object.
            if (msg == null) {
                TLog.e(TAG, "[doShare]msg == null, return.");
                return false;
            }
            // The precedence is (no thumb and downloading enabled) or image share. For example, an
            // image share with a thumb already set still takes the asynchronous path, so the
            // loaded bytes can replace the image data.
            if (msg.thumbData == null && SharePlatformConfig.enableDownloadShareImage() || wxShareContent.isImageShare()) {
                // The request is sent from the callback, so doShare returns true before the share
                // goes out.
                wxShareContent.getImageBytes(mContext, new OnImageLoadListener() {
                    @Override
                    public void onLoaded(@Nullable byte[] bytes, String key) {
                        // With no loaded bytes and no thumb, the bundled share icon becomes the
                        // thumbnail.
                        if (bytes == null && (msg.thumbData == null || msg.thumbData.length <= 0)) {
                            ShareImageUtils.attachThumbToWXShare(mContext, msg, R.drawable.share_icon);
                        } else if (msg.thumbData == null || msg.thumbData.length <= 0){
                            // When bytes did load, the thumb is read back from the image cache by
                            // key with the compress flag set, and a null result still leaves the
                            // thumb empty.
                            byte[] thumbBytes = ShareImageUtils.getCachedImageByte(mContext, key, true);
                            if (thumbBytes == null){
                                TLog.e(TAG, "after compress thumbData is null");
                            }
                            msg.thumbData = thumbBytes;
                        }

                        // 是图片分享，替换默认分享bytes数据
                        if (wxShareContent.isImageShare()
                                && msg.mediaObject instanceof WXImageObject
                                && bytes != null && bytes.length > 0) {
                            ((WXImageObject) msg.mediaObject).imageData = bytes;
                        }

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // With no transaction supplied, the current time in milliseconds becomes
                        // the transaction id.
                        if (StringUtils.isEmpty(wxShareContent.getTransaction())){
                            req.transaction = String.valueOf(System.currentTimeMillis());
                        } else {
                            req.transaction = wxShareContent.getTransaction();
                        }
                        req.scene = scene;
                        req.message = msg;
                        // The boolean result of the IWxShare send is not used; doShare has already
                        // decided its return value.
                        getWXShareImpl(coreContent.getShareStrategy()).doShare(mContext, mWxApi, coreContent, req);
                    }
                });
            } else {
                // Synchronous path: the thumb set by addImage, if any, is final here.
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                if (StringUtils.isEmpty(wxShareContent.getTransaction())) {
                    req.transaction = String.valueOf(System.currentTimeMillis());
                } else {
                    req.transaction = wxShareContent.getTransaction();
                }
                req.scene = scene;
                req.message = msg;
                getWXShareImpl(coreContent.getShareStrategy()).doShare(mContext, mWxApi, coreContent, req);
            }
            // True means the request was sent or handed to the image loader, not that WeChat
            // accepted it.
            return true;
        } catch (IOException e) { // 获取微信的消息体错误
            Logger.w(TAG, "get message execption" + e.toString());
            return false;
        }
    }

    @Override
    public boolean isAvailable() {
        long start = 0;
        String wxAppId = "";
        boolean registerResult = false;
        // The API is rebuilt when it is missing or when needCheckWeixinInstallation says a check
        // is due. With an empty app id, any existing mWxApi is kept as it is.
        if (mWxApi == null || needCheckWeixinInstallation()) {
            wxAppId = SharePlatformConfig.getPlatformId(ShareItemType.WX);
            TLog.i(TAG, "[isAvailable]wxAppId: "+wxAppId + ", packageName: "+mContext.getPackageName());
            if (!StringUtils.isEmpty(wxAppId)) {
                start = System.currentTimeMillis();

                mWxApi = WXAPIFactory.createWXAPI(mContext, wxAppId ,true);
                registerResult = mWxApi.registerApp(wxAppId);
                if (!registerResult) {
                    mWxApi = null;
                }
                Logger.d(TAG, "init Wx: " + (System.currentTimeMillis() - start));
            }
        }
        // Availability here means only that a registered API object exists.
        boolean result = mWxApi != null;
        if (!result) {
            // These diagnostics are gathered only on failure, since the signature lookup and the
            // reflective call cost extra work.
            final String signatureHash = AppLog.getSigHash(mContext);
            final String validateAppSignatureResult = validateAppSignature();
            final String signature = signatureHash == null ? "failed_to_get_signature_hash" : "signature_hash " + signatureHash;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("validateAppSignatureResult", validateAppSignatureResult);
                jsonObject.put("registerResult", registerResult);
                jsonObject.put("signatureHash", signature);
                jsonObject.put("wxAppId", wxAppId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reports why registration failed: signature check result, register result, signature
            // hash and app id.
            MobClickCombiner.onEvent(mContext, "weixin_share", "wei_share_check", 0, 0, jsonObject);
        }
        return result;
    }

    private WXMediaMessage getMsg(WXShareContent shareContent, int scene) throws IOException {
        // A null media object aborts the message, and doShare treats that as failure.
        WXMediaMessage.IMediaObject mediaObject = shareContent.getMediaObject(scene, isWeixinExtendObjectEnable);
        if (mediaObject == null) {
            Logger.w(TAG, "mediaObject is null");
            return null;
        }

        final WXMediaMessage msg = new WXMediaMessage();
        // The thumbnail is attached before the media object and title are filled in.
        addImage(msg, shareContent);
        msg.mediaObject = mediaObject;

        // 图片消息不设置title
        if (!shareContent.isImageShare()) {
            // Title is capped at MAX_TITLE_LENGTH (500) and description at MAX_DESCRIPTION_LENGTH
            // (1000) through Utils.getMaxLengthStr.
            String title = Utils.getMaxLengthStr(shareContent.getTitle(), MAX_TITLE_LENGTH);
            String description = Utils.getMaxLengthStr(shareContent.getDescription(), MAX_DESCRIPTION_LENGTH);
            // Empty title or description falls back to the app name, so the message never carries
            // empty text fields.
            if (TextUtils.isEmpty(title)) {
                title = mContext.getString(R.string.app_name);
            }

            if (TextUtils.isEmpty(description)) {
                description = mContext.getString(R.string.app_name);
            }

            String wxTimeLineTitle = mIsWxTimeLineShowTitle ? title : description;

            // Scene 0 takes the plain title; any other scene, such as the timeline, takes
            // wxTimeLineTitle.
            msg.title = (scene == 0) ? title : wxTimeLineTitle;
            msg.description = description;
        }

        return msg;
    }

    private void addImage(WXMediaMessage msg, WXShareContent shareContent) throws IOException {
        if (msg == null) {
            Logger.w(TAG, "addImage msg is null");
            return;
        }
        // The second argument is the inverse of the download setting.
        byte[] bytes = shareContent.getImageBytes(mContext, !SharePlatformConfig.enableDownloadShareImage(), shareContent.needCompressData());
        if (bytes == null) {
            try {
                // A missing image is logged with its URL before falling back.
                MobClickCombiner.onEvent(mContext, "ImageUtils", "getCachedImageBytes", 0, 0,
                        new JSONObject().put("image_url", shareContent.getImageUrl()));
            } catch (JSONException je) {
                // ignore
            }

            // The default icon applies only when downloading is off and this is not an image
            // share. Otherwise the thumb stays null so the asynchronous load in doShare can fill
            // it.
            if (!SharePlatformConfig.enableDownloadShareImage() && !shareContent.isImageShare()) {
                // use the default share icon as thumb
                ShareImageUtils.attachThumbToWXShare(mContext, msg, R.drawable.share_icon);
            }
        } else {
            msg.thumbData = bytes;
        }
    }

    private boolean needCheckWeixinInstallation() {
        // True when no check is recorded or at least 30 minutes have passed; otherwise the
        // timestamp is refreshed and false is returned.
        if (lastCheckTime == 0 ||
                System.currentTimeMillis() - lastCheckTime >= MIN_CHECK_WEIXIN_INSTALL_INTERVAL) {
            return true;
        }

        lastCheckTime = System.currentTimeMillis();

        return false;
    }

    /**
     * Returns a human-readable status string for the analytics event rather than a boolean.
     */
    private String validateAppSignature() {
        ensureWXApiImplComm();
        if (sWXApiImplComm == null) {
            return "cannot get WXApiImplComm class";
        }
        // Calls validateAppSignatureForPackage by reflection with the context, the package name
        // and true.
        final Object validateAppSignature = ReflectUtils.invokeMethod(sWXApiImplComm,
                "validateAppSignatureForPackage",
                new Class[]{
                        Context.class,
                        String.class,
                        boolean.class
                },
                new Object[]{
                        mContext,
                        "com.tencent.mm",
                        true
                },
                new Object[0]);
        // Any non-Boolean result, including null from a failed invocation, yields the
        // type-mismatch message.
        if (validateAppSignature instanceof Boolean) {
            return ((Boolean) validateAppSignature).booleanValue() ? "validateAppSignature success" : "validateAppSignature failure";
        } else {
            return "validateAppSignatureForPackage doesnot return boolean type";
        }
    }

    /**
     * set the title showed in wxtimeline.
     */
    public void setIsWxTimeLineShowTitle(boolean show) {
        mIsWxTimeLineShowTitle = show;
    }


    private IWxShare getWXShareImpl(ShareStrategy shareStrategy){
        TLog.i(TAG,"[getWXShareImpl]ShareStrategy = "+shareStrategy.getType());
        // A null strategy is treated as NORMAL, which reaches the default implementation.
        if (shareStrategy == null) {
            shareStrategy = ShareStrategy.NORMAL;
        }

        // Both component strategies map to ComponentNameShareImpl. Every call creates a new
        // implementation object.
        switch (shareStrategy) {
            case SHARE_WITH_COMPONENT:
                return new IWxShare.ComponentNameShareImpl();
            case SHARE_WITH_OTHER_KEY:
                return new IWxShare.AppKeyShareImpl();
            case SHARE_WITH_COMPONET_OPTIMIZE:
                return new IWxShare.ComponentNameShareImpl();
            default:
                return new IWxShare.DefaultShareImpl();
        }
    }

}
