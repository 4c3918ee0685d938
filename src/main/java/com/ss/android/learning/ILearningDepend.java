/*
 * Service contract through which the learning code obtains its audio controller, video controller
 * and inspire-video ad helper; only the audio factory takes a Context.
 */
package com.ss.android.learning;

import android.content.Context;

import com.bytedance.news.common.service.manager.IService;
import com.ss.android.learning.ad.ILearningInspireVideo;
import com.ss.android.learning.audio.IAudioController;
import com.ss.android.learning.video.ILearningVideoController;

public interface ILearningDepend extends IService {

    IAudioController createAudioController(Context context );
    ILearningVideoController createLearningVideoController();
    ILearningInspireVideo getLearningInspireVideo();
}
