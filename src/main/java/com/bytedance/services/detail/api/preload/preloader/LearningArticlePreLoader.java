/*
 * Decides, for each cell-ref preload task, which learning-channel content to fetch ahead of time.
 * Video, audio and live-room cells get their auth info through the learning preload service.
 * Paid-column articles get the learning detail template web view warmed up and their display-auth
 * response fetched, wrapped as JSON under the item's document key and cached with the learning
 * template tag. The constructor registers the instance on the message bus. Purchase notifications,
 * a successful inspire-ad play or a change of logged-in user then clear cached entries under the
 * learning tag and the audio tag, so the next preload fetches them again.
 */
package com.bytedance.services.detail.api.preload.preloader;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebResourceResponse;

import com.bytedance.android.ttdocker.article.Article;
import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.model.LearningLiveCell;
import com.bytedance.bytewebview.template.TemplateManager;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.preload.cache.TTPreload;
import com.bytedance.news.preload.cache.api.Callback;
import com.bytedance.news.preload.cache.api.DataParser;
import com.bytedance.news.preload.cache.api.IParsedData;
import com.bytedance.news.preload.cache.api.RequestCacheValidator;
import com.bytedance.services.account.api.IAccountService;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.bytedance.services.article.api.R;
import com.bytedance.services.detail.api.ILearningPreService;
import com.bytedance.services.detail.api.preload.task.AbsPreloadTask;
import com.bytedance.services.detail.api.preload.task.CellRefPreloadTask;
import com.bytedance.services.detail.api.settings.LearningSettingManager;
import com.bytedance.ugc.ugcapi.depend.IUgcFeedDepend;
import com.bytedance.ugc.ugcapi.model.feed.PreloadInfo;
import com.ss.android.account.bus.event.AccountRefreshEvent;
import com.ss.android.article.audio.utils.AudioPreUtil;
import com.ss.android.article.base.feature.app.jsbridge.JsNotificationEvent;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.learning.ad.LearningInspireAdPlayResultEvent;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.MediaAppUtil;
import com.ss.ttvideoengine.TTVideoEngine;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理学习频道的预load策略
 *<p>
 *     在cellRef中主持任务预load的内容
 *     此webUrl的预load将使用templatePreload的方式。
 *</p>
 */
public class LearningArticlePreLoader extends BaseDetailPreloader {
    private static final String URL = "https://learning.snssdk.com/toutiao/v1/text_display_auth/?";
    /**
     * Holds -1 until the first account refresh arrives; that first refresh only records the user
     * id and clears nothing.
     */
    private long mCurrentUid = -1;
    private static final String TAG = "LearningArticlePreLoader";
    private static final String TAG_NAME = "learning";
    private static final String SET_COOKIE = "Set-Cookie";
    private static final String COOKIE = "Cookie";

    public LearningArticlePreLoader(){
        BusProvider.register(this);
    }
    @Subscriber
    private void onNotificationReceived(JsNotificationEvent event) {
        if (event == null || TextUtils.isEmpty(event.getType())) {
            return;
        }
        if ("purchase_success".equals(event.getType())
                || "learning_vip_purchased_notification".equals(event.getType())) {
            removePreloadData();
        }
    }

    @Subscriber
    private void onInspireAdPlayResult(LearningInspireAdPlayResultEvent event) {
        if (event == null) {
            return;
        }
        // Only a successful play result clears cached data; a failed play leaves the cache as it
        // is.
        if (event.result) {
            removePreloadData();
        }
    }

    @Subscriber
    private void onAccountRefeshReceived(AccountRefreshEvent event) {
        if(event!=null){
            // Stays 0 when the account service is unavailable, so a missing service can still
            // count as a user change once an id has been recorded.
            long uid = 0;
            IAccountService iAccountService = (IAccountService) ServiceManager.getService(IAccountService.class);
            if (iAccountService != null) {
                uid = iAccountService.getSpipeData().getUserId();
            } else {
                TLog.e(TAG, "iAccountService == null");
            }
            // Example: mCurrentUid is -1 and user 123 refreshes, so it becomes 123 and the cache
            // is kept; a later refresh as 456 stores 456 and clears the cache; another refresh as
            // 123 clears it again, while a repeat of 456 does nothing.
            if(mCurrentUid ==-1){
                // init
                if (iAccountService != null) {
                    mCurrentUid = iAccountService.getSpipeData().getUserId();
                } else {
                    TLog.e(TAG, "iAccountService == null");
                }
            }else if(uid !=mCurrentUid && uid != mCurrentUid){
                if (iAccountService != null) {
                    mCurrentUid = iAccountService.getSpipeData().getUserId();
                } else {
                    TLog.e(TAG, "iAccountService == null");
                }
                removePreloadData();
            }
        }
    }

