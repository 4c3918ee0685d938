/*
 * Opens a full-screen React Native "Canvas" page for a feed ad and reports how each attempt ends.
 * Every public entry point ends in the eleven-argument tryOpenImmersiveAd, except the cold-start
 * overload at the end. That method runs in order: it checks the React module, fetches the
 * preloaded layout by site id, chooses an animation style, fills the Intent with an ImmersiveModel
 * and the source view's geometry, marks that view in ImmersiveAdSharedElementHolder, and starts
 * the activity. Failures are sent to the monitor under tt_immersive_ad_status with a numeric code,
 * and a started page is reported as 1000. The two handleWebItemAd methods fall back to the
 * ordinary web-ad handler when the immersive open returns false.
 */
package com.ss.android.article.base.feature.feed.docker.impl.misc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.article.common.model.ad.FeedAdCacheData;
import com.bytedance.article.common.model.ad.common.ImmersiveButtonInfo;
import com.bytedance.article.common.model.ad.feed.FeedAd;
import com.bytedance.article.common.model.detail.ImmersiveModel;
import com.bytedance.article.common.monitor.MonitorToutiao;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.common.ui.panorama.PanoramaImageView;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.news.common.settings.SettingsManager;
import com.ss.android.ad.R;
import com.ss.android.ad.immersive.ImmersiveAdData;
import com.ss.android.ad.immersive.ImmersiveAdErrorInfo;
import com.ss.android.ad.immersive.ImmersiveAdManager;
import com.ss.android.ad.immersive.ImmersiveExtraDataHelper;
import com.ss.android.ad.model.ICommonAd;
import com.ss.android.ad.model.event.AdEventModelFactory;
import com.ss.android.ad.model.event.BaseAdEventModel;
import com.ss.android.ad.paster.TransitionCanvasInfo;
import com.ss.android.ad.preload.PreloadAnimationImageManager;
import com.ss.android.ad.preload.PreloadImmersiveAdManager;
import com.ss.android.ad.settings.AdPreloadResource;
import com.ss.android.ad.settings.AdSettings;
import com.ss.android.ad.util.AdsAppItemUtils;
import com.ss.android.article.base.feature.feed.docker.DockerListContext;
import com.ss.android.article.base.feature.feed.helper.IBeautyDetailOpenner;
import com.ss.android.article.base.utils.DisplayCutoutUtil;
import com.ss.android.common.ad.AdEventModel;
import com.ss.android.common.ad.MobAdClickCombiner;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.Image;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.module.manager.ModuleManager;
import com.ss.android.pluginhub.react.ReactErrorInfo;
import com.ss.android.reactnative.api.IReactDepend;

import org.json.JSONException;
import org.json.JSONObject;

public class ImmersiveAdOpenner {
    private static final String TAG = "ImmersiveAdOpenner";

    /**
     * Reports a failed open twice: once as a monitor status, with the long reason cast to int, and
     * once as a detail_immersion_ad ad event labelled web_page that carries the reason with the
     * ad's id and log extra.
     */
    private static void onOpenImmersiveAdFailed(Context context, ICommonAd ad, long reason, JSONObject monitorExtra) {
        MonitorToutiao.monitorStatusRate("tt_immersive_ad_status", (int) reason, monitorExtra);

        MobAdClickCombiner.onAdEvent(context, "detail_immersion_ad", "web_page", ad.getId(),
                reason, ad.getLogExtra(), 1);

        if (TLog.debug()) {
            TLog.d(TAG, "[onOpenImmersiveAdFailed4] reason:" + reason);
        }
    }

    /**
     * Same reporting as the ICommonAd form, but with the id and log extra passed directly. The
     * failure paths in this class use this form. The 4001 abort and a null Intent do not go
     * through it.
     */
    private static void onOpenImmersiveAdFailed(Context context, long adId, String logExtra, long reason,
                                   JSONObject monitorExtra) {
        MonitorToutiao.monitorStatusRate("tt_immersive_ad_status", (int) reason, monitorExtra);

        MobAdClickCombiner.onAdEvent(context, "detail_immersion_ad", "web_page", adId,
                reason, logExtra, 1);

        if (TLog.debug()) {
            TLog.d(TAG, "[onOpenImmersiveAdFailed5] reason:" + reason);
        }
    }

