/*
 * Builds the JSON request body that describes locally known plugins, and turns the server's
 * per-plugin JSON objects into PluginDownloadBean instances. The two byte-array builders wrap
 * entries from getPluginInfoJSONObject in a "plugin" array next to an "auto_request" flag, so the
 * server can tell a periodic query from a query for one package. pluginDownloadJson2Bean maps one
 * reply object to a bean, and pluginsDownloadInfo2Beans applies it across an array.
 */
package com.bytedance.morpheus.mira.http;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bytedance.frameworks.plugin.dependency.PluginAttribute;
import com.bytedance.frameworks.plugin.pm.PluginPackageManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PluginDownloadInfoHelper {

    /**
     * Body for the automatic query, covering every plugin the package manager reports, with
     * auto_request true. When no plugins are known, the "plugin" key is still sent, holding an
     * empty array. The string is encoded with the platform default charset through getBytes().
     */
    static byte[] getLocalPluginsInfoBytes() throws JSONException {
        JSONObject jo = new JSONObject();
        JSONArray ja = getPluginsInfoJSONObject();
        if (ja == null) {
            ja = new JSONArray();
        }
        jo.put("plugin", ja);
        jo.put("auto_request", true);
        return jo.toString().getBytes();
    }

    /**
     * Body for a manual query of a single package, with auto_request false. Returns null when the
     * package manager has no attribute for the name, and no JSON is built in that case.
     */
    @Nullable
    static byte[] getLocalPluginInfoBytes(@NonNull String packageName) throws JSONException {
        JSONObject jo = new JSONObject();
        JSONArray ja = new JSONArray();
        PluginAttribute pa = PluginPackageManager.getPluginAttribute(packageName);
        if (pa != null) {
            ja.put(getPluginInfoJSONObject(pa));
            jo.put("plugin", ja);
            jo.put("auto_request", false);
            return jo.toString().getBytes();
        }
        return null;
    }

    /**
     * Missing keys fall back to optX defaults: an empty string, 0 or false. The exceptions are
     * wifionly, which defaults to true, and clientversion_max, which defaults to
     * Integer.MAX_VALUE, so an absent bound never limits the host version.
     */
    static PluginDownloadBean pluginDownloadJson2Bean(@NonNull JSONObject jo) throws JSONException {
        PluginDownloadBean pdb = new PluginDownloadBean();
        pdb.mPackageName = jo.optString("packagename");
        pdb.mVersionCode = jo.optInt("versioncode");
        pdb.mUrl = jo.optString("url");
        pdb.mMd5 = jo.optString("md5");
        pdb.mOrder = jo.optInt("Order");
        pdb.isOffline = jo.optBoolean("offline");
        pdb.isRevert = jo.optBoolean("revert");
        pdb.isWifiOnly = jo.optBoolean("wifionly", true);
        pdb.mClientVersionMin = jo.optInt("clientversion_min", 0);
        pdb.mClientVersionMax = jo.optInt("clientversion_max", Integer.MAX_VALUE);
        pdb.mDownloadType = jo.optInt("download_type", 0);

        // 后台可能配置0(no max client version for this plugin)，这里替换为默认maxval;
        if (pdb.mClientVersionMax == 0) {
            pdb.mClientVersionMax = Integer.MAX_VALUE;
        }

        // The backup list is never null; it stays empty when "backup_urls" is absent or empty. A
        // JSONException from getString is not caught here and propagates to the caller.
        pdb.mBackupUrlList = new LinkedList<>();
        JSONArray backupUrls = jo.optJSONArray("backup_urls");
        if (backupUrls != null && backupUrls.length() > 0) {
            for (int i = 0; i < backupUrls.length(); i++) {
                pdb.mBackupUrlList.add(backupUrls.getString(i));
            }
        }

        return pdb;
    }

    @NonNull
    static List<PluginDownloadBean> pluginsDownloadInfo2Beans(@NonNull JSONArray ja) {
        List<PluginDownloadBean> pluginDownloadBeans = new ArrayList<>();
        for (int i = 0; i < ja.length(); i++) {
            try {
                JSONObject jo = ja.getJSONObject(i);
                if (jo != null) {
                    pluginDownloadBeans.add(pluginDownloadJson2Bean(jo));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return pluginDownloadBeans;
    }

    @Nullable
    private static JSONArray getPluginsInfoJSONObject() {
        List<PluginAttribute> pas = PluginPackageManager.getPluginAttributeList();
        if (pas == null || pas.isEmpty()) {
            return null;
        }

        JSONArray localPlugins = new JSONArray();
        for (PluginAttribute pa : pas) {
            if (pa == null) {
                continue;
            }
            try {
                localPlugins.put(getPluginInfoJSONObject(pa));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return localPlugins;
    }

    @NonNull
    private static JSONObject getPluginInfoJSONObject(@NonNull PluginAttribute pa) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.putOpt("packagename", pa.mPackageName);
        jsonObject.putOpt("versioncode", pa.mVersionCode);
        jsonObject.putOpt("maxversion", pa.mMaxVersionCode);
        jsonObject.putOpt("minversion", pa.mMinVersionCode);
        return jsonObject;
    }
}