    @Override
    public void preload(AbsPreloadTask task) {
        if (task == null) {
            return;
        }
        if (!(task instanceof CellRefPreloadTask)) {
            return;
        }
        CellRefPreloadTask cellRefPreloadTask = (CellRefPreloadTask) task;
        CellRef ref = cellRefPreloadTask.getCellRef();
        if (ref == null) {
            return;
        }
        Article article = ref.article;
        if (article != null) {
            // Video auth preloading needs group source 30, an album-video open URL and the video
            // preload switch from settings.
            if (article.getGroupSource() == 30 && article.getOpenUrl() != null && article.getOpenUrl().contains("sslocal://learning_album_video") && LearningSettingManager.INSTANCE.getMAppSettings().getLearningVideoPreConfig().preloadSwitchOn) {
                // The toast appears only when the learning service asks for preload notices.
                if (ServiceManager.getService(ILearningPreService.class).isShowPreLoadNotice()) {
                    ToastUtils.showToast(ServiceManager.getService(AppCommonContext.class).getContext(), ServiceManager.getService(AppCommonContext.class).getContext().getString(R.string.try_preload_column_video, article.getTitle()));
                }

                PreloadInfo info = getPreLoadInfo(ref, article.getOpenUrl(), article.getTitle());
                ServiceManager.getService(ILearningPreService.class).tryPreLoadVideoAuthInfo(info);

            }

            // Article preloading needs isLearingArticle to pass and the feed deduplication preload
            // switch to be on.
            if (isLearingArticle(article) && LearningSettingManager.INSTANCE.getMAppSettings().getFeedDeduplicationConfig().preloadSwitchOn) {
                /**
                 * 学习频道文章内容的预load + 预init webUrl 预加载
                 */
                String token = "";
                String token_ts = "";
                // If parsing throws, both tokens stay empty strings. getQueryParameter returns
                // null when a parameter is absent, and that null becomes the text null inside the
                // request URL; the cache validator treats that text the same as an empty token.
                try {
                    final Uri uri = Uri.parse(article.getOpenUrl());
                    token = uri.getQueryParameter("token");
                    token_ts = uri.getQueryParameter("token_ts");
                } catch (Exception e) {
                    //ignore
                }
                TLog.i(TAG, "preLoad");
                // This template name must match the one passed to templatePreload in preLoadData,
                // or the warmed web view and the cached data will not meet.
                TemplateManager.getInstance().preloadTemplateWebView("toutiao_learning_detail");
                // The item id serves both as the document key that holds the parsed data and as
                // the item_id request parameter.
                preLoadData(cellRefPreloadTask,"" + article.getItemId(),
                        ""+ article.getItemId(),
                         token,
                         token_ts,
                         true);
            }
            // Audio preloading checks only the open URL scheme. It passes the group source along
            // instead of requiring a particular value.
            if (article.getOpenUrl() != null && article.getOpenUrl().contains("sslocal://detail/audio")) {
                PreloadInfo info = getPreLoadInfo(ref, article.getOpenUrl(), article.getTitle());
                ServiceManager.getService(ILearningPreService.class).tryPreLoadAudioAuthInfo(info, article.getGroupSource());
            }
        }

        // A live cell is matched on the cell type, not on its article, and its open URL and title
        // come from the live object.
        if (ref instanceof LearningLiveCell) {
            LearningLiveCell learningLiveCell = (LearningLiveCell) ref;
            if (learningLiveCell.getLive() != null && learningLiveCell.getLive().getOpenUrl() != null && learningLiveCell.getLive().getOpenUrl().contains("sslocal://learning_live_room") && LearningSettingManager.INSTANCE.getMAppSettings().getLearningLiveVideoPreConfig().preloadSwitchOn) {
                PreloadInfo info = getPreLoadInfo(ref, learningLiveCell.getLive().getOpenUrl(), learningLiveCell.getLive().getTitle());
                ServiceManager.getService(ILearningPreService.class).tryPreLoadLiveVideoAuthInfo(info);
            }
        }
    }

