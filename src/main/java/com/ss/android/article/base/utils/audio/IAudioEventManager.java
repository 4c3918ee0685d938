/*
 * Declares the hooks for audio playback events: play, continue, pause, completion, and a step
 * before automatic play. Every method receives the IAudioCaller in use. The three toggle methods
 * also take the playing item with its context info, the target item with its own, and whether a
 * user click caused the event.
 */
package com.ss.android.article.base.utils.audio;

import android.content.Context;

import com.bytedance.article.common.model.detail.AudioInfo;
import com.ss.android.article.audio.AudioEventContextInfo;

public interface IAudioEventManager {

    void onTogglePlay(IAudioCaller caller, AudioInfo audioInfo, AudioEventContextInfo playingInfo, AudioInfo item, AudioEventContextInfo mAudioContextInfo, boolean userClick);
    void onToggleContinue(IAudioCaller caller, AudioInfo audioInfo, AudioEventContextInfo playingInfo, AudioInfo item, AudioEventContextInfo mAudioContextInfl, boolean userClick);
    void onTogglePause(IAudioCaller caller, AudioInfo audioInfo, AudioEventContextInfo playingInfo, AudioInfo item, AudioEventContextInfo mAudioContextInfl, boolean userClick);
    int onAudioComplete(IAudioCaller caller, AudioInfo audioInfo);

    void onBeforeAutoPlay(IAudioCaller caller, AudioEventContextInfo mAudioContextInfo, Context context, AudioInfo info, String itemClickAreaValue, int autoPlayValue);

}
