/*
 * Routes ad clicks to the right destination and records tracking events for each outcome. A click
 * first has macros from the ad's log extra substituted into its URLs by replaceUrl. It then tries
 * each entry of an open-URL list, then the single open URL (an SDK launch or a deep link through
 * IAdService), then a micro-app URL, and finally a landing page built from the web URL.
 * AppItemClickConfigure carries the event model and landing-page parameters along this chain and
 * sends the label-specific events. Other entry points parse and show simple AdsAppItem prompts,
 * open commodity pages by source type, and decide whether feed or related video ads should launch
 * an installed app, optionally behind a confirmation dialog.
 */
package com.ss.android.ad.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.article.common.model.ad.feed.FeedAd;
import com.bytedance.article.common.monitor.stack.ExceptionMonitor;
import com.bytedance.article.dex.impl.CommodityJDDependManager;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.news.splitter.Splitter;
import com.bytedance.services.ad.api.IAdService;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ss.android.ad.AdConstants;
import com.ss.android.ad.AdDependManager;
import com.ss.android.ad.R;
import com.ss.android.ad.helper.DeeplinkInterceptHepler;
import com.ss.android.ad.immersevideo.ImmerseAdVideoHelper;
import com.ss.android.ad.manager.DeepLinkEventManager;
import com.ss.android.ad.microapp.MicroAppGameUtils;
import com.ss.android.ad.model.AdEventDispatcher;
import com.ss.android.ad.model.AdsAppItem;
import com.ss.android.ad.model.BaseCommonAd;
import com.ss.android.ad.model.CreativeAd;
import com.ss.android.ad.model.TrackUrlInfo;
import com.ss.android.ad.model.event.AdEventModelFactory;
import com.ss.android.ad.model.event.BaseAdEventModel;
import com.ss.android.ad.model.event.DetailAdExtModel;
import com.ss.android.ad.paster.PasterDialog;
import com.ss.android.ad.settings.AdSettings;
import com.ss.android.ad.settings.AdSettingsConfig;
import com.ss.android.article.base.feature.feed.docker.DockerListContext;
import com.ss.android.article.base.feature.feed.view.AdOpenAppDialog;
import com.ss.android.common.ad.MobAdClickCombiner;
import com.ss.android.common.app.permission.PermissionsManager;
import com.ss.android.common.app.permission.PermissionsResultAction;
import com.ss.android.common.dialog.AlertDialog;
import com.ss.android.common.lib.MobClickCombiner;
import com.ss.android.common.util.HttpUtils;
import com.ss.android.common.util.ToolUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.dex.party.ad.TUnionAdapter;
import com.ss.android.image.Image;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.theme.ThemeConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App自定义Item模块
 *
 */
public class AdsAppItemUtils {

    /**
     * Values accepted for the JSON "type" field in parse; any other value makes parse return null,
     * and show branches on TYPE_WEB to choose between opening a page and building a dialog.
     */
    public static final String TYPE_APP = "app";
    public static final String TYPE_WEB = "web";
    public static final String KEY_NO_UPDATE_NOTIFY = "tips";

    /**
     * Source type codes read by openCommodityPage: SOURCE_TYPE_JD selects one launcher, TMALL,
     * TAOBAO and JHS share the launcher gated by tb_pkg_name, and any other code goes straight to
     * the web page.
     */
    public static final int SOURCE_TYPE_TMALL = 1;
    public static final int SOURCE_TYPE_TAOBAO = 2;
    public static final int SOURCE_TYPE_JD = 3;
    public static final int SOURCE_TYPE_JHS = 6;

    /**
     * Package names checked with ToolUtils.isInstalledApp before a URL is handed to an
     * app-specific launcher; tb_pkg_name gates both callSDKByUri and openCommodityPage.
     */
    private static final String tb_pkg_name = "com.taobao.taobao";
    private static final String jd_pkg_name = "com.jingdong.app.mall";

    /**
     * Log tag taken from the AdsAppItem model class name, not from this class.
     */
    private static final String TAG = AdsAppItem.class.getSimpleName();

    /**
     * Callback used by feedAdOpenApp and tryOpenApp: onOpenAppFail fires when feedAdOpenApp
     * launches nothing and its caller passed shouldOpen false, and onOpenCancel fires whenever the
     * open-app dialog is cancelled.
     */
    public interface AdsOpenAppListener{
        void onOpenAppFail();
        void onOpenCancel();
    }

    /**
     * Immutable click context passed through the open chain; it can only be created through
     * Builder, and the outer class's private helpers read its fields directly. When mAdEventModel
     * is null those helpers ignore the ad id, log extra and landing-page fields and use defaults
     * such as ad id 0 and an empty log extra.
     */
    public static class AppItemClickConfigure {
        private String mTag;
        private String mClickLabel;
        private BaseAdEventModel mAdEventModel;
        private String mSource;
        private int mInterceptFlag;
        private int mLandingPageStyle;
        private boolean mDisableDownloadDialog;
        private long mItemId;
        private long mGroupId;
        private int mAggrType;
        private int mAdCategory;
        private String mSiteId;

        /**
         * May stay null when the builder never sets it; it is handed unchanged to every event sent
         * through sendAdEvent.
         */
        private Map<String, Object> mEventMap;//提供给特殊广告自己定义额外event参数

        private boolean isAdNeedMagicOperation;// feed广告是否需要做magic操作
        private boolean mIsFromDynamicAd; //是否来自动态广告
        private boolean mIsFromDetail; //是否来自详情页

        /**
         * Copies each builder field once; the event map is shared by reference with the builder,
         * so later changes to that map show up in events.
         */
        private AppItemClickConfigure(Builder builder) {
            this.mTag = builder.mTag;
            this.mClickLabel = builder.mClickLabel;
            this.mAdEventModel = builder.mAdEventModel;
            this.mSource = builder.mSource;
            this.mInterceptFlag = builder.mInterceptFlag;
            this.mLandingPageStyle = builder.mLandingPageStyle;
            this.mItemId = builder.mItemId;
            this.mGroupId = builder.mGroupId;
            this.mAggrType = builder.mAggrType;
            this.mAdCategory = builder.mAdCategory;
            this.mSiteId = builder.mSiteId;
            this.mDisableDownloadDialog = builder.mDisableDownloadDialog;
            this.mEventMap = builder.mEventMap;
            this.isAdNeedMagicOperation = builder.isAdNeedMagicOperation;
            this.mIsFromDynamicAd = builder.mIsFromDynamicAd;
            this.mIsFromDetail = builder.mIsFromDetail;
        }

        public BaseAdEventModel getAdEventModel() {
            return mAdEventModel;
        }

        public int getInterceptFlag() {
            return mInterceptFlag;
        }

        /**
         * Each send*Event method forwards a fixed label to sendAdEvent with this configure's tag
         * and event map; an empty tag becomes embeded_ad there, and since none of these labels is
         * "click" they go through the no-charge event path.
         */
        public void sendOpenByAppEvent() {
            sendAdEvent(mAdEventModel, mTag, "open_url_app", mEventMap);
        }

        public void sendSdkH5Event() {
            sendAdEvent(mAdEventModel, mTag, "sdk_h5", mEventMap);
        }

        public void sendStartSdkEvent() {
            sendAdEvent(mAdEventModel, mTag, "sdk_app", mEventMap);
        }

        public void sendOpenUrlH5Event() {
            sendAdEvent(mAdEventModel, mTag, "open_url_h5", mEventMap);
        }

        public void sendOpenUrlAbNormalEvent() {
            sendAdEvent(mAdEventModel, mTag, "open_url_abnormal", mEventMap);
        }

        /**
         * Sends nothing when no click label was set. If the event model has click-specific extra
         * data, that data is appended to the extra data of a copy made with BaseAdEventModel.copy,
         * and the copy is sent in place of mAdEventModel. A label of "click" goes through
         * sendClickAdEvent in sendAdEvent, any other label through sendNoChargeClickEvent.
         */
        public void sendClickEvent() {
            if (!StringUtils.isEmpty(mClickLabel)) {
                JSONObject jsonObject = mAdEventModel.getAdExtraData4Click();
                BaseAdEventModel clickAdEventModel = null;
                if (jsonObject != null) {
                    clickAdEventModel = BaseAdEventModel.copy(mAdEventModel);
                    JSONObject resultExtra = DetailAdExtModel.appendToAdExtraData(jsonObject, clickAdEventModel.getAdExtraData());
                    clickAdEventModel.setAdExtraData(resultExtra);
                }
                sendAdEvent(clickAdEventModel != null? clickAdEventModel : mAdEventModel, mTag, mClickLabel, mEventMap);
            }
        }