    /**
     * Builds the monitor payload from ad_id and log_extra only, because siteId is accepted but
     * never written. putOpt leaves out a null log extra. If a JSON error occurs, null is returned,
     * and callers pass that null straight to the monitor.
     */
    private static JSONObject generateMonitorExtra(long adId, String logExtra, String siteId) {
        JSONObject monitorExtra = null;
        try {
            monitorExtra = new JSONObject();
            monitorExtra.putOpt("ad_id", adId);
            monitorExtra.putOpt("log_extra", logExtra);
        } catch (JSONException e) {
            TLog.e(TAG, "[generateMonitorExtra] json op error. ", e);
            monitorExtra = null;
        }
        return monitorExtra;
    }

    /**
     * Sends a preload_ratio event with how many images the site needs preloaded and how many are
     * already preloaded. If writing the JSON fails, the event is still sent with whatever fields
     * were added before the error.
     */
    private static void sendPreloadRatioEvent(long adId, String logExtra, String siteId) {
        JSONObject adExtra = new JSONObject();
        PreloadImmersiveAdManager preloadImmersiveAdManager = PreloadImmersiveAdManager
                .getInstance();
        try {
            adExtra.put("total_resource",
                    preloadImmersiveAdManager.getNeedPreloadImageCount(siteId));
            adExtra.put("current_resource",
                    preloadImmersiveAdManager.getPreloadedImageCount(siteId));
        } catch (JSONException e) {
            TLog.e(TAG, "[sendPreloadRatioEvent] json op error. ", e);
        }
        AdEventModel.Builder modelBuilder = new AdEventModel.Builder();
        AdEventModel model = modelBuilder.setTag("detail_immersion_ad")
                .setLabel("preload_ratio")
                .setAdId(adId)
                .setLogExtra(logExtra)
                .setAdExtraData(adExtra)
                .build();
        MobAdClickCombiner.onAdEvent(model);
    }

    /*-----------------------------  Immersive Open Util begin  ------------------------------ */

    public static boolean tryOpenImmersiveAd(FeedAd ad, Context context, int position,
                                      ImageView imageView, ImageInfo imageInfo) {
        boolean handled = false;
        // Same as the six-argument form with a null button info, so the ad must report isCanvas()
        // to be opened.
        handled = tryOpenImmersiveAd(ad, context, position, imageView, imageInfo, null);
        return handled;
    }

    /**
     * Gatekeeper for FeedAd callers: returns false without reporting anything for a null context
     * or ad, or an invalid ad. Without a button, the ad itself must be a canvas ad. With a button,
     * the ad must be an action-button canvas ad, and the button's site id replaces the ad's own.
     */
    public static boolean tryOpenImmersiveAd(FeedAd ad, Context context, int position,
                                             ImageView imageView, ImageInfo imageInfo,
                                             ImmersiveButtonInfo buttonInfo) {
        if (context == null || ad == null) {
            return false;
        }
        boolean handled = false;
        if (!ad.isValid()) {
            return false;
        }
        if (buttonInfo == null && !ad.isCanvas()) {
            return false;
        }
        if (buttonInfo != null && !ad.isActionButtonCanvas()) {
            return false;
        }
        String siteId = buttonInfo == null ? ad.getSiteId() : buttonInfo.getSiteId();
        handled = tryOpenImmersiveAd(context, ad.getId(), ad.getLogExtra(), siteId,
                ad.getFeedAdCacheData(), ad.getTransitionCanvasInfo(), position, imageView, imageInfo,
                ad, buttonInfo);
        return handled;
    }

