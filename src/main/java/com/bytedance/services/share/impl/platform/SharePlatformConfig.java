/*
 * Keeps a static registry of app ids for each share platform and decodes the encrypted share key
 * list stored in settings. Class initialisation seeds the WX and WX_TIMELINE entries with one app
 * id, chosen by the running package name. setWeixin and setAlipay later overwrite or create
 * entries in the same map, and getPlatformId reads from it. getAppKey returns the cached key list
 * once decrypt has parsed it fully; otherwise it decrypts the settings value again. The remaining
 * getters read share settings or pick a DD app id by package name.
 */
package com.bytedance.services.share.impl.platform;

import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.bytedance.news.common.service.manager.ServiceManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.services.share.api.entity.WxShareKey;
import com.bytedance.services.share.api.panel.ShareItemType;
import com.bytedance.services.share.impl.config.ShareSettings;
import com.bytedance.services.share.impl.util.EncryptUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SharePlatformConfig {

    static final String WX_APP_ID = "YOUR_WX_APP_ID";
    static final String WX_APP_ID_LOCAL = "YOUR_WX_APP_ID_LOCAL";
    static final String DD_APP_ID = "YOUR_DD_APP_ID";
    static final String DD_APP_ID_LOCAL = "YOUR_DD_APP_ID_LOCAL";

    /**
     * Shared by every setter and by getPlatformId; a type missing from the map has no app id.
     */
    public static Map<ShareItemType, Platform> configs = new HashMap<>();

    /**
     * Set only after the decrypted text parses as a JSON array. It stays null when the setting is
     * empty or decryption yields nothing, so getAppKey decrypts again on each call until a parse
     * succeeds.
     */
    private static List<WxShareKey> mKeyArray;

    public static List<WxShareKey> getAppKey(){
        if (mKeyArray != null) return mKeyArray;
        String encryptData = SettingsManager.obtain(ShareSettings.class).getShareConfig().getWXShareAppKey();
        return decrypt(encryptData);
    }

    public static List<WxShareKey> decrypt(@NonNull String encryptData){
        // Whenever the stored WX share key setting is empty, this returns an immutable empty list
        // that is never cached.
        if (StringUtils.isEmpty(SettingsManager.obtain(ShareSettings.class).getShareConfig().getWXShareAppKey())){
            return Collections.emptyList();
        }
        List<WxShareKey> resultList = new ArrayList<>();
        String jsonResult = null;
        try {
            // A decryption failure is only logged and leaves jsonResult null, which the next check
            // turns into an empty list.
            jsonResult = EncryptUtils.decrypt(encryptData.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (StringUtils.isEmpty(jsonResult)){
            return resultList;
        }

        try {
            JSONArray jsonArray = new JSONArray(jsonResult);
            for (int index = 0; index < jsonArray.length(); index++){
                // Entries that are not JSON objects are skipped; missing fields become an empty
                // string or priority 0.
                JSONObject item = jsonArray.optJSONObject(index);
                if (item == null) continue;
                WxShareKey model = new WxShareKey();
                model.packageName = item.optString("pkg");
                model.key = item.optString("key");
                model.priority = item.optInt("priority");
                resultList.add(model);
            }
            // Sorts by descending priority, so priorities 1, 5, 3 end up ordered 5, 3, 1; the sort
            // is stable, so equal priorities keep their array order.
            Collections.sort(resultList, new Comparator<WxShareKey>() {
                @Override
                public int compare(WxShareKey o1, WxShareKey o2) {
                    if (o1 == null || o2 == null) return 0;
                    return o2.priority - o1.priority;
                }
            });
            // The list is cached only after a full parse; on a JSON error the items added so far
            // are still returned, but not cached.
            mKeyArray = resultList;
        }catch (Exception e){
            e.printStackTrace();
        }

        return resultList;
    }

    static {
        // Runs on first use of the class, so the app-context service must already hold the application. The
        // local package build gets its own app id.
        String wxAppId;

        if ("com.ss.android.article.local".equals(ServiceManager.getService(AppCommonContext.class).getContext().getPackageName())) {
            wxAppId = WX_APP_ID_LOCAL;
        } else {
            wxAppId = WX_APP_ID;
        }

        // WX and WX_TIMELINE start with the same app id, and setWeixin keeps them in step.
        Platform wxPlatform = new Platform(ShareItemType.WX);
        wxPlatform.appId = wxAppId;
        configs.put(ShareItemType.WX, wxPlatform);

        Platform wxTimelinePlatform = new Platform(ShareItemType.WX_TIMELINE);
        wxTimelinePlatform.appId = wxAppId;
        configs.put(ShareItemType.WX_TIMELINE, wxTimelinePlatform);
    }

    /**
     * Creates any missing entry and gives WX and WX_TIMELINE the same app id, replacing the one
     * set at class initialisation.
     */
    public static void setWeixin(String appId) {
        Platform wxPlatform = configs.get(ShareItemType.WX);
        if (wxPlatform == null) {
            wxPlatform = new Platform(ShareItemType.WX);
            configs.put(ShareItemType.WX, wxPlatform);
        }
        wxPlatform.appId = appId;
        Platform wxTimelinePlatform = configs.get(ShareItemType.WX_TIMELINE);
        if (wxTimelinePlatform == null) {
            wxTimelinePlatform = new Platform(ShareItemType.WX_TIMELINE);
            configs.put(ShareItemType.WX_TIMELINE, wxTimelinePlatform);
        }
        wxTimelinePlatform.appId = appId;
    }

    /**
     * Same pattern as setWeixin, applied to ALIPAY and ALIPAY_SHQ, which always receive the same
     * id here.
     */
    public static void setAlipay(String alipayId){
        Platform platform = configs.get(ShareItemType.ALIPAY);
        if (null == platform) {
            platform = new Platform(ShareItemType.ALIPAY);
            configs.put(ShareItemType.ALIPAY, platform);
        }
        platform.appId = alipayId;
        platform = configs.get(ShareItemType.ALIPAY_SHQ);
        if (null == platform) {
            platform = new Platform(ShareItemType.ALIPAY_SHQ);
            configs.put(ShareItemType.ALIPAY_SHQ, platform);
        }
        platform.appId = alipayId;
    }

    /**
     * Returns null for a type never configured, such as ALIPAY before setAlipay runs; otherwise
     * returns the stored app id, which may itself be null.
     */
    public static String getPlatformId(ShareItemType platformType) {
        Platform platform = SharePlatformConfig.configs.get(platformType);
        if (platform == null) {
            return null;
        }
        return platform.appId;
    }

    public static String getDDAppId(Context ctx) {
        String appId;
        // A null context or an empty package name falls back to the non-local id.
        if (ctx != null && !TextUtils.isEmpty(ctx.getPackageName()) &&
                ctx.getPackageName().equals("com.ss.android.article.local")) {
            appId = DD_APP_ID_LOCAL;
        } else {
            appId = DD_APP_ID;
        }
        return appId;
    }

    public static boolean useThirdAppShareSwitch(){
        return SettingsManager.obtain(ShareSettings.class).getShareConfig().useThirdAppShareSwitch();
    }

    public static int getShareImageType(){
        return SettingsManager.obtain(ShareSettings.class).getShareConfig().getShareImageType();
    }

    /**
     * Fixed at true; unlike the two getters above, it does not consult settings.
     */
    public static boolean enableDownloadShareImage(){
        return true;
    }
}
