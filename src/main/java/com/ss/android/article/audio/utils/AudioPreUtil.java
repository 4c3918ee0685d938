/*
 * Maps an audio category code to a preload tag, a preload cache key and whether preloading is
 * enabled. Only the codes FREE and LEARNING are recognized, and any other code yields an empty
 * string or false. The two string helpers log their result on every call.
 */
package com.ss.android.article.audio.utils;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.services.detail.api.settings.LearningSettingManager;

public class AudioPreUtil {


    public static final int FREE = 27;
    public static final int LEARNING = 30;

    private static final String AUDIO_FREE_TAG = "free_audio";
    private static final String AUDIO_LEARNING_TAG = "learning_audio";


    private static final String TAG = "AudioPreUtil";

    /**
     * For example, 27 gives free_audio, 30 gives learning_audio and any other code gives an empty
     * string.
     */
    public static String getAudioPreTag(int category) {

        String preTag = "";
        switch (category) {
            case FREE:
                preTag = AUDIO_FREE_TAG;
                break;
            case LEARNING:
                preTag = AUDIO_LEARNING_TAG;
                break;
            default:
                break;
        }

        TLog.i(TAG, "getAudioPreTag=" + preTag);
        return preTag;
    }

    /**
     * FREE keys ignore bookId, so category 27 with audio 5 gives audio_5, while LEARNING category
     * 30 with book 7 and audio 5 gives learning_7_5. A null id is concatenated as the text null.
     */
    public static String getAudioPreKey(int category, String bookId, String audioID) {

        String preKey = "";
        switch (category) {
            case FREE:
                preKey = "audio_" + audioID;

                break;
            case LEARNING:
                preKey = "learning_" + bookId + "_" + audioID;
                break;
            default:
                break;
        }

        TLog.i(TAG, "getAudioPreKey=" + preKey);
        return preKey;
    }


    /**
     * Reads the settings on every call. The two checks cannot both match, so the result is true
     * only when the switch for that category is on.
     */
    public static boolean canPre(int category) {
        boolean canPre = false;
        if (category == LEARNING && LearningSettingManager.INSTANCE.getMAppSettings().getAudioPreConfig().learningPreloadSwitchOn) {
            canPre = true;
        }

        if (category == FREE && LearningSettingManager.INSTANCE.getMAppSettings().getAudioPreConfig().freePreloadSwitchOn) {
            canPre = true;
        }
        return canPre;
    }


}