    /**
     * Returns true only after startActivity has been called. Every earlier exit returns false, and
     * all but two report a status code. The monitorExtra built first is reused by every report, so
     * all statuses for one attempt share the same ad_id and log_extra.
     */
    public static boolean tryOpenImmersiveAd(Context context, long adId, String logExtra, String siteId,
                                             FeedAdCacheData feedAdCacheData,
                                             TransitionCanvasInfo transitionCanvasInfo,
                                             int position, ImageView imageView,
                                             ImageInfo imageInfo, FeedAd ad, ImmersiveButtonInfo buttonInfo) {
        boolean handled = false;
        JSONObject monitorExtra = generateMonitorExtra(adId, logExtra, siteId);
        IReactDepend reactDepend = ModuleManager.getModuleOrNull(IReactDepend.class);
        // With no React module available, the status is the fixed code 2000.
        if (reactDepend == null) {
            onOpenImmersiveAdFailed(context, adId, logExtra, 2000, monitorExtra);
            return false;
        }
        ReactErrorInfo reactErrorInfo = new ReactErrorInfo();
        // A disabled Canvas bundle reports the code that isModuleBundleEnabled wrote into
        // reactErrorInfo.
        if (!reactDepend.isModuleBundleEnabled("Canvas", reactErrorInfo)) {
            onOpenImmersiveAdFailed(context, adId, logExtra, reactErrorInfo.mErrorCode, monitorExtra);
            return false;
        }
        ImmersiveAdErrorInfo errorInfo = new ImmersiveAdErrorInfo();
        // The preload control value defaults to 2 and is replaced by the settings value whenever
        // AdPreloadResource is present. It is passed into getImmersiveAd.
        int preloadCtrStatus = 2;
        int immersiveAdStatus = 0;
        AdPreloadResource adPreloadResource = SettingsManager.obtain(AdSettings.class).getAdPreloadResource();
        if (adPreloadResource != null) {
            preloadCtrStatus = adPreloadResource.canvasPreloadCtr;
        }
        ImmersiveAdData immersiveAdPreloadData = ImmersiveAdManager.getImmersiveAd(siteId, errorInfo, preloadCtrStatus);
        // No preloaded layout for the site: the error code that getImmersiveAd left in errorInfo
        // is mapped to 2006, 2007 or 2008 by getErrorCodeFromImmersiveAdErrorInfo.
        if (immersiveAdPreloadData == null) {
            TLog.w(TAG, "[tryOpenImmersiveAd] ImmersiveAdPreloadData is null.");
            onOpenImmersiveAdFailed(context, adId, logExtra,
                    getErrorCodeFromImmersiveAdErrorInfo(errorInfo), monitorExtra);
            return false;
        }

        /**
         * 注意!
         * Intent 请通过Intent reactDepend.createReactIntent(context, "Canvas");来获取！
         * **/
        Intent intent = reactDepend.createReactIntent(context, "Canvas");
        // A null Intent ends the attempt silently, with no status report.
        if (intent == null) {
            return false;
        }
        // Binds the transition view to the Canvas module before any later check can abort. The
        // 4001 exit below therefore returns after this binding has already happened.
        reactDepend.bindTransitionView(
                "Canvas", imageView,
                R.id.tag_image_info, R.id.from_immersive_tag, imageInfo);

        // Default animation type by position: 1 gives 1, 4 gives 2, and any other position gives
        // 0. getAnimationStyle may still replace it.
        int animType = 0;
        if (position == 1) {
            animType = 1;
        } else if (position == 4) {
            animType = 2;
        }

        String createData = null;
        // Feed data is built only for positions 1, 4 and 5. Position 5 passes an empty JSONObject
        // as the panorama monitor object, and other positions leave createData null. When the
        // layout has no create data, the type falls back to 0.
        if (immersiveAdPreloadData.hasCreateData()) {
            if (position == 1) {
                createData = getCreativeFeedData(feedAdCacheData, imageInfo, position, null);
            } else if (position == 4) {
                createData = getCreativeFeedData(feedAdCacheData, imageInfo, position, null);
            } else if (position == 5) {
                createData = getCreativeFeedData(feedAdCacheData, imageInfo, position, new JSONObject());
            }
        } else {
            animType = 0;
        }

        // A canvas style of 3 needs the animation logo image already downloaded. Otherwise 4001 is
        // reported and the open is abandoned, even though the layout is available.
        immersiveAdStatus = getAnimationStyle(transitionCanvasInfo, animType, monitorExtra);
        if (immersiveAdStatus == 3) {
            boolean enlargeAnimation = isEnableEnlargeAnimation(transitionCanvasInfo);
            if (!enlargeAnimation) {
                MonitorToutiao.monitorStatusRate("tt_immersive_ad_status", 4001, monitorExtra);
                return false;
            }
        }
        // bindImmersiveModel reads the FeedAd directly, so this path expects a non-null ad.
        bindImmersiveModel(intent, ad, immersiveAdPreloadData, createData, siteId, buttonInfo);
        ImageInfo logoImageInfo = getLogoImageInfo(transitionCanvasInfo);
        ImageView animSourceView = null;
        // Only positions 1 and 4 pass a source view on. For other positions bindImageDetails
        // returns at once, and the Intent gets no image or bounds extras.
        if (position == 1 || position == 4) {
            animSourceView = imageView;
        }
        bindImageDetails(intent, imageInfo, logoImageInfo, animSourceView, immersiveAdStatus);
        // The view is marked before the activity starts, so the opened page can take it from
        // ImmersiveAdSharedElementHolder. A null imageView is ignored there.
        ImmersiveAdSharedElementHolder.markSharedElement(imageView);
        context.startActivity(intent);
        handled = true;
        sendPreloadRatioEvent(adId, logExtra, siteId);
        MonitorToutiao.monitorStatusRate("tt_immersive_ad_status", 1000, monitorExtra);
        return handled;
    }

