/*
 * An audio playback contract. It toggles playback with an action flag, taking either an
 * IAudioEventData or a feed context plus cell, queries, suspends and resumes playback, and loads
 * progress through an IAudioJsCallable.
 */
package com.bytedance.services.detail.api;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.ss.android.article.audio.AudioEventContextInfo;
import com.ss.android.article.base.feature.feed.docker.DockerListContext;
import com.ss.android.article.base.utils.IAudioEventData;

public interface IDetailAudioService {

    /**
     * Both audioToggle overloads share the int action flag but take the audio source in different
     * forms.
     */
    void audioToggle(int mActionFlag, IAudioEventData audioInfo);

    void audioToggle(int mActionFlag, DockerListContext context, CellRef cellRef);

    boolean isPlaying();

    void suspendAudio();

    void resumeAudio();

    void tryAudioNoFocus();

    /**
     * Builds event context from the same cell-and-context pair that the second audioToggle uses.
     */
    AudioEventContextInfo getAudioEventContextInfo(CellRef cellRef, DockerListContext context);

    void loadAudioPercent(IAudioJsCallable list, String groupId, String itemId);
}