        //feed广告是否需要做magic操作
        public boolean isAdNeedMagicOperation() {
            return isAdNeedMagicOperation;
        }

        /**
         * Fluent builder; every setter returns this, and unset fields keep Java defaults (null, 0,
         * false), which the open helpers read as no intercept flag, default landing-page style,
         * zero ids and no extra events.
         */
        public static final class Builder {
            private String mTag;
            private String mClickLabel;
            private BaseAdEventModel mAdEventModel;
            private String mSource;
            private int mInterceptFlag;
            private int mLandingPageStyle;
            private boolean mDisableDownloadDialog;
            private long mItemId;
            private long mGroupId;
            private int mAggrType;
            private int mAdCategory;
            private boolean isAdNeedMagicOperation;
            private String mSiteId;
            private Map<String, Object> mEventMap;//提供给特殊广告自己定义额外event参数
            private boolean mIsFromDynamicAd;
            private boolean mIsFromDetail;

            public Builder() {
            }

            public Builder setTag(String val) {
                mTag = val;
                return this;
            }

            public Builder setClickLabel(String val) {
                mClickLabel = val;
                return this;
            }

            public Builder setAdEventModel(BaseAdEventModel val) {
                mAdEventModel = val;
                return this;
            }

            public Builder setSource(String val) {
                mSource = val;
                return this;
            }

            public Builder setInterceptFlag(int val) {
                mInterceptFlag = val;
                return this;
            }

            public Builder setLandingPageStyle(int val) {
                mLandingPageStyle = val;
                return this;
            }

            public Builder setIsDisableDownloadDialog(boolean val) {
                mDisableDownloadDialog = val;
                return this;
            }

            public Builder setItemId(long val) {
                mItemId = val;
                return this;
            }

            public Builder setGroupId(long val) {
                mGroupId = val;
                return this;
            }

            public Builder setAggrType(int val) {
                mAggrType = val;
                return this;
            }

            public Builder setAdCategory(int val) {
                mAdCategory = val;
                return this;
            }

            public Builder setSiteId(String val) {
                mSiteId = val;
                return this;
            }

            public Builder setEventMap(Map<String, Object> val) {
                mEventMap = val;
                return this;
            }

            public Builder setAdNeedMagicOperation(boolean isAdNeedMagicOperation) {
                this.isAdNeedMagicOperation = isAdNeedMagicOperation;
                return this;
            }

            public Builder setIsFromDynamicAd(boolean val) {
                this.mIsFromDynamicAd = val;
                return this;
            }

            public Builder setIsFromDetail(boolean val) {
                this.mIsFromDetail = val;
                return this;
            }

            /**
             * Each call creates a new configure from the current builder values, so one builder
             * can produce several configures.
             */
            public AppItemClickConfigure build() {
                return new AppItemClickConfigure(this);
            }
        }
    }

    /**
     * Query parameter appended to micro-app URLs by appendMicroAppLabel; its presence anywhere in
     * a URL prevents a second append.
     */
    public static final String KEY_MICRO_APP_LABEL = "AdsAppItemUtilsMicroApp";

    /**
     * "type" is required: getString throws JSONException when it is missing, and a type other than
     * app or web yields null. The other fields use opt getters, so missing strings become "" and
     * missing numbers 0, and the track URLs are pulled from the same JSON object by TrackUrlInfo.
     */
    public static AdsAppItem parse(JSONObject json) throws JSONException {
        String type = json.getString("type");
        if (!TYPE_APP.equals(type) && !TYPE_WEB.equals(type)) {
            return null;
        }
        AdsAppItem item = new AdsAppItem(type);
        item.displayInfo = json.optString("display_info");
        item.rebackInfo = json.optString("display_template");
        item.openUrl = json.optString("open_url");
        item.downloadUrl = json.optString("download_url");
        item.webUrl = json.optString("web_url");
        item.appName = json.optString("app_name");
        item.packName = json.optString("package_name");
        item.displayDuration = json.optLong("display_duration");
        item.mId = json.optLong("id");
        TrackUrlInfo trackUrlInfo = new TrackUrlInfo();
        trackUrlInfo.extractTrackUrlInfoFromJson(json);
        item.trackUrl = trackUrlInfo.mTrackUrl;
        item.trackUrlStr = trackUrlInfo.mTrackUrlStr;
        return item;
    }

    /**
     * Attempts only the open URL, after macro substitution, as a non-whitelisted candidate with
     * swipe on and no micro-app fallback, so the SDK prefix check applies and a failure reports
     * open_url_h5. Returns true only when an app or SDK was started; no landing page is opened
     * here on false, and webUrl is used only as the SDK launch target in callSDKByUri.
     */
    public static boolean handleOpenThirdAppAd(Context context, String openUrl,
                                               String webUrl, AppItemClickConfigure configure) {
        if (context == null) {
            return false;
        }
        if (configure != null && configure.mAdEventModel != null) {
            openUrl = replaceUrl(configure.mAdEventModel.getLogExtra(), openUrl);
            webUrl = replaceUrl(configure.mAdEventModel.getLogExtra(), webUrl);
        }
        return handleOpenByOpenUrl(context, openUrl, webUrl, null, 0, true, false, true, null, configure);
    }

    /**
     * 处理WebItem广告点击
     * 封装实现点击行为及各种分发统计，包括app推广和站外推广。
     */
    public static void handleWebItemAdNoShare(Context context, String openUrl, String webUrl, String webTitle) {
        // hide_more goes in the extra bundle, which openByWebUrl merges into the landing-page
        // intent; orientation is 1, swipe is on and no configure is passed, so no macros are
        // replaced and no events are sent.
        Bundle bundle = new Bundle();
        bundle.putBoolean("hide_more", true);
        handleWebItemAd(context, null, openUrl, webUrl, webTitle, 1, true, bundle, null);
    }

    /**
     * Shorthand for the BaseCommonAd overload with swipe off and no extra bundle.
     */
    public static void handleWebItemAd(Context context, BaseCommonAd commonAd, AppItemClickConfigure configure) {
        handleWebItemAd(context, commonAd, false, null, configure);
    }

    /**
     * 处理WebItem广告点击
     * 封装实现点击行为及各种分发统计，包括app推广和站外推广。
     */
    public static void handleWebItemAd(Context context, BaseCommonAd ad, boolean useSwipe, Bundle extraBundle, AppItemClickConfigure configure) {
        // Unpacks the ad's open-URL list, open URL, micro-app URL, web URL, title and orientation
        // into the full overload; a null ad does nothing.
        if (ad == null) {
            return;
        }
        handleWebItemAd(context, ad.getOpenUrlList(), ad.getOpenUrl(), ad.getMicroAppUrl(), ad.getWebUrl(), ad.getWebTitle(), ad.getOrientation(), useSwipe, extraBundle, configure);
    }

    /**
     * 处理WebItem广告点击
     * 封装实现点击行为及各种分发统计，包括app推广和站外推广。
     */
    public static void handleWebItemAd(Context context, String openUrl, String webUrl, String webTitle, int orientation, boolean useSwipe,
                                       AppItemClickConfigure configure) {
        // Single open URL with no list, micro-app URL or extra bundle; delegates to the full
        // overload.
        handleWebItemAd(context,null ,openUrl,webUrl,webTitle,orientation,useSwipe,null,configure);
    }

    public static void handleWebItemAd(Context context, String openUrl, String microAppUrl, String webUrl, String webTitle, int orientation, boolean useSwipe,
                                       AppItemClickConfigure configure) {
        // Adds a micro-app URL to the single-URL form; no list and no extra bundle.
        handleWebItemAd(context, null,openUrl,microAppUrl,webUrl,webTitle,orientation,useSwipe,null,configure);
    }