    /**
     * True only when canvas info exists and its animation logo URL is reported as downloaded by
     * PreloadAnimationImageManager. A null canvas info gives false.
     */
    private static boolean isEnableEnlargeAnimation(@Nullable TransitionCanvasInfo canvasInfo) {
        boolean enlargeAnimation = false;
        if (canvasInfo != null) {
            String imageUrl = canvasInfo.animationLogoUrl;
            enlargeAnimation = PreloadAnimationImageManager.getInstance().isImageDownloaded(imageUrl);
        }
        return enlargeAnimation;
    }

    /**
     * Builds an ImageInfo for the animation logo whose Image points at the locally preloaded file.
     * Width and height come from the preload manager and are set on both objects. Returns null for
     * missing canvas info or an empty logo URL.
     */
    private static ImageInfo getLogoImageInfo(@Nullable TransitionCanvasInfo canvasInfo) {
        ImageInfo logoImageInfo = null;
        if (canvasInfo != null) {
            String imageUrl = canvasInfo.animationLogoUrl;
            if (!TextUtils.isEmpty(imageUrl)) {
                int width = PreloadAnimationImageManager.getInstance().getLogoWidth(imageUrl);
                int height = PreloadAnimationImageManager.getInstance().getLogoHeight(imageUrl);
                logoImageInfo = new ImageInfo(imageUrl, "", width, height);
                String logoLocalPath = PreloadAnimationImageManager.getInstance()
                        .getLogoLocalPath(imageUrl);
                Image image = new Image(logoLocalPath, 0);
                image.width = width;
                image.height = height;
                logoImageInfo.mImage = image;
            }
        }
        return logoImageInfo;
    }

    /**
     * Maps the server's canvas style to the internal style: 3 to 3, 1 to 5, 2 to 4. Any other
     * value keeps defaultType. For example, canvas style 1 with defaultType 2 returns 5. A
     * recognised style also reports status 4002. The three outputs are exactly the set accepted by
     * isAnimationStyle.
     */
    private static int getAnimationStyle(@Nullable TransitionCanvasInfo canvasInfo, int defaultType,
                                         @Nullable JSONObject monitorExtra) {
        int animationStyle = defaultType;
        boolean isValid = false;
        if (canvasInfo != null) {
            if (canvasInfo.animationStyle == 3) {
                animationStyle = 3;
                isValid = true;
            } else if (canvasInfo.animationStyle == 1) {
                animationStyle = 5;
                isValid = true;
            } else if (canvasInfo.animationStyle == 2) {
                animationStyle = 4;
                isValid = true;
            }
            if (isValid) {
                MonitorToutiao.monitorStatusRate("tt_immersive_ad_status", 4002, monitorExtra);
            }
        }
        return animationStyle;
    }

