/*
 * Stores and reads one flag, kept in its own private preferences file, that marks whether the user
 * accepted the agreement.
 */
package com.bytedance.ad.crm.utils;

import android.content.Context;

import com.bytedance.ad.crm.application.CRMApplication;

/**
 * Whether the user accepted the user agreement, kept in the app's preferences.
 */
public class UserAgreementUtil {
    private static final String SP_NAME = "crm_user_agreement";
    private static final String KEY_AGREED = "agree_user_agreement";

    public static boolean hasAgreeUserAgreement() {
        // False until setAgreeUserAgreement has run once.
        return CRMApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_AGREED, false);
    }

    public static void setAgreeUserAgreement() {
        // apply writes to disk in the background, but a following hasAgreeUserAgreement already
        // sees true in memory.
        CRMApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_AGREED, true).apply();
    }
}
