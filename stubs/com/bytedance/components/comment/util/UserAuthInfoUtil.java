// Stand-in for the comment SDK's user verification helper: the auth type out of a user's auth-info JSON.
package com.bytedance.components.comment.util;

import org.json.JSONObject;

public class UserAuthInfoUtil {
    public static String optAuthType(String authInfo) {
        if (authInfo == null || authInfo.isEmpty()) {
            return "";
        }
        try {
            return new JSONObject(authInfo).optString("auth_type");
        } catch (Exception e) {
            return "";
        }
    }
}
