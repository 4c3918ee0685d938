/*
 * Holds the route paths, bundle keys, flag bits and numeric settings used by the detail screens as
 * compile-time constants with no behaviour.
 */
package com.ss.android.detail.feature.constants;

public class DetailConstants {
    public static final String DETAIL_ROUTE_URL = "//detail";
    public static final String AUDIO_ROUTE_URL = "//detail/audio";
    public static final String DETAIL_FLOAT_ROUTE_URL = "//detail/float";
    public static final int GROUP_AUDIO_WEBVIEW_FLAGS = 1<<23;
    /**
     * Both group flag constants are bit 23 (8388608), so a test against either one matches the
     * same bit.
     */
    public static final int GROUP_FLAGS = 1<<23;
    public static final String IS_COMMUNITY = "is_community";
    public static final String KEY_BIZ_ID = "biz_id";
    public static final String LEARNING_URL = "learning_url";
    public static final String LEARNING_EXTRA = "learning_extra";

    public interface AudioPicType {
        int TYPE_SQUARE = 1;
        int TYPE_VERTICAL = 2;
        int TYPE_HORIZONTAL = 3;
    }

    public static final int WAP_LOAD_NONE = 0;
    public static final int WAP_LOAD_NON_TC = 2;
    /**
     * 60 * 10 * 1000 gives 600000 milliseconds; the int product fits and is widened to long.
     */
    public static final long INFO_EXPIRE_TIME = 60 * 10 * 1000; // 10min

    public static final String KEY_AUDIO_AUTO_PLAY = "key_audio_auto_play";

    public static final String VIDEO_ROUTE_URL = "//detail/video";

    public interface AudioListConstants {
        String KEY_REVERSE = "reverse";
        String KEY_TINGTOUTIAO_PARA = "client_extra_params";
        String KEY_SCORE = "score";
        String KEY_LIMIT = "limit";
    }
}