    /**
     * Maps getImmersiveAd's error: 0 becomes 2007, 1 becomes 2008, and every other value becomes
     * 2006.
     */
    public static int getErrorCodeFromImmersiveAdErrorInfo(ImmersiveAdErrorInfo info) {
        int errorCode = 2006;
        switch (info.mErrorCode) {
            case 0:
                errorCode = 2007;
                break;
            case 1:
                errorCode = 2008;
                break;
            default:
                break;
        }
        return errorCode;
    }

    /**
     * Prefers video data: an article with video, a non-empty MV id and video image info give video
     * JSON built from that image's size, URL and video URI. Otherwise the card image decides:
     * position 4 gives panorama JSON, 5 gives GL panorama JSON with monitorExtra, and anything
     * else gives default image JSON. Returns null when neither source applies.
     */
    private static String getCreativeFeedData(FeedAdCacheData feedAdCacheData, ImageInfo imageInfo,
                                              int position, JSONObject monitorExtra) {
        String createData = null;
        if (feedAdCacheData != null && feedAdCacheData.isArticleNotNull()) {
            boolean articleHasVideo = feedAdCacheData.isArticleHasVideo();
            if (articleHasVideo) {
                String articleMVId = feedAdCacheData.getArticleMVId();
                if (!StringUtils.isEmpty(articleMVId)) {
                    ImageInfo videoImageInfo = feedAdCacheData
                            .getArticleVideoImageInfo();
                    if (videoImageInfo != null) {
                        int imageWidth = videoImageInfo.mWidth;
                        int imageHeight = videoImageInfo.mHeight;
                        String imageUrl = videoImageInfo.mImage.url;
                        String videoUrl = videoImageInfo.mUri;
                        createData = ImmersiveExtraDataHelper.makeVideoJson(articleMVId,
                                imageWidth, imageHeight, imageUrl, videoUrl);
                    }
                }
            }
        }
        // The image fallback also runs when the video helper returned an empty string, not only
        // when the video path was skipped.
        if (StringUtils.isEmpty(createData)) {
            if (imageInfo != null && imageInfo.mImage != null) {
                int imageWidth = imageInfo.mWidth;
                int imageHeight = imageInfo.mHeight;
                String imageUrl = imageInfo.mImage.url;
                if (position == 4) {
                    createData = ImmersiveExtraDataHelper.makePanoramaJson(imageUrl, imageWidth,
                            imageHeight);
                } else if (position == 5) {
                    createData = ImmersiveExtraDataHelper.makeGLPanoramaJson(imageUrl, imageWidth,
                            imageHeight, monitorExtra);
                } else {
                    createData = ImmersiveExtraDataHelper.makeDefaultImageJson(imageUrl,
                            imageWidth, imageHeight);
                }
            }
        }
        return createData;
    }


