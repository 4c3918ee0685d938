/*
 * Reads the user authentication config string from account settings and parses it on first use. It
 * keeps the type names allowed in the feed as a set, and the per-type config objects as an array.
 * Every public method calls initIfNeed before touching these static fields. getVerifiedWebIconUrl
 * builds on getConfigObject to pick one icon URL out of a type's entry. The state is static and
 * shared by all callers, and no lock guards it.
 */
package com.bytedance.article.common.model.authentication;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.settings.AccountAppSettings;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAuthInfoHelper {
    private static final String TAG = "UserAuthInfoHelper";

    private static final HashSet<String> sEnabledTypeForFeed = new HashSet<>();
    private static boolean sHasInited = false;
    private static JSONArray sVerifiedTypeObjects = null;

    /**
     * Parses the settings string only once; later calls return at once because sHasInited is set.
     */
    private static void initIfNeed() {
        if (sHasInited) return;
        String authConfig = SettingsManager.obtain(AccountAppSettings.class).getUserAuthConfig();
        // An empty config returns before sHasInited is set, so the next call tries the settings
        // again.
        if (StringUtils.isEmpty(authConfig)){
            Logger.d(TAG, "auth Config String is null");
            return;
        }
        try {
            JSONObject authJson = new JSONObject(authConfig);
            sVerifiedTypeObjects = authJson.optJSONArray("type_config");
            // The set is cleared before it is refilled, so the names always mirror the config that
            // was parsed.
            sEnabledTypeForFeed.clear();
            if (authJson.has("feed_show_type")) {
                JSONArray jsonArray = authJson.optJSONArray("feed_show_type");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // A missing element becomes "", so the set can hold an empty name.
                    sEnabledTypeForFeed.add(jsonArray.optString(i, ""));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Set even after a JSONException, so a malformed config is not parsed again and the fields
        // keep whatever was read before the failure.
        sHasInited = true;
    }

    public static boolean isEnabledTypeForFeed(String typeName) {
        initIfNeed();
        return sEnabledTypeForFeed.contains(typeName);
    }

    public static JSONObject getConfigObject(String typeName) {
        initIfNeed();
        if (sVerifiedTypeObjects == null || StringUtils.isEmpty(typeName)) {
            return null;
        }
        // Linear scan that returns the first entry whose "type" equals typeName, so a later
        // duplicate type is never reached.
        for (int i = 0; i < sVerifiedTypeObjects.length(); i++) {
            JSONObject jsonObject = sVerifiedTypeObjects.optJSONObject(i);
            if (typeName.equals(jsonObject.optString("type"))) {
                return jsonObject;
            }
        }
        return null;
    }

    public static String getVerifiedWebIconUrl(String typeName, int typePosInt) {
        JSONObject jsonObject = getConfigObject(typeName);
        if (jsonObject == null) return null;
        // For example, typePosInt 1 reads the matched entry's "avatar_icon" object and typePosInt
        // 2 its "label_icon" object. The result is that object's "icon_png" value, or null when it
        // is absent or empty.
        String typeKey = "";
        switch (typePosInt){
            case 1:
                typeKey = "avatar_icon";
                break;
            case 2:
                typeKey = "label_icon";
        }
        JSONObject objectForType = jsonObject.optJSONObject(typeKey);
        if (objectForType == null) return null;
        String iconUrl = objectForType.optString("icon_png");
        if (TextUtils.isEmpty(iconUrl)) return null;
        return iconUrl;
    }
}
