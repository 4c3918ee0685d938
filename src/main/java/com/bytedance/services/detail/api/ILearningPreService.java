/*
 * A preloading contract for learning content. It fetches pre-data either directly, returning a
 * LearningPreModel, or through a Retrofit Callback, and warms auth info and media for video, audio
 * and live video. It also prepares a WebView and its template, and stores whether the preload
 * notice is shown.
 */
package com.bytedance.services.detail.api;

import android.support.annotation.Nullable;

import com.bytedance.news.common.service.manager.IService;
import com.bytedance.retrofit2.Callback;
import com.bytedance.ugc.ugcapi.model.feed.PreloadInfo;
import com.ss.android.article.learning.model.LearningPreModel;
import com.ss.ttvideoengine.Resolution;

public interface ILearningPreService extends IService {

    boolean isShowPreLoadNotice();

    void setShowPreLoadNotice(boolean noticed);

    /**
     * Returns the model directly. The async variant takes two more inputs, queryToken and
     * matchPreloadCommentInfo, and delivers a String.
     */
    LearningPreModel requestPreData(String groupId, String itemId, String token);

    void requestPreDataAsync(String groupId,String itemId, String token, String queryToken,
                             boolean matchPreloadCommentInfo, Callback<String> callback);

    void initLearningVideoPreLoader();

    void tryPreLoadVideoAuthInfo(@Nullable PreloadInfo info);

    void tryPreLoadAudioAuthInfo(@Nullable PreloadInfo info, int quality);

    void tryPreLoadLiveVideoAuthInfo(@Nullable PreloadInfo info);

    void tryPreLoadVideo(String url, long mediaId, String videoId, String videoAuthToken);

    /**
     * The expiry here is named in seconds.
     */
    void tryPreLoadAudio(String url, long mediaId, String key, String audioAuthToken, int expireSeconds);

    void tryCreateWebView();

    void initWebViewTemplate();

    /**
     * Takes seven parameters: quality is a video-engine Resolution rather than an int, and
     * expiredTime's unit is not given.
     */
    void tryPreLoadLiveVideo(String url, long mediaId, Resolution quality, boolean useCdnLocalFallbackStrategy, String enterSource, String logPb, int expiredTime);
}