    /**
     * 处理WebItem广告点击
     * 封装实现点击行为及各种分发统计，包括app推广和站外推广。
     */
    public static void handleWebItemAd(Context context, List<String> openUrlList, String openUrl, String webUrl,
                                       String webTitle, int orientation, boolean useSwipe,
                                       AppItemClickConfigure configure) {
        handleWebItemAd(context, openUrlList, openUrl, webUrl, webTitle, orientation, useSwipe, null, configure);
    }

    /**
     * 处理WebItem广告点击
     * 封装实现点击行为及各种分发统计，包括app推广和站外推广。
     */
    public static void handleWebItemAd(Context context, String openUrl, String webUrl,
                                       String webTitle, int orientation, boolean useSwipe,Bundle extraBundle,
                                       AppItemClickConfigure configure) {
        // Same as the single-URL form, with an extra bundle merged into the landing-page intent if
        // the flow reaches openByWebUrl.
        handleWebItemAd(context, null, openUrl, webUrl, webTitle, orientation, useSwipe, extraBundle, configure);
    }

    public static void handleWebItemAd(Context context, List<String> openUrlList, String openUrl, String webUrl, String webTitle, int orientation,
                                       boolean useSwipe, Bundle extraBundle, AppItemClickConfigure configure) {
        // No micro-app URL, so the micro-app step of the full overload is skipped and a failed
        // open URL reports open_url_h5.
        handleWebItemAd(context,openUrlList,openUrl,null,webUrl,webTitle,orientation,useSwipe,extraBundle,configure);
    }

