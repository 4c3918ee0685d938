package com.ss.android.video.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class MediaHelper {
    private MediaHelper() {}
    public static final String INTENT_PLAY_URL = "play_url";
    public static final String INTENT_PLAY_JSON = "play_json";
    public static final String INTENT_REFERER_URL = "referer_url";
    public static final String INTENT_USER_AGENT = "user_agent";

    public static void startActivity(Context context, String playURL,
                                     String playJSON, String refererURL, String userAgent, Bundle bundle) {
        Intent intent = new Intent();
        // The target is named by string, so renaming that activity only fails at runtime.
        intent.setClassName(context, "com.ss.android.video.MediaPlayerActivity");
        // The bundle goes in first, so the four play extras below override any same-named keys it
        // carries.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra(INTENT_PLAY_URL, playURL);
        intent.putExtra(INTENT_PLAY_JSON, playJSON);
        intent.putExtra(INTENT_REFERER_URL, refererURL);
        intent.putExtra(INTENT_USER_AGENT, userAgent);
        context.startActivity(intent);
    }

    /**
     * allow video play url clarity downgrade to low level, like
     * "720p" -> "480p", "480p" -> "360p", "360p" -> none
     * @param clarityId, clarity id of play url
     * @return whether the clarity can be downgrade.
     */
    public static boolean canDowngradeClarity(String clarityId) {
        // Only the exact, case-sensitive "480p" and "720p" return true. "360p", any other id and
        // null give false.
        if(clarityId == null) {
            return false;
        } else {
            return "480p".equals(clarityId)
                    || "720p".equals(clarityId)?true:false;
        }
    }
}