    /**
     * Builds a fresh PreloadInfo from the one stashed on the cell by copying its URL, Wi-Fi flag,
     * expiry, key and consume type, then appending the open URL's token and token_ts. Example:
     * preloadUrl "…?id=1" with an open URL carrying token=x&token_ts=5 becomes
     * "…?id=1&token=x&token_ts=5". With nothing stashed, it returns an empty PreloadInfo and may
     * show a notice toast.
     */
    public PreloadInfo getPreLoadInfo(@NonNull CellRef ref, @NonNull String openUrl, String title) {
        PreloadInfo sourcePreloadInfo = ref.stashPop(PreloadInfo.class);
        PreloadInfo preLoadInfo = new PreloadInfo(null);
        if (sourcePreloadInfo != null) {
            preLoadInfo.preloadUrl = sourcePreloadInfo.preloadUrl;
            preLoadInfo.wifiOnly = sourcePreloadInfo.wifiOnly;
            preLoadInfo.expireTime = sourcePreloadInfo.expireTime;
            preLoadInfo.preloadKey = sourcePreloadInfo.preloadKey;
            preLoadInfo.consumeType = sourcePreloadInfo.consumeType;

            try {
                final Uri preLoadInfoUri = Uri.parse(openUrl);
                String token = preLoadInfoUri.getQueryParameter("token");
                String tokenTs = preLoadInfoUri.getQueryParameter("token_ts");
                // The parameters are joined with &, which assumes the stashed URL already has a
                // query part.
                preLoadInfo.preloadUrl = preLoadInfo.preloadUrl + "&token=" + token + "&token_ts=" + tokenTs;
            } catch (Exception e) {
                //ignore
            }
        } else {
            if (ServiceManager.getService(ILearningPreService.class).isShowPreLoadNotice()) {
                ToastUtils.showToast(ServiceManager.getService(AppCommonContext.class).getContext(), ServiceManager.getService(AppCommonContext.class).getContext().getString(R.string.try_preload_column_video_preload_info_null, title == null ? "" : title));
            }
        }
        return preLoadInfo;
    }