    /**
     * 处理WebItem广告点击
     * 封装实现点击行为及各种分发统计，包括app推广和站外推广。
     */
    public static void handleWebItemAd(Context context, List<String> openUrlList, String openUrl, String microAppUrl,
                                       String webUrl, String webTitle, int orientation, boolean useSwipe,
                                       Bundle extraBundle, AppItemClickConfigure configure) {
        // Tries destinations in a fixed order and stops at the first that works: each open-URL
        // list entry, then the plain open URL, then the micro-app URL, then the web landing page.
        // A null context does nothing.
        if (context == null) {
            return;
        }

        // Macros are substituted into the open and web URLs before any attempt, while list entries
        // are used as given. If the list and both URLs are empty a jump failure is reported, but
        // the chain still continues to the micro-app and web steps.
        if (configure != null && configure.mAdEventModel != null) {
            openUrl = replaceUrl(configure.mAdEventModel.getLogExtra(), openUrl);
            webUrl = replaceUrl(configure.mAdEventModel.getLogExtra(), webUrl);
            if (CollectionUtils.isEmpty(openUrlList) &&
                    StringUtils.isEmpty(openUrl) && StringUtils.isEmpty(webUrl)) {
                AdDependManager.inst().monitorJumpFailed("openurl:" + openUrl + "|weburl:" + webUrl, configure.mAdEventModel.getAdId(),
                        configure.mAdEventModel.getLogExtra());
            }
        }
        // Whether a micro-app fallback exists decides if a failed open URL reports open_url_h5 in
        // openByOpenUrl; with a micro-app URL present that event is skipped.
        boolean noMicroAppUrl = TextUtils.isEmpty(microAppUrl);
        if(!CollectionUtils.isEmpty(openUrlList)) {
            for(int i = 0;i < openUrlList.size(); i++) { //按列表顺序尝试拉起第三方应用
                String currentOpenUrl = openUrlList.get(i);
                // List entries are passed as whitelisted, which skips the SDK prefix check in
                // handleOpenByOpenUrl and suppresses the open_url_app, open_url_h5 and
                // open_url_abnormal events in openByOpenUrl.
                if (handleOpenByOpenUrl(context, currentOpenUrl, webUrl, webTitle, orientation, useSwipe, true, noMicroAppUrl, extraBundle, configure)) {
                    if(configure != null && configure.mAdEventModel != null) {
                        Map<String, Object> paramsMap = new HashMap<>();
                        // Reports the 1-based position of the entry that opened, with that entry's
                        // URL; for example, a success on the second entry sends open_url_list "2".
                        paramsMap.put("open_url_list", String.valueOf(i + 1));
                        paramsMap.put("open_url_detail", currentOpenUrl);
                        AdEventDispatcher.sendNoChargeClickEvent(configure.mAdEventModel, "embeded_ad","open_url_list_success",1, paramsMap);
                        // The micro-app game check looks at the single openUrl parameter, not at
                        // the list entry that opened.
                        if (MicroAppGameUtils.isMicroAppGameScheme(openUrl)) {
                            AdEventDispatcher.sendNoChargeClickEvent(configure.mAdEventModel, "embeded_ad", "open_url_microapp", 1);
                        }

                    }
                    return;
                }
            }
            // Reached only when the list was non-empty and no entry opened; both events are sent
            // before the remaining fallbacks run.
            if(configure != null && configure.mAdEventModel != null) {
                AdEventDispatcher.sendNoChargeClickEvent(configure.mAdEventModel, "embeded_ad","open_url_list_fail",1);
                AdEventDispatcher.sendNoChargeClickEvent(configure.mAdEventModel, "embeded_ad", "open_url_list_h5", 1);
            }
        }
        // The plain open URL is not whitelisted, so a URL with the SDK prefix may start through
        // callSDKByUri before the deep-link attempt.
        if (handleOpenByOpenUrl(context, openUrl, webUrl, webTitle, orientation, useSwipe, false, noMicroAppUrl, extraBundle, configure)) {
            if (configure != null && configure.mAdEventModel != null && MicroAppGameUtils.isMicroAppGameScheme(openUrl)) {
                AdEventDispatcher.sendNoChargeClickEvent(configure.mAdEventModel, "embeded_ad", "open_url_microapp", 1);
            }
            return;
        }

        // Micro-app step: ad id, log extra and source from the configure go into the bundle, and
        // the URL gets the micro-app label parameter. A URL with one of the app's own schemes is
        // first offered to Splitter; if the scheme is foreign or Splitter does not handle it, an
        // ACTION_VIEW intent with the same bundle is started. Any exception drops through to the
        // web landing page.
        if (!noMicroAppUrl) {
            try {
                long adId = 0;
                String logExtra = "";
                String source ="";
                if (configure != null && configure.getAdEventModel() != null) {
                    adId = configure.getAdEventModel().getAdId();
                    logExtra = configure.getAdEventModel().getLogExtra();
                    source = configure.mSource;
                }
                final Bundle bundle = new Bundle();
                if (!StringUtils.isEmpty(logExtra)) {
                    bundle.putString("bundle_download_app_log_extra", logExtra);
                }
                if (!TextUtils.isEmpty(source)) {
                    bundle.putString("bundle_source", source);
                }
                bundle.putLong("ad_id", adId);
                final Uri uri = Uri.parse(appendMicroAppLabel(microAppUrl));
                if (!isSelfScheme(uri.getScheme()) || !Splitter.handleUri(context, uri, bundle)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
                configure.sendClickEvent();
                // Logs micro_app_app with the same ad id and log extra that were put into the
                // bundle.
                MobAdClickCombiner.onAdEvent(context, "embeded_ad", "micro_app_app", adId, logExtra, 0);
                return;
            } catch (Exception localException) {
            }
        }

        // Last resort, also reached after a failed micro-app launch; an empty web URL makes this
        // step do nothing.
        openByWebUrl(context, webUrl, useSwipe, extraBundle, webTitle, orientation, configure);
    }

    public static String appendMicroAppLabel(String openUrl) {
        if (TextUtils.isEmpty(openUrl)) {
            return "";
        }
        StringBuilder sb = new StringBuilder(openUrl);
        if (openUrl.endsWith("&")) {
            if (!openUrl.contains(KEY_MICRO_APP_LABEL)) {
                sb.append(KEY_MICRO_APP_LABEL).append("=").append(1);
            }
        } else {
            if (!openUrl.contains(KEY_MICRO_APP_LABEL)) {
                sb.append("&").append(KEY_MICRO_APP_LABEL).append("=").append(1);
            }
        }
        return sb.toString();
    }

    /**
     * Returns false for an empty open URL. Non-whitelisted URLs first get the SDK prefix check; if
     * that does not launch, or the URL is whitelisted, openByOpenUrl attempts the deep link. True
     * means an app or SDK was started and, when a configure was given, its click event has been
     * sent.
     */
    private static boolean handleOpenByOpenUrl(Context context, String openUrl, String webUrl,
                                               String webTitle, int orientation, boolean useSwipe,
                                               boolean isInWhiteList, boolean mNoMicroAppUrl,
                                               Bundle extraBundle, AppItemClickConfigure configure) {
        if (!StringUtils.isEmpty(openUrl)) {
            if (!isInWhiteList && canCallSDKSuccess(context, openUrl, webUrl, configure)) {
                return true;
            } else
                return openByOpenUrl(context, openUrl, webUrl, webTitle, orientation, useSwipe, extraBundle, isInWhiteList, mNoMicroAppUrl, configure);
        }
        return false;
    }

    /**
     * Overload without an extra bundle, used by openCommodityPage.
     */
    private static void openByWebUrl(Context context, String webUrl, boolean useSwipe,
                                     String webTitle, int orientation, AppItemClickConfigure configure) {
        openByWebUrl(context, webUrl, useSwipe, null, webTitle, orientation, configure);
    }

    private static void openByWebUrl(Context context, String webUrl, boolean useSwipe,
                                     Bundle extraBundle, String webTitle, int orientation, AppItemClickConfigure configure) {
        // An empty web URL ends here with no intent and no click event.
        if (StringUtils.isEmpty(webUrl)) {
            return;
        }
        // Defaults used when there is no configure or no event model: ad id 0, empty log extra and
        // zero flags, which lead to a plain BrowserActivity unless AdLpConfiger supplies an intent
        // for style 0.
        long adId = 0;
        String logExtra = "";
        int interceptFlag = 0;
        int landingPageStyle = 0;
        String source = "";
        boolean disableDownloadDialog = false;
        long itemId = 0;
        long groupId = 0;
        int aggrType = 0;
        int adCategory = 0;
        String siteId = "";
        if (configure != null && configure.mAdEventModel != null) {
            adId = configure.mAdEventModel.getAdId();
            logExtra = configure.mAdEventModel.getLogExtra();
            source = configure.mSource;
            interceptFlag = configure.mInterceptFlag;
            landingPageStyle = configure.mLandingPageStyle;
            adCategory = configure.mAdCategory;
            siteId = configure.mSiteId;
            itemId = configure.mItemId;
            groupId = configure.mGroupId;
            aggrType = configure.mAggrType;
            disableDownloadDialog = configure.mDisableDownloadDialog;
        }
        try {
            // URLs that HttpUtils treats as http open in-app: the AdLpConfiger intent for the
            // landing-page style is preferred, then the ad webview intent when both ad id and
            // style are positive, else BrowserActivity. Other schemes go to the system with
            // ACTION_VIEW and only the log extra attached.
            if (HttpUtils.isHttpUrl(webUrl)) {
                Intent intent = AdLpConfiger.getAdLpIntent(context, landingPageStyle);
                if (intent == null) {
                    if(adId > 0 && landingPageStyle > 0) {
                        intent = AdDependManager.inst().getAdWebviewIntent(context,landingPageStyle);
                    } else {
                        intent = new Intent(context, BrowserActivity.class);
                    }
                }
                // Ad context for the landing page; intercept flag, log extra, title and source are
                // added only when set, while ids, category, aggregation type and orientation go in
                // even at their defaults.
                intent.putExtra("use_swipe", useSwipe);
                intent.putExtra("ad_id", adId);
                intent.putExtra("item_id", itemId);
                intent.putExtra("site_id", siteId);
                intent.putExtra("group_id", groupId);
                intent.putExtra("ad_category", adCategory);
                intent.putExtra("aggr_type", aggrType);
                // False when no configure was given.
                intent.putExtra("magic_operation", configure != null ? configure.isAdNeedMagicOperation() : false);
                if (!StringUtils.isEmpty(logExtra)) {
                    intent.putExtra("bundle_download_app_log_extra", logExtra);
                }
                if (interceptFlag > 0) {
                    intent.putExtra("bundle_ad_intercept_flag", interceptFlag);
                }
                intent.putExtra("bundle_disable_download_dialog", disableDownloadDialog);
                if (!StringUtils.isEmpty(webTitle)) {
                    intent.putExtra("title", webTitle);
                }
                if (!TextUtils.isEmpty(source)) {
                    intent.putExtra("bundle_source", source);
                }
                intent.putExtra("orientation", orientation);
                intent.setData(Uri.parse(webUrl));
                // Merged last, so keys in the extra bundle override same-named extras set above.
                if (extraBundle != null) {
                    intent.putExtras(extraBundle);
                }
                context.startActivity(intent);
            } else {
                Uri uri = Uri.parse(webUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (!StringUtils.isEmpty(logExtra)) {
                    intent.putExtra("bundle_download_app_log_extra", logExtra);
                }
                context.startActivity(intent);
            }
            // The click event is sent only after startActivity returns; a failed start lands in
            // the catch and sends no click.
            if (configure != null) {
                configure.sendClickEvent();
            }
        } catch (Exception e) {
            // Failures are reported to the exception monitor instead of propagating to the caller.
            ExceptionMonitor.ensureNotReachHere(e);
        }
    }

    /**
     * Rewrites sslocal and localsdk schemes to the value of getCustomScheme, so isSelfScheme in
     * openByOpenUrl sees them as the app's own scheme. Empty input or a parse failure returns the
     * URL unchanged.
     */
    private static String tryConvertScheme(String openUrl) {
        if (StringUtils.isEmpty(openUrl)) {
            return openUrl;
        }
        try {
            String openScheme = Uri.parse(openUrl).getScheme();
            String customScheme = getCustomScheme();
            if ("sslocal".equals(openScheme) || "localsdk".equals(openScheme)) {
                openUrl = openUrl.replace(openScheme, customScheme);
            }
        } catch (Exception e) {
        }
        return openUrl;
    }

    /**
     * Reports how an ad would open an installed app without opening it: 1 when a list entry
     * resolves to an installed app, 2 when only the single open URL does, 0 otherwise. List
     * entries are checked first, so a match in both still gives 1, and own-scheme URLs never
     * count.
     */
    public static int getAdOpenWay(Context context, List<String> openUrlList, String openUrl) {
        if(!CollectionUtils.isEmpty(openUrlList)) {
            for(int i = 0; i < openUrlList.size(); i++) {
                String currentOpenUrl = openUrlList.get(i);
                if (!TextUtils.isEmpty(currentOpenUrl) && isThirdAppInstalled(context, currentOpenUrl)) {
                    return 1;
                }
            }
        }
        if(!TextUtils.isEmpty(openUrl) && isThirdAppInstalled(context, openUrl)) {
            return 2;
        }
        return 0;
    }

    /**
     * True only when the scheme is not one of the app's own and ToolUtils finds an installed app
     * for an ACTION_VIEW intent on the URL; a null context or empty URL gives false.
     */
    public static boolean isThirdAppInstalled(Context context, String urlStr) {
        if (context != null && !StringUtils.isEmpty(urlStr)) {
            Uri uri = Uri.parse(urlStr);
            if (isSelfScheme(uri.getScheme())) {
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            if(ToolUtils.isInstalledApp(context, intent)) {
                return true;
            }
        }

        return false;
    }

    //判断是不是字节系app支持的scheme
    public static boolean isSelfScheme(String scheme) {
        // Recognizes the app's own schemes: sslocal, the value of getCustomScheme and snssdk141;
        // empty or null schemes give false. Callers use it to keep own-scheme links from counting
        // as third-party app launches.
        if (StringUtils.isEmpty(scheme)) {
            return false;
        }
        if ("sslocal".equals(scheme)) {
            return true;
        }
        String custemScheme = getCustomScheme();
        if(!StringUtils.isEmpty(custemScheme) && custemScheme.equals(scheme)) {
            return true;
        }
        if (scheme.equals("snssdk141")) {
            return true;
        }
        return false;
    }

    /**
     * Starts the deep link through IAdService and returns true only when the service reports
     * success; a missing service counts as failure, and the caller then moves to the next
     * fallback.
     */
    private static boolean openByOpenUrl(Context context, String openUrl, String webUrl,
                                         String webTitle, int orientation,
                                         boolean useSwipe, Bundle extraBundle, boolean isInWhiteList,
                                         boolean mNoMicroAppUrl, AppItemClickConfigure configure) {
        long adId = 0;
        String logExtra = "";
        int interceptFlag = 0;
        boolean disableDownloadDialog = false;
        boolean isFromDynamicAd = false;

        if (StringUtils.isEmpty(openUrl)) {
            return false;
        }
        // Converted before the placeholder and scheme checks, so an sslocal or localsdk link is
        // later treated as the custom scheme.
        openUrl = tryConvertScheme(openUrl);
        if (configure != null && configure.mAdEventModel != null) {
            adId = configure.mAdEventModel.getAdId();
            logExtra = configure.mAdEventModel.getLogExtra();
            String source = configure.mSource;
            interceptFlag = configure.mInterceptFlag;
            disableDownloadDialog = configure.mDisableDownloadDialog;
            isFromDynamicAd = configure.mIsFromDynamicAd;
        }
        try {
            // Fills the __back_url__ placeholder with a return URL: the detail base for clicks
            // from a detail page, else the feed base, plus adId and log_extra, and the configure's
            // tag for dynamic ads. The whole return URL is URL-encoded so its own query separators
            // do not split the outer URL's query.
            if (openUrl.contains("__back_url__")) {
                UrlBuilder builder;
                if(configure != null && configure.mIsFromDetail){
                    builder = new UrlBuilder(AdConstants.getDetailBackUrl());
                }else {
                    builder = new UrlBuilder(AdConstants.getFeedBackUrl());
                }
                builder.addParam("adId", adId);
                builder.addParam("log_extra", logExtra);
                if(isFromDynamicAd){
                    builder.addParam("dynamic_ad_event_tag", configure.mTag);
                }
                openUrl = openUrl.replace("__back_url__", URLEncoder.encode(builder.build(), "UTF-8"));
            }
            Uri uri = Uri.parse(openUrl);
            IAdService adService = ServiceManager.getService(IAdService.class);
            if(adService != null && adService.openByOpenUrlUtils(context, openUrl, null, logExtra,
                     adId, interceptFlag)){
                boolean isSelfScheme = isSelfScheme(uri.getScheme());
                Logger.d(TAG, "open url call sdk success");
                if(configure != null) {
                    configure.sendClickEvent();
                    // open_url_app is sent for non-whitelisted third-party links, and for
                    // non-whitelisted own-scheme links only when deeplink events are disabled.
                    if (!isInWhiteList && (!isSelfScheme || !AdDependManager.inst().isEnableDeeplinkEvent())) {
                        configure.sendOpenByAppEvent();
                    }
                }
                return true;
            } else {
                if(configure != null){
                    // open_url_h5 is reported only for non-whitelisted URLs with no micro-app
                    // fallback.
                    if(!isInWhiteList && mNoMicroAppUrl){
                        configure.sendOpenUrlH5Event();
                    }
                }
            }
        } catch (Exception e) {
            DeeplinkInterceptHepler.inst().reset(); //解析deeplink时抛异常，需要reset deeplink信息
            // Non-whitelisted URLs that throw while being built or opened report
            // open_url_abnormal; the method still returns false so callers continue to their
            // fallbacks.
            if(configure != null && !isInWhiteList) {
                configure.sendOpenUrlAbNormalEvent();
            }
        }
        return false;
    }


    /**
     * Handles only URLs with the SDK prefix checked below; anything else returns false at once so
     * openByOpenUrl takes over. On a successful SDK start the click event is sent here, and an
     * exception is logged and treated as failure.
     */
    private static boolean canCallSDKSuccess(Context context, String openUrl, String webUrl, AppItemClickConfigure configure) {
        boolean canOpenSdk = false;
        if (StringUtils.isEmpty(openUrl)) {
            return false;
        }
        if (!openUrl.startsWith("taobaosdk://")) {
            return false;
        }
        long adId = 0;
        String logExtra = "";
        if (configure != null && configure.mAdEventModel != null) {
            adId = configure.mAdEventModel.getAdId();
            logExtra = configure.mAdEventModel.getLogExtra();
        }
        try {
            if (!StringUtils.isEmpty(openUrl)) {
                canOpenSdk = callSDKByUri(context, openUrl, adId, logExtra, webUrl, configure);
            }else {
                canOpenSdk = callSDKByUri(context, webUrl, adId, logExtra, webUrl, configure);
            }
        } catch (Exception e) {
            Logger.d(TAG, e.toString());
        }
        if (canOpenSdk && configure != null) {
            configure.sendClickEvent();
        }
        return canOpenSdk;
    }


    /**
     * Checks the open URL's host against the listed domains and requires the package tb_pkg_name
     * to be installed, then launches webUrl through TUnionAdapter. A back_url built from the
     * snssdk scheme with the SDK app id, adId and log_extra is passed as a parameter. Returns
     * false for an empty host, null context, other hosts, a missing app or a failed start; on
     * success it sends sdk_app.
     */
    public static boolean callSDKByUri(Context context, String openUrl, long adId, String logExtra, String webUrl,
                                       AppItemClickConfigure configure) {
        Uri uri = Uri.parse(openUrl);
        String urlHost = uri.getHost();
        if (StringUtils.isEmpty(urlHost)) {
            return false;
        } else if (null == context) {
            return false;
        } else {
            if ((!urlHost.contains(".taobao.com")) && (!urlHost.contains(".tmall.com")) && (!urlHost.equalsIgnoreCase("tb.cn"))) {
                return false;
            } else {
                if (ToolUtils.isInstalledApp(context, tb_pkg_name)) {
                    HashMap<String, String> params = new HashMap<>();
                    UrlBuilder builder = new UrlBuilder("snssdk" + ServiceManager.getService(AppCommonContext.class).getSdkAppId() + "://sdkdetail/back_flow");
                    builder.addParam("adId", adId);
                    builder.addParam("log_extra", logExtra);
                    params.put("back_url", builder.build());
                    if (!TUnionAdapter.startAppByUrl(context, webUrl, params)) {
                        return false;
                    }
                    if (configure != null) {
                        configure.sendStartSdkEvent();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * Fixed custom scheme; isSelfScheme treats it as the app's own, and tryConvertScheme rewrites
     * sslocal and localsdk links to it.
     */
    public static String getCustomScheme() {
        return "snssdk143";
    }

    /**
     * Substitutes macros from the "macro" object of the log-extra JSON into query values of the
     * URL. Example: with macro {"KEY":"v"}, "x?a=KEY&b=KEY" becomes "x?a=v&b=v". Empty inputs or a
     * missing or empty macro object return the URL unchanged; bad JSON is reported to the
     * exception monitor and the URL as replaced so far is returned.
     */
    public static String replaceUrl(String logExtra, String urlStr) {
        if (!StringUtils.isEmpty(logExtra) && !StringUtils.isEmpty(urlStr)) {
            try {
                JSONObject log_extra_Json = new JSONObject(logExtra);
                JSONObject log_extra_macroJSONObject = log_extra_Json.optJSONObject("macro");
                if (null != log_extra_macroJSONObject && log_extra_macroJSONObject.length() > 0) {
                    Iterator it = log_extra_macroJSONObject.keys();
                    while (it.hasNext()) {
                        String key = (String)it.next();
                        if (!StringUtils.isEmpty(key)) {
                            String value = log_extra_macroJSONObject.optString(key);
                            if (value.contains("__RANDOM__")) {
                                Random random = new Random(System.currentTimeMillis());
                                // nextInt(100000000) lies in 0..99999999, so %08d always yields
                                // eight digits; for example 4213 becomes "00004213".
                                int random_num = Math.abs(random.nextInt(100000000));
                                value = value.replace("__RANDOM__", String.format(Locale.CHINA, "%08d", random_num));
                            }
                            // The "=" before and "&" after limit matches to whole query values, so
                            // a key inside a longer value is left alone.
                            urlStr = urlStr.replaceAll("=" + key + "&", "=" + value + "&");
                            // A final value has no "&" after it, so it is replaced separately from
                            // the last "=key" to the end of the URL.
                            if (urlStr.endsWith("=" + key)) {
                                StringBuilder sb = new StringBuilder(urlStr);
                                sb.replace(urlStr.lastIndexOf("=" + key), urlStr.length(), "=" + value);
                                urlStr = sb.toString();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                ExceptionMonitor.ensureNotReachHere(e);
            }
        }
        return urlStr;
    }

    /**
     * An empty refer defaults to embeded_ad and an empty label to click. The click label goes
     * through sendClickAdEvent with the params; any other label through sendNoChargeClickEvent
     * under that label.
     */
    public static void sendAdEvent(BaseAdEventModel adEventModel, String refer, String label, Map<String, Object> params) {
        String newRefer = StringUtils.isEmpty(refer) ? "embeded_ad" : refer;
        String newLabel = StringUtils.isEmpty(label) ? "click" : label;
        if ("click".equals(newLabel)) {
            AdEventDispatcher.sendClickAdEvent(adEventModel, newRefer, 0L, null, null, params);
        } else {
            AdEventDispatcher.sendNoChargeClickEvent(adEventModel, newRefer, newLabel, 0L, params);
        }
    }

    /**
     * A web item opens its web URL, in the AdLpConfiger intent when the item has a positive id and
     * that intent exists, else in BrowserActivity, and returns true even if the URL is empty or
     * the start fails. An app item gets a dialog with web and download buttons for the URLs it has
     * plus cancel; with neither URL, no dialog is built and the open URL is started directly.
     * Returns false only for a null context.
     */
    public static boolean show(final AdsAppItem item, final Context context) {

        if (context == null) {
            return false;
        }
        //---------------处理web item--------------------------------------------------------------
        if (TYPE_WEB.equals(item.type)) {
            try {
                if (!StringUtils.isEmpty(item.webUrl)) {
                    Intent intent = null;
                    if(item.mId > 0){
                        intent = AdLpConfiger.getAdLpIntent(context);
                    }
                    if(intent == null){
                        intent = new Intent(context, BrowserActivity.class);
                    }
                    intent.setData(Uri.parse(item.webUrl));
                    context.startActivity(intent);
                }
            } catch (Exception e) {
            }
            return true;
        }

        //---------------处理app item--------------------------------------------------------------

        final AlertDialog.Builder dlgBuilder = ThemeConfig.getThemedAlertDlgBuilder(context);
        // The localized template receives the app name as its format argument.
        dlgBuilder.setMessage(String.format(context.getString(R.string.adsapp_tip_app), item.appName));
        int btnCount = 0;
        if (!StringUtils.isEmpty(item.webUrl)) {
            // 如果有网页，添加网页按钮
            dlgBuilder.setNeutralButton(R.string.adsapp_button_web, new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {

                    VdsAgent.onClick(this, dialog, which);
                    try {
                        // http URLs go to the landing-page intent or BrowserActivity, other
                        // schemes to ACTION_VIEW; start failures are ignored, and the preview
                        // event is logged only for items with a positive id.
                        if (HttpUtils.isHttpUrl(item.webUrl)) {
                            Intent intent = AdLpConfiger.getAdLpIntent(context);
                            if(intent == null) {
                                intent = new Intent(context, BrowserActivity.class);
                            }
                            intent.setData(Uri.parse(item.webUrl));
                            context.startActivity(intent);
                        } else {
                            final Uri uri = Uri.parse(item.webUrl);
                            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            context.startActivity(intent);
                        }
                    } catch (Exception e) {
                    }

                    if (item.mId > 0) {
                        MobClickCombiner.onEvent(context, "notify", "tips_alert_preview", item.mId, 0);
                    }
                }
            });
            btnCount++;
        }

        if (!StringUtils.isEmpty(item.downloadUrl)) {
            // 如果有下载链接，添加下载按钮
            dlgBuilder.setPositiveButton(R.string.adsapp_button_download, new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {

                    VdsAgent.onClick(this, dialog, which);
                    // The download request carries the URL and ad id inside ext_json under the
                    // embeded_ad label; a JSON error leaves the objects partly filled.
                    JSONObject extJson = new JSONObject();
                    JSONObject json = new JSONObject();
                    try {
                        extJson.put("url", item.downloadUrl);
                        extJson.put("ad_id", item.mId);
                        json.put("label", "embeded_ad");
                        json.put("ext_json", extJson);
                    } catch (JSONException e) {
                    }
                    // On Android 6.0 and later the download waits for the storage write permission
                    // and starts only if granted; a non-Activity context cannot request it, so
                    // nothing downloads. Older versions download right away. The install event
                    // below is logged either way.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (context instanceof Activity) {
                            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult((Activity)context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionsResultAction() {
                                @Override
                                public void onGranted() {
                                    AdDependManager.inst().downloadUrlLink(item.downloadUrl, item.appName, context, true, true, true, false, json);
                                }

                                @Override
                                public void onDenied(String permission) {
                                    // do nothing
                                }
                            });
                        }
                    } else {
                        AdDependManager.inst().downloadUrlLink(item.downloadUrl, item.appName, context, true, true, true, false, json);
                    }

                    if (item.mId > 0) {
                        MobClickCombiner.onEvent(context, "notify", "tips_alert_install", item.mId, 0);
                    }
                }
            });
            btnCount++;
        }
        // btnCount counts the web and download buttons; the cancel button and the dialog appear
        // only when at least one was added.
        if (btnCount != 0) {
            dlgBuilder.setNegativeButton(R.string.adsapp_button_cancel, new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {

                    VdsAgent.onClick(this, dialog, which);
                    if (item.mId > 0) {
                        MobClickCombiner.onEvent(context, "notify", "tips_alert_cancel", item.mId, 0);
                    }
                }
            });
            dlgBuilder.show();
        } else {
            try {
                // No buttons: the open URL is started directly, http URLs in the landing page or
                // BrowserActivity, other schemes with ACTION_VIEW; an empty open URL does nothing.
                if (!StringUtils.isEmpty(item.openUrl)) {
                    if (HttpUtils.isHttpUrl(item.openUrl)) {
                        Intent intent = AdLpConfiger.getAdLpIntent(context);
                        if(intent == null) {
                            intent = new Intent(context, BrowserActivity.class);
                        }
                        intent.setData(Uri.parse(item.openUrl));
                        context.startActivity(intent);
                    } else {
                        final Uri uri = Uri.parse(item.openUrl);
                        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    }
                }
            } catch (Exception e) {
            }
        }
        return true;
    }


    /**
     * 打开商品详情页面
     */
    public static void openCommodityPage(Context context, String openUrl, int sourceType) {
        // The URL is URL-decoded before use, and the raw URL is kept if decoding throws
        // UnsupportedEncodingException. Every web fallback below uses swipe on, no title,
        // orientation 0 and no configure, so no click events are sent.
        if (TextUtils.isEmpty(openUrl) || context == null) {
            return;
        }
        String backUrl = openUrl;
        try {
            backUrl = URLDecoder.decode(openUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // SOURCE_TYPE_JD hands off to CommodityJDDependManager when jd_pkg_name is installed,
        // otherwise the web page opens.
        if (sourceType == SOURCE_TYPE_JD) { // 京东
            if (ToolUtils.isInstalledApp(context, jd_pkg_name)) {
                CommodityJDDependManager.inst().openCommodityUrl(context, backUrl);
            } else {
                openByWebUrl(context, backUrl, true, "", 0, null);
            }
        } else if (sourceType == SOURCE_TYPE_TAOBAO || // 淘宝
                sourceType == SOURCE_TYPE_JHS || // 聚划算
                sourceType == SOURCE_TYPE_TMALL) { // 天猫
            // These three types share one launcher: TUnionAdapter is tried when tb_pkg_name is
            // installed, and a failed start also falls back to the web page.
            if (ToolUtils.isInstalledApp(context, tb_pkg_name)) {
                if (!TUnionAdapter.startAppByUrl(context, backUrl, null)) {
                    openByWebUrl(context, backUrl, true, "", 0, null);
                }
            } else {
                openByWebUrl(context, backUrl, true, "", 0, null);
            }
        } else {
            //其他则走通用的网页方式
            openByWebUrl(context, backUrl, true, "", 0, null);
        }
    }

    /**
     * Process-wide cache of the is_show_paster_dialog preference; once it is true,
     * showPasterDialog skips the preference read and goes straight to the publisher.
     */
    public static boolean sPasterShow = false;

    public static void showPasterDialog(@NonNull Activity activity, @NonNull FeedAd feedAd, PasterDialog.IDialogListener iDialogListener) {
        if (!sPasterShow) {
            // The preference is read only while the cached flag is false, and its value becomes
            // the new cached flag.
            SharedPreferences mPasterConfig = activity.getSharedPreferences("ad_paster_config", Context.MODE_PRIVATE);
            sPasterShow = mPasterConfig.getBoolean("is_show_paster_dialog", false);
            if (!sPasterShow) {
                PasterDialog dialog = new PasterDialog(activity);
                dialog.setCloseListener(iDialogListener);
                dialog.show();
                // Only one VdsAgent branch runs: isRightClass picks the hook that matches the
                // dialog's base class, and the dialog is passed to it after show.
                if (VdsAgent.isRightClass("com/ss/android/ad/paster/PasterDialog", "show", "()V", "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog)dialog);
                } else if (VdsAgent.isRightClass("com/ss/android/ad/paster/PasterDialog", "show", "()V", "android/widget/Toast")) {
                    VdsAgent.showToast((Toast)(Object)dialog);
                } else if (VdsAgent.isRightClass("com/ss/android/ad/paster/PasterDialog", "show", "()V", "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog)(Object)dialog);
                } else if (VdsAgent.isRightClass("com/ss/android/ad/paster/PasterDialog", "show", "()V", "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu)(Object)dialog);
                }
                // The image and the ad are set after show has returned; the image is the first
                // entry of the ad's image list.
                dialog.setImageUrl((Image) feedAd.getImageList().get(0));
                dialog.setFeedAd(feedAd);
            } else {
                AdDependManager.inst().navigateToPublisher(activity, feedAd);
            }
        } else {
            AdDependManager.inst().navigateToPublisher(activity, feedAd);
        }
    }

    /**
     * True only when ad settings exist and videoAdClickJumpApp equals 1; missing settings or any
     * other value give false.
     */
    public static boolean videoAdClickJumpApp(){
        AdSettingsConfig config = SettingsManager.obtain(AdSettings.class).getAdConfigSettings();
        if(config == null){
            return false;
        }
        return config.videoAdClickJumpApp == 1 ? true : false;
    }

    /**
     * Tries each open-URL list entry in order, then the single open URL, with no confirmation
     * dialog and no listener. Returns true as soon as tryOpenApp finds an installed third-party
     * app for a URL.
     */
    public static boolean relatedVideoAdOpenApp(Context context, CreativeAd creativeAd, BaseAdEventModel baseAdEventModel, String mTag,
                                                String source, String webTitle) {
        if (creativeAd == null) {
            return false;
        }
        // Only tag, source, intercept flag, landing-page style and the download-dialog setting are
        // set; the ids stay 0 and the site id null if the landing page is reached.
        AppItemClickConfigure configure = new AppItemClickConfigure.Builder()
                .setAdEventModel(baseAdEventModel)
                .setTag(mTag)
                .setSource(source)
                .setInterceptFlag(creativeAd.getInterceptFlag())
                .setLandingPageStyle(creativeAd.getAdLandingPageStyle())
                .setIsDisableDownloadDialog(creativeAd.isDisableDownloadDialog()).build();

        if (creativeAd.getOpenUrlList() != null) {
            for (String openUrl : creativeAd.getOpenUrlList()) {
                if (tryOpenApp(context, creativeAd, baseAdEventModel, mTag, webTitle, configure, openUrl, false, null)) {
                    return true;
                }
            }
        }
        // An empty single open URL gives false without calling tryOpenApp.
        return !StringUtils.isEmpty(creativeAd.getOpenUrl()) &&
                tryOpenApp(context, creativeAd, baseAdEventModel, mTag, webTitle, configure,
                        creativeAd.getOpenUrl(), false, null);
    }

    public static boolean feedAdOpenApp(final DockerListContext dockerContext,
                                        final CellRef cellRef, final boolean shouldOpen, AdsOpenAppListener listener) {
        // Decides whether a feed video ad click should launch an installed app. Normally this
        // needs the videoAdClickJumpApp setting, the ad's AB flag, list play, a web-type ad and
        // neither canvas nor showcase.
        FeedAd feedAd = null;
        if (cellRef != null) {
            // A null cell leaves the ad null, which leads to the failure path at the end.
            feedAd = cellRef.stashPop(FeedAd.class);
        }
        boolean needJumpToApp = (AdsAppItemUtils.videoAdClickJumpApp() && feedAd != null && feedAd.isABOpenApp() &&
                cellRef.isListPlay() && feedAd.isTypeOf("web") && !feedAd.isCanvas() && !feedAd.isShowcase());
        boolean dynamicAd = false;
        if (feedAd != null && feedAd.isDynamicAd() && feedAd.getLoadDynamicSuccess()) {
            // For a dynamic ad whose dynamic layout loaded, the invoke-popup flag replaces the
            // whole normal decision, in either direction.
            dynamicAd = feedAd.getDynamicVideoInvokePopup();
            needJumpToApp = dynamicAd;
        }

        if (needJumpToApp) {
            // The confirmation dialog setting comes from the ad and is cleared after this call
            // whether or not an app opened, so later clicks on the same ad open without the
            // dialog.
            boolean shouldShowOpenDialog = feedAd.getVideoAdShowOpenDialog();
            BaseAdEventModel baseAdEventModel = AdEventModelFactory.createClickEventModel(feedAd);
            // Dynamic ads mark the click model's extra data with dynamic_style 1, creating the
            // extra object when absent.
            if(dynamicAd) {
                JSONObject jsonObject = baseAdEventModel.getAdExtraData();
                if (jsonObject == null) {
                    jsonObject = new JSONObject();
                }
                try {
                    jsonObject.putOpt("dynamic_style", 1);
                    baseAdEventModel.setAdExtraData(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // This configure also carries site, group, item, aggregation type and category from
            // the cell's article, which openByWebUrl passes to the landing page.
            AppItemClickConfigure configure = new AppItemClickConfigure.Builder()
                    .setAdEventModel(baseAdEventModel)
                    .setTag("embeded_ad")
                    .setInterceptFlag(feedAd.getInterceptFlag())
                    .setSource(cellRef != null ? cellRef.mSource : null)
                    .setLandingPageStyle(feedAd.getAdLandingPageStyle())
                    .setSiteId(feedAd.getSiteId())
                    .setGroupId(cellRef.article.getGroupId())
                    .setItemId(cellRef.article.getItemId())
                    .setAggrType(cellRef.article.getAggrType())
                    .setAdCategory(feedAd.getAdCategory())
                    .setIsDisableDownloadDialog(feedAd.isDisableDownloadDialog())
                    .build();
            // List entries are checked as given; only the single open URL below goes through
            // replaceUrl before the installed check.
            if (feedAd.getOpenUrlList() != null) {
                for (String openUrl : feedAd.getOpenUrlList()) {
                    if (tryOpenApp(dockerContext, feedAd, baseAdEventModel, "embeded_ad", feedAd.getWebTitle(), configure,
                            openUrl, shouldShowOpenDialog, listener)) {
                        feedAd.setVideoAdShowOpenDialog(false);
                        return true;
                    }
                }
            }
            if (!StringUtils.isEmpty(feedAd.getOpenUrl())) {
                String openUrl = AdsAppItemUtils.replaceUrl(feedAd.getLogExtra(), feedAd.getOpenUrl());
                if (tryOpenApp(dockerContext, feedAd, baseAdEventModel, "embeded_ad", feedAd.getWebTitle(), configure,
                        openUrl, shouldShowOpenDialog, listener)) {
                    feedAd.setVideoAdShowOpenDialog(false);
                    return true;
                }
            }
        }
        if (feedAd != null) {
            feedAd.setVideoAdShowOpenDialog(false);
        }
        // With shouldOpen false and no app launched the listener hears about the failure; with
        // shouldOpen true the caller handles it.
        if (!shouldOpen && listener != null) {
            listener.onOpenAppFail();
        }
        return false;
    }

    /**
     * Returns whether the open URL points to an installed third-party app; own-scheme and empty
     * URLs give false. When installed, it either opens through openUrl right away or, with
     * shouldShowOpenDialog, shows AdOpenAppDialog and opens only on confirm. The return value
     * reflects installation, not whether the user confirmed or the launch worked.
     */
    public static boolean tryOpenApp(final Context context, final CreativeAd creative, final BaseAdEventModel baseAdEventModel,
                                     final String mTag, final String webTitle, AppItemClickConfigure appItemClickConfigure,
                                     String openUrl, final boolean shouldShowOpenDialog, final AdsOpenAppListener listener){
        if (context == null) {
            return false;
        }
        boolean isOpenThirdAppSuccess = false;
        if (!StringUtils.isEmpty(openUrl)) {
            final Uri uri = Uri.parse(openUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            if (isSelfScheme(uri.getScheme())) {
                isOpenThirdAppSuccess = false;
            } else if (isOpenThirdAppSuccess = ToolUtils.isInstalledApp(context, intent)) {
                if(shouldShowOpenDialog){
                    AdOpenAppDialog dialog = new AdOpenAppDialog.Builder(context)
                            .openAppName(creative.getOpenUrlAppName())
                            .openIconInfo(creative.getOpenUrlAppIcon())
                            .addDialogListener(new AdOpenAppDialog.AdOpenAppDialogListener() {
                                @Override
                                public void onConfirm() {
                                    AdEventDispatcher.sendNoChargeClickEvent(baseAdEventModel, mTag, "click_open_app_confirm_video", 1);
                                    // Confirm runs the whole openUrl chain with the creative's
                                    // list, web URL and orientation, so a failed deep link still
                                    // falls back to the landing page.
                                    openUrl(context, creative.getOpenUrlList(), openUrl, creative.getWebUrl(), webTitle, creative.getOrientation(), appItemClickConfigure);
                                }

                                @Override
                                public void onCancel(boolean isPressed) {
                                    // The cancel event is logged only when isPressed is false; the
                                    // listener is told in both cases.
                                    if(!isPressed){
                                        AdEventDispatcher.sendNoChargeClickEvent(baseAdEventModel, mTag, "click_open_app_cancel_video", 1);
                                    }
                                    if(listener != null){
                                        listener.onOpenCancel();
                                    }
                                }
                            })
                            .build();
                    dialog.show();
                    if (VdsAgent.isRightClass("com/ss/android/article/base/feature/feed/view/AdOpenAppDialog", "show", "()V", "android/app/Dialog")) {
                        VdsAgent.showDialog((Dialog)dialog);
                    } else if (VdsAgent.isRightClass("com/ss/android/article/base/feature/feed/view/AdOpenAppDialog", "show", "()V", "android/widget/Toast")) {
                        VdsAgent.showToast((Toast)(Object)dialog);
                    } else if (VdsAgent.isRightClass("com/ss/android/article/base/feature/feed/view/AdOpenAppDialog", "show", "()V", "android/app/TimePickerDialog")) {
                        VdsAgent.showDialog((TimePickerDialog)(Object)dialog);
                    } else if (VdsAgent.isRightClass("com/ss/android/article/base/feature/feed/view/AdOpenAppDialog", "show", "()V", "android/widget/PopupMenu")) {
                        VdsAgent.showPopupMenu((PopupMenu)(Object)dialog);
                    }
                    // Logged right after the dialog is shown, before the user answers.
                    AdEventDispatcher.sendNoChargeClickEvent(baseAdEventModel, mTag, "open_url_window_show", 1);
                } else {
                    openUrl(context, creative.getOpenUrlList(), openUrl, creative.getWebUrl(), webTitle, creative.getOrientation(), appItemClickConfigure);
                }
            }
        }
        return isOpenThirdAppSuccess;
    }

    /**
     * Substitutes macros, reports a jump failure when the list and both URLs are empty, then tries
     * the open URL non-whitelisted with swipe off and no micro-app fallback, opening the landing
     * page if that fails. The list is read only for the emptiness check.
     */
    public static void openUrl(Context context, List<String> openUrlList, String openUrl, String webUrl, String webTitle, int orientation, AppItemClickConfigure configure) {
        if (configure != null && configure.mAdEventModel != null) {
            openUrl = replaceUrl(configure.mAdEventModel.getLogExtra(), openUrl);
            webUrl = AdsAppItemUtils.replaceUrl(configure.mAdEventModel.getLogExtra(), webUrl);
            if (CollectionUtils.isEmpty(openUrlList) &&
                    StringUtils.isEmpty(openUrl) && StringUtils.isEmpty(webUrl)) {
                AdDependManager.inst().monitorJumpFailed("openurl:" + openUrl + "|weburl:" + webUrl, configure.mAdEventModel.getAdId(),
                        configure.mAdEventModel.getLogExtra());
            }
        }

        if (!handleOpenByOpenUrl(context, openUrl, webUrl, webTitle, orientation, false, false, true, null, configure)) {
            openByWebUrl(context, webUrl, false, null, webTitle, orientation, configure);
        }
    }

    /**
     * Fills __back_url__ with the encoded feed back URL plus adId and log_extra, as openByOpenUrl
     * does but without the detail or dynamic variants. A non-positive ad id or empty URL returns
     * the input unchanged, and an encoding error leaves it unchanged too.
     */
    public static String replaceOpenUrlBackUrl(String openUrl, long adId, String logExtra) {

        if(adId <= 0 || TextUtils.isEmpty(openUrl)) {
            return openUrl;
        }
        try {
            if (openUrl.contains("__back_url__")) {
                UrlBuilder builder = new UrlBuilder(AdConstants.getFeedBackUrl());
                builder.addParam("adId", adId);
                builder.addParam("log_extra", logExtra);
                openUrl = openUrl.replace("__back_url__", URLEncoder.encode(builder.build(), "UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return openUrl;
    }

    /**
     * Asks DeepLinkEventManager to check and send a deeplink event for third-party links only; own
     * schemes, non-positive ad ids or empty URLs send nothing. The event model is built from the
     * ad id and log extra with null as its third argument.
     */
    public static void trySendOpenAppEvent(String openUrl, long adId, String logExtra, boolean isFromDetail){
        if(adId > 0 && !StringUtils.isEmpty(openUrl)){
            Uri uri = Uri.parse(openUrl);
            if(!isSelfScheme(uri.getScheme())){
                DeepLinkEventManager.Companion.getInstance().checkAndSendDeepLinkEvent(new BaseAdEventModel(adId, logExtra, null), false, isFromDetail);
            }
        }
    }

    /**
     * Landing-page intent for the ad's style, falling back to BrowserActivity, with the given
     * bundle merged in; no data URI is set here, so the bundle or the caller must supply the
     * target.
     */
    public static Intent getAdVideoVerticalDetailIntent(Context context, FeedAd feedAd, Bundle bundle){

        Intent intent = AdLpConfiger.getAdLpIntent(context, feedAd.getAdLandingPageStyle());
        if(intent == null){
            intent = new Intent(context, BrowserActivity.class);
        }
        if (bundle != null){
            intent.putExtras(bundle);
        }
        return intent;
    }

    /**
     * True for a list-played, web-type ad that is neither canvas nor showcase, and only while
     * ImmerseAdVideoHelper.gotoDetailPage is false; null arguments give false.
     */
    public static boolean checkNormalFeedVideoAd(FeedAd feedAd, CellRef cellRef) {
        if (feedAd == null || cellRef == null) {
            return false;
        }
        return (feedAd != null && cellRef.isListPlay() && feedAd.isTypeOf("web") && !feedAd.isCanvas() && !feedAd.isShowcase() && !ImmerseAdVideoHelper.gotoDetailPage);
    }

    /**
     * Same rule as needJumpToApp in feedAdOpenApp, with normalPlay standing in for the play and
     * type checks: a loaded dynamic ad uses its invoke-popup flag, otherwise the jump setting,
     * normalPlay and the AB flag must all hold.
     */
    public static boolean checkInvokeApp(FeedAd feedAd, boolean normalPlay){
        if(feedAd == null){
            return false;
        }
        boolean normalInvoke = (AdsAppItemUtils.videoAdClickJumpApp() && normalPlay && feedAd.isABOpenApp());
        return (feedAd != null && feedAd.isDynamicAd() && feedAd.getLoadDynamicSuccess()) ? feedAd.getDynamicVideoInvokePopup() : normalInvoke;
    }

    /**
     * True only when MicroAppGameUtils reports that the ad opens a micro app and normalPlay holds;
     * a null ad gives false.
     */
    public static boolean checkVideoAdOpenMicroApp(FeedAd feedAd, boolean normalPlay){
        if(feedAd == null){
            return false;
        }
        boolean microInvoke = MicroAppGameUtils.isVideoOpenMicroApp(feedAd);
        return microInvoke ? normalPlay : false;
    }
}
