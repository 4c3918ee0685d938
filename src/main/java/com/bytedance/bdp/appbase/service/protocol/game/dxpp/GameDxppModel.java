/*
 * Holds one game download entry's fields, parsed from a JSONObject and written back to one.
 * fromJson keeps the source object, and toJson hands that same object back when it is present. The
 * public fields are therefore rebuilt into new JSON only for models created with the constructor.
 */
package com.bytedance.bdp.appbase.service.protocol.game.dxpp;

import com.tt.miniapphost.AppBrandLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameDxppModel {
    public static final String TAG = "GameDxppModel";

    public static final String KEY_GUID = "guid";
    public static final String KEY_ID = "id";
    public static final String KEY_APP_NAME = "app_name";
    public static final String KEY_PKG_NAME = "pkg_name";
    public static final String KEY_TARGET_VERSION = "target_version";
    public static final String KEY_ICON = "icon";
    public static final String KEY_DOWNLOAD_URL = "download_url";
    public static final String KEY_BACKUP_URLS = "backup_urls";
    public static final String KEY_EXTRA = "extra";
    public static final String KEY_OPERATION = "operation";

    public String guid;
    public long id;
    public String appName;
    public String pkgName;
    /**
     * -1 holds only for models made with the constructor; fromJson uses optInt, which gives 0 when
     * the key is missing or not a number.
     */
    public int targetVersion = -1;
    public String icon;
    public String downloadUrl;
    public JSONArray backupUrls;
    public JSONObject extra;
    public String operation;
    /**
     * Neither read by fromJson nor written by toJson.
     */
    public boolean downloadInMainProcess = true;

    public JSONObject originJson;

    public GameDxppModel() {
    }

    public static GameDxppModel fromJson(JSONObject json) {
        if (json == null) {
            return null;
        } else {
            GameDxppModel model = new GameDxppModel();
            model.originJson = json;
            // The opt getters never throw: missing strings become "", a missing id becomes 0, and
            // a missing backup_urls or extra becomes null.
            model.guid = json.optString(KEY_GUID);
            model.id = json.optLong(KEY_ID);
            model.appName = json.optString(KEY_APP_NAME);
            model.pkgName = json.optString(KEY_PKG_NAME);
            model.targetVersion = json.optInt(KEY_TARGET_VERSION);
            model.icon = json.optString(KEY_ICON);
            model.downloadUrl = json.optString(KEY_DOWNLOAD_URL);
            model.backupUrls = json.optJSONArray(KEY_BACKUP_URLS);
            model.extra = json.optJSONObject(KEY_EXTRA);
            model.operation = json.optString(KEY_OPERATION);
            return model;
        }
    }

    public JSONObject toJson() {
        // Field changes made after fromJson are not reflected here, since the stored source is
        // returned as is.
        if (originJson != null) {
            return originJson;
        }

        JSONObject json = new JSONObject();
        try {
            // org.json drops a key whose value is null, so null strings, backupUrls and extra are
            // left out of the result.
            json.put(KEY_GUID, guid);
            json.put(KEY_ID, id);
            json.put(KEY_APP_NAME, appName);
            json.put(KEY_PKG_NAME, pkgName);
            json.put(KEY_TARGET_VERSION, targetVersion);
            json.put(KEY_ICON, icon);
            json.put(KEY_DOWNLOAD_URL, downloadUrl);
            json.put(KEY_BACKUP_URLS, backupUrls);
            json.put(KEY_EXTRA, extra);
            json.put(KEY_OPERATION, operation);
        } catch (JSONException e) {
            AppBrandLogger.logError(TAG, e);
        }
        return json;
    }
}
