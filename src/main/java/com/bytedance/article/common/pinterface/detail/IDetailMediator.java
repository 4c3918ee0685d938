/*
 * Service interface for detail-page navigation, the publisher and audio float views, and audio
 * playback control. It builds detail intents for article, video and audio pages from a Bundle, and
 * starts detail screens from an Article or from IDs. It toggles float-view visibility and
 * attachment, and plays, pauses, resumes, stops and queries audio items.
 */
package com.bytedance.article.common.pinterface.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bytedance.android.ttdocker.article.Article;
import com.bytedance.article.common.model.detail.AudioInfo;
import com.bytedance.news.common.service.manager.IService;
import com.ss.android.article.audio.AudioEventContextInfo;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;

public interface IDetailMediator extends IService {

    Intent getDetailIntent(Context ctx, Bundle params);

    Intent getVideoDetailIntent(Context ctx, Bundle params);

    Intent getAudioDetailIntent(Context ctx, Bundle params);

    void startActivity(Context ctx, Article article);

    void startActivity(Context ctx, Article article, long group_id, String trend_text);

    /**
     * Starts a detail page from raw IDs, aggregation type and trend text when no Article object is
     * at hand.
     */
    void startActivity(Context ctx, long group_id, long item_id, int aggr_type, String trend_text, boolean display_repin);

    void setForeShowLocalPublisher(boolean show);

    void setShowFloatViewEnable(boolean enable);

    boolean isCurrentPlaying();

    void initAudioFloatView(Activity activity);

    void detchPublisherFloatView();

    void setNeedAttachWithCurrentPage(boolean isNeedAttach);

    void attachFloatView(Activity activity, View view);

    void setAudioFloatViewVisibility(int visibility);

    void putFloatPublishDatas(JSONArray jsonArray);

    void setPublishTopic(@Nullable String topic);

    void startCurrentAudioActivity(Context context, String funcName);

    AudioInfo getCurrentAudio();

    float getAudioPercentage(AudioInfo currentPlayingAudioInfo);

    void foldAudioFloatViewToSides();

    void pauseCurrentAudio();

    void resumeCurrentAudioPlay();

    void stopAudio(AudioInfo audioInfo);

    void tryAudioPauseNoFocuss();

    int getCurrentPosition(AudioInfo currentPlayingAudioInfo);

    /**
     * Returns an int rather than a boolean, so callers get a status code back from the toggle.
     */
    int toggleAudio(Context context, AudioInfo audioInfo, AudioEventContextInfo audioEventDetailInfo, boolean isPublisher);

    boolean isAudioPlaying(AudioInfo audioInfo);
}