    /**
     * Attaches the learning cookies as headers, builds the display-auth URL with the item id,
     * token, timestamp and a feed-preload flag, and registers it with TTPreload as an html
     * template preload. Success or failure is reported back to the task through callBack.
     */
    private void preLoadData(CellRefPreloadTask preloadTask, String docKey, String itemId, String token, String token_ts, boolean fromFeedPreload) {
        HashMap<String, String> header = new HashMap<>();
        // A cookie lookup failure is only logged, and the request then goes out without those
        // headers.
        try {
            header.put(SET_COOKIE, CookieManager.getInstance().getCookie("https://learning.snssdk.com/toutiao"));
            header.put(COOKIE, CookieManager.getInstance().getCookie("https://learning.snssdk.com/toutiao"));
        } catch (Exception e) {
            TLog.e(TAG, e.toString());
        }
        // The URL constant already ends with "?", so item_id is appended directly. The timestamp
        // is sent as ts, and the validator below reads only token and item_id.
        String url = URL + "item_id=" + itemId +
                "&token=" + token +
                "&ts=" + token_ts + "&from_feed_preload=" + (fromFeedPreload ? "1" : "0");
        StringBuilder stringBuilder = new StringBuilder(url);
        // Common app parameters are appended after the learning parameters.
        MediaAppUtil.appendCommonParams(stringBuilder);
        url = stringBuilder.toString();
        new TTPreload.Builder(url).setCallback(new Callback() {
                    @Override
                    public void onSuccess(String url) {
                        TLog.d(TAG, "predataloadSuccess=" + url);
                        callBack(preloadTask, true);
                    }

                    @Override
                    public void onFail(String url) {
                        TLog.d(TAG, "predataloadFail");
                        callBack(preloadTask, false);
                    }
                }).setResType("html").setHeaders(header)
                .setCacheTimeMs(LearningSettingManager.INSTANCE.getMAppSettings().getFeedDeduplicationConfig().maxCacheTime * 1000)
                .setRequestCacheValidater(new RequestCacheValidator() {
                    @Override
                    public boolean isCacheValidate(@Nullable String url) {
                        if (TextUtils.isEmpty(url)) {
                            return false;
                        }
                        final Uri uri = Uri.parse(url);
                        String preLoadToken = uri.getQueryParameter("token");
                        String preLoadItemId = uri.getQueryParameter("item_id");
                        // itemId here is the one captured from this preLoadData call, so an entry
                        // cached for another item is rejected.
                        if(TextUtils.isEmpty(preLoadItemId) || !itemId.equals(preLoadItemId)) {
                            return false;
                        }
                        // Example: a cached URL with token=null and a current empty token is
                        // valid; cached token=abc with current token xyz is valid; cached
                        // token=abc with an empty current token is invalid.
                        if((TextUtils.isEmpty(preLoadToken) || "null".equals(preLoadToken)) && TextUtils.isEmpty(token)) {
                            return true;
                        }
                        return !TextUtils.isEmpty(preLoadToken) && ! "null".equals(preLoadToken) && !TextUtils.isEmpty(token);
                    }
                })
                .templatePreload("toutiao_learning_detail", docKey, new DataParser() {
                    @Override
                    public IParsedData parse(WebResourceResponse response) {
                        return new IParsedData() {
                            @Override
                            public @NonNull
                            Map<String, String> getData() {
                                StringBuilder builder = new StringBuilder();
                                BufferedReader reader = null;
                                try {
                                    reader = new BufferedReader(new InputStreamReader(response.getData()));
                                    String line;
                                    // readLine drops line breaks, so the lines are joined with
                                    // none; a JSON body still parses this way.
                                    while ((line = reader.readLine()) != null) {
                                        builder.append(line);
                                    }
                                } catch (IOException ex) {
                                } finally {
                                    if (reader != null) {
                                        try {
                                            reader.close();
                                        } catch (IOException ex) {
                                            //ignore
                                        }
                                    }
                                }
                                String data = builder.toString();
                                Map<String, Object> map = new HashMap<>();
                                try {
                                    // If the body is not valid JSON, "content" is never added and
                                    // the stored value becomes "{}".
                                    map.put("content", new JSONObject(data));
                                    TLog.i(TAG, "content=" + new JSONObject(data).toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Example: with body {"a":1} and docKey "123", the result maps
                                // "123" to the string {"content":{"a":1}}.
                                final JSONObject jsonObject = new JSONObject(map);
                                Map<String, String> data2 = new HashMap<>();
                                data2.put(docKey, jsonObject.toString());
                                TLog.i(TAG, "key=" + docKey);
                                return data2;
                            }

                            @Override
                            public @Nullable
                            String getTemplateTag() {
                                // The same tag is what removePreloadData uses to drop these
                                // entries.
                                return TAG_NAME;
                            }
                        };
                    }
                });
    }

    @Override
    public boolean onPreload(AbsPreloadTask task) {
        boolean intercept = task instanceof CellRefPreloadTask;
        return intercept;
    }

    @Override
    public void cancel(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        TLog.d(TAG, "cancel, key" + key);
    }

    @Override
    public void destroy() {
        // Cancels all video engine preloads, not only those started by this class, and unregisters
        // so bus events stop clearing data.
        TTVideoEngine.cancelAllPreloadTasks();
        BusProvider.unregister(this);
    }

    @Override
    protected void pause() {
        // Pausing affects only video engine preloads; template data requests already handed to
        // TTPreload are left running.
        TTVideoEngine.cancelAllPreloadTasks();
    }

    @Override
    public boolean isTaskInQueue(String key) {
        // Always reports false, whatever the key.
        return false;
    }

    /**
     * A paid-column article is one with group source 30 whose open URL contains the paid column
     * article scheme; a null article or open URL gives false.
     */
    public static boolean isLearingArticle(Article article) {
        return article != null && article.getGroupSource() == 30
                && article.getOpenUrl() != null
                && article.getOpenUrl().contains("sslocal://paid_column_article");
    }

    /**
     * Clears cached entries under the learning template tag and under the audio tag for group
     * source 30. It does nothing when the UGC feed service is unavailable.
     */
    private void removePreloadData() {
        IUgcFeedDepend ugcConfig = ServiceManager.getService(IUgcFeedDepend.class);
        if (ugcConfig != null) {
            List<String> removeTags = new ArrayList<>();
            removeTags.add(TAG_NAME);
            removeTags.add(AudioPreUtil.getAudioPreTag(30));
            ugcConfig.removePreloadData(removeTags, null);
        }
    }
}
