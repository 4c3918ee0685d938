/*
 * Holds process-wide account values: an app id kept in a static field, and the current user id
 * read from the private preferences file named SpipeDataConstants.SETTING_SP.
 */
package com.ss.android.account.model;

import android.content.Context;
import android.content.SharedPreferences;

public class SpipeCore {
    static final String TAG = "Spipe";
    public static final int MAX_COMMENT_LENGTH = 400;
    public static final String LABEL_MORE = "label_more";
    public static final String LABEL_BUTTON = "label_button";

    public static final String KEY_POST_COUNT = "post_count";
    public static final String KEY_USER_LABEL = "user_label";
    public static final String KEY_USER_DATA = "user_data";

    /**
     * Null until setAppId is called, and shared by all callers in the process.
     */
    private static String mAppId;

    public static void setAppId(String appId) {
        mAppId = appId;
    }

    public static String getAppId() {
        return mAppId;
    }

    /**
     * Reads KEY_USER_ID on every call and returns 0 when no id has been stored.
     */
    public static long getUserId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SpipeDataConstants.SETTING_SP, Context.MODE_PRIVATE);
        return sp.getLong(SpipeDataConstants.KEY_USER_ID, 0);
    }
}