    /**
     * Builds the ImmersiveModel from the ad, the preloaded layout and root colour, the create data
     * and the site id, and stores it under BUNDLE_IMMERSIVE_MODEL. An ad with an article supplies
     * group id, item id, article URL and article share content. Without an article, the ad's web
     * URL and app-ad share content are used.
     */
    private static void bindImmersiveModel(@NonNull Intent intent, @NonNull FeedAd ad,
                                           @NonNull ImmersiveAdData immersiveAdPreloadData,
                                           String createData, String siteId, ImmersiveButtonInfo buttonInfo) {
        Long adId = ad.getId();
        //string类型的logExtra不应该转换为long类型。
        String logExtra = ad.getLogExtra();
        ImmersiveModel.Builder builder = new ImmersiveModel.Builder()
                .adId(adId).logExtra(logExtra).siteId(siteId)
                .layoutStr(immersiveAdPreloadData.getLayoutJson())
                .rootColor(immersiveAdPreloadData.getRootViewColor())
                .createData(createData);
        FeedAdCacheData feedAdCacheData = ad.getFeedAdCacheData();
        ImmersiveModel.ImmersiveAdShareContent shareContent = null;
        if (feedAdCacheData != null && feedAdCacheData.isArticleNotNull()) {
            builder.groupId(feedAdCacheData.getArticleGroupId())
                    .itemId(feedAdCacheData.getArticleItemId())
                    .webUrl(feedAdCacheData.getArticleUrl());
            shareContent = ImmersiveModel.ImmersiveAdShareContent.buildWithArticle(ad);
        } else if (ad != null) {
            builder.webUrl(ad.getWebUrl());
            shareContent = ImmersiveModel.ImmersiveAdShareContent.buildWithAppAd(ad);
        }
        // Applied last, so a button's web URL wins over whichever URL was set above. It becomes
        // the share target too when share content exists.
        if (buttonInfo != null) {
            String webUrl = buttonInfo.getWebUrl();
            builder.webUrl(webUrl);
            if (shareContent != null) {
                shareContent.mTargetUrl = webUrl;
            }
        }
        builder.immersiveShareContent(shareContent);
        ImmersiveModel model = builder.build();
        intent.putExtra("BUNDLE_IMMERSIVE_MODEL", model);
    }

    /**
     * Does nothing for a null view. For animation styles 3, 4 and 5 it first adds the view's
     * on-screen bounds and, for an Activity context, the decor view size as window bounds, and
     * records whether the screen has a notch. Every non-null view then gets its window position,
     * size, visible rect, image infos and style.
     */
    private static void bindImageDetails(Intent intent, ImageInfo imageInfo, ImageInfo logoImageInfo,
                                  ImageView imageView, int animStyle) {
        if (imageView == null) {
            return;
        }
        if (isAnimationStyle(animStyle)) {
            int[] location = new int[2];
            imageView.getLocationOnScreen(location);
            intent.putExtra("KEY_IMAGE_BOUND", new Rect(location[0], location[1],
                    location[0] + imageView.getWidth(),
                    location[1] + imageView.getHeight()));
            Context context = imageView.getContext();
            if (context instanceof Activity) {
                Window window = ((Activity) context).getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        intent.putExtra("KEY_WINDOW_BOUND",
                                new Rect(0, 0, decorView.getWidth(), decorView.getHeight()));
                    }
                }
            }
            PreloadAnimationImageManager.getInstance()
                    .saveHasNotchInScreen(DisplayCutoutUtil.hasNotchInScreen(imageView));
        }
        // These are window coordinates, unlike the on-screen coordinates used for KEY_IMAGE_BOUND.
        // Both are sent, and they differ by the window's own offset on the screen.
        int[] location = new int[2];
        imageView.getLocationInWindow(location);
        Rect outRect = new Rect();
        imageView.getGlobalVisibleRect(outRect);
        intent.putExtra("IMAGE_FILE_KEY", imageInfo);
        intent.putExtra("KEY_LOGO_IMAGE", logoImageInfo);
        intent.putExtra("KEY_THUMBNAIL_INIT_LEFT_POSITION", location[0]);
        intent.putExtra("KEY_THUMBNAIL_INIT_TOP_POSITION", location[1]);
        intent.putExtra("KEY_THUMBNAIL_INIT_WIDTH", imageView.getWidth());
        intent.putExtra("KEY_THUMBNAIL_INIT_HEIGHT", imageView.getHeight());
        intent.putExtra("KEY_VISIBLE_RECT", outRect);
        intent.putExtra("KEY_ANIM_STYLE", animStyle);
        if (imageView instanceof PanoramaImageView) {
            PanoramaImageView panoramaImageView = (PanoramaImageView) imageView;
            PanoramaImageView.GyroscopeInfo gyroscopeInfo = panoramaImageView.getGyroscopeInfo();
            float scale = panoramaImageView.getScale();
            // Offset is the remaining gyroscope travel scaled to pixels. For example, a maximum of
            // 100, a current offset of 40 and a scale of 1.5 give (100 - 40) * 1.5 = 90, truncated
            // to int.
            int offsetX = (int) (((gyroscopeInfo.mMaxHorizontalOffset - gyroscopeInfo.mCurrentOffsetX) * scale));
            int offsetY = (int) (((gyroscopeInfo.mMaxVerticalOffset - gyroscopeInfo.mCurrentOffsetY) * scale));
            intent.putExtra("KEY_OFFSETX", offsetX);
            intent.putExtra("KEY_OFFSETY", offsetY);
            intent.putExtra("KEY_REAL_IMAGE_WIDTH", imageView.getDrawable().getIntrinsicWidth());
            intent.putExtra("KEY_REAL_IMAGE_HEIGHT", imageView.getDrawable().getIntrinsicHeight());
        }
    }

    /**
     * Exactly the three values getAnimationStyle can produce from a recognised canvas style.
     * Defaults 0, 1 and 2 are not animation styles.
     */
    private static boolean isAnimationStyle(int animStyle) {
        return animStyle == 3 || animStyle == 5 || animStyle == 4;
    }

    /*-------------------------------- ImmersiveOpenner begin---------------------------------*/

    public static IBeautyDetailOpenner buildImmersiveOpenner(final CellRef cellRef,
                                                             final DockerListContext categoryContext,
                                                             final int position,
                                                             final AsyncImageView imageView,
                                                             final ImageInfo imageInfo) {
        // The FeedAd is read from the cell when tryOpenBeautyDetail runs, not when the opener is
        // built. A missing cell, a missing ad or a non-canvas ad returns false without reporting.
        // The list context is passed as the Context.
        IBeautyDetailOpenner detailOpenner = new IBeautyDetailOpenner() {
            @Override
            public boolean tryOpenBeautyDetail() {
                boolean handled = false;
                if (cellRef == null) {
                    return handled;
                }
                FeedAd ad = cellRef.stashPop(FeedAd.class);
                if (ad == null) {
                    return handled;
                }
                if (!ad.isCanvas()) {
                    return handled;
                }
                handled = ImmersiveAdOpenner.tryOpenImmersiveAd(ad, categoryContext, position,
                        imageView, imageInfo);
                return handled;
            }
        };
        return detailOpenner;
    }

    /**
     * Tries the immersive page only for a canvas ad, with source used as the position. On success
     * only the click event is sent. On failure, or for a non-canvas ad, the ad goes to the
     * ordinary web-ad handler with the same configure. A null ad does nothing.
     */
    public static void handleWebItemAdWithImmersiveAd(Context context, FeedAd feedAd, boolean isEmbeddedAd,
                                                      AdsAppItemUtils.AppItemClickConfigure configure, int source,
                                                      ImageView imageView, ImageInfo imageInfo) {
        boolean handleSuc = false;
        if (feedAd != null && feedAd.isCanvas()) {
            handleSuc = tryOpenImmersiveAd(feedAd, context, source, imageView, imageInfo);
        }
        if (handleSuc) {
            if (configure != null) {
                configure.sendClickEvent();
            }
        } else if (feedAd != null) {
            // 处理普通的网页类广告,但沉浸式广告需要特与常规广告区分开
            AdsAppItemUtils.handleWebItemAd(context, feedAd.getOpenUrlList(), feedAd.getOpenUrl(),
                    feedAd.getMicroAppUrl(), feedAd.getWebUrl(), feedAd.getWebTitle(),
                    feedAd.getOrientation(), isEmbeddedAd, null, configure);
        }
    }

    /**
     * The click configuration is built before the attempt so that both outcomes use it. The view
     * and image info are null, so no image extras are added and the shared-element mark is
     * ignored. On failure the button's open URLs and web URL are used with the ad's title, always
     * as embedded.
     */
    public static void handleWebItemAdWithImmersiveButtonAd(Context context,
                                                            CellRef data,
                                                            int position,
                                                            ImmersiveButtonInfo info) {
        FeedAd feedAd = data != null ? data.stashPop(FeedAd.class) : null;
        if (feedAd == null) {
            return;
        }
        BaseAdEventModel adEventModel = AdEventModelFactory.createClickEventModel(feedAd);
        AdsAppItemUtils.AppItemClickConfigure configure = new AdsAppItemUtils.AppItemClickConfigure.Builder()
                .setAdEventModel(adEventModel)
                .setClickLabel("click")
                .setTag("embeded_ad")
                .setInterceptFlag(feedAd.getInterceptFlag())
                .setSource(feedAd != null ? data.mSource : null)
                .setLandingPageStyle(feedAd.getAdLandingPageStyle())
                .setSiteId(feedAd.getSiteId())
                .setItemId(data.article.getItemId())
                .setGroupId(data.article.getGroupId())
                .setAggrType(data.article.getAggrType())
                .setAdCategory(feedAd.getAdCategory())
                .setSiteId(info.getSiteId())
                .setIsDisableDownloadDialog(feedAd.isDisableDownloadDialog())
                .build();
        boolean handled = tryOpenImmersiveAd(feedAd, context, position, null, null, info);
        if (handled) {
            configure.sendClickEvent();
            return;
        }
        AdsAppItemUtils.handleWebItemAd(context, info.getOpenUrlList(), info.getOpenUrl(),
                info.getWebUrl(), feedAd.getWebTitle(),
                feedAd.getOrientation(), true, configure);
    }

    /**
     * Cold-start path with no source view: it sends no create data, image geometry or transition,
     * and builds monitor data without a site id. The model carries only id, log extra, share
     * content and layout. Returns true only after startActivity, and a missing React module
     * reports 2000 at the end.
     */
    public static boolean tryOpenImmersiveAd(
            Context context,
            long adId,
            String logExtra,
            ImmersiveModel.ImmersiveAdShareContent shareContent, String siteId, boolean isFromColdStart) {
        boolean handled = false;
        ImmersiveAdErrorInfo errorInfo = new ImmersiveAdErrorInfo();
        IReactDepend reactDepend = ModuleManager.getModuleOrNull(IReactDepend.class);
        JSONObject monitorExtra = generateMonitorExtra(adId, logExtra, "");
        if (reactDepend != null) {
            ReactErrorInfo reactErrorInfo = new ReactErrorInfo();
            if (!reactDepend.isModuleBundleEnabled("Canvas", reactErrorInfo)) {
                onOpenImmersiveAdFailed(context, adId, logExtra, reactErrorInfo.mErrorCode, monitorExtra);
                return false;
            }
            int preloadCtrStatus = 2;
            AdPreloadResource adPreloadResource = SettingsManager.obtain(AdSettings.class)
                    .getAdPreloadResource();
            if (adPreloadResource != null) {
                preloadCtrStatus = adPreloadResource.canvasPreloadCtr;
            }
            ImmersiveAdData immersiveAdPreloadData = ImmersiveAdManager
                    .getImmersiveAd(siteId, errorInfo, preloadCtrStatus);
            if (immersiveAdPreloadData == null) {
                TLog.w(TAG, "ImmersiveAdPreloadData is null.");
                onOpenImmersiveAdFailed(context, adId, logExtra,
                        getErrorCodeFromImmersiveAdErrorInfo(errorInfo), monitorExtra);
                return false;
            }
            ImmersiveModel model = new ImmersiveModel.Builder().adId(adId).logExtra(logExtra)
                    .immersiveShareContent(shareContent)
                    .rootColor(immersiveAdPreloadData.getRootViewColor())
                    .layoutStr(immersiveAdPreloadData.getLayoutJson()).build();
            Intent intent = reactDepend.createReactIntent(context, "Canvas");
            if (intent == null) {
                return false;
            }
            intent.putExtra("BUNDLE_IMMERSIVE_MODEL", model);
            intent.putExtra("KEY_IS_FROM_COLD_START", isFromColdStart);
            // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context
            // that is not an Activity, which a cold-start caller may pass.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            handled = true;
            sendPreloadRatioEvent(adId, logExtra, siteId);
            MonitorToutiao.monitorStatusRate("tt_immersive_ad_status", 1000, monitorExtra);
        } else {
            long statusCode = 2000;
            onOpenImmersiveAdFailed(context, adId, logExtra, statusCode, monitorExtra);
        }
        return handled;
    }
}
