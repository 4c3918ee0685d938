/*
 * Holds the "tt_share_key" app setting, a JSON object from which a WX share app key, a third-party
 * share switch and a share image type are copied into fields. The default provider and the type
 * converter parse the JSON the same way and fall back to the same values. The provider reads its
 * text from the app setting preferences, while the converter takes the text that
 * ShareSettings$$Impl passes to it. The getters only return the fields set at parse time.
 */
package com.bytedance.services.share.impl.config;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;
import com.bytedance.settings.util.SettingsHelper;

import org.json.JSONException;
import org.json.JSONObject;

//分享相关config 涉及防打压
public class ShareConfig {

    /**
     * 默认值Provider
     */
    public static class ShareConfigDefaultProvider implements IDefaultValueProvider<com.bytedance.services.share.impl.config.ShareConfig> {

        @Override
        public com.bytedance.services.share.impl.config.ShareConfig create() {
            com.bytedance.services.share.impl.config.ShareConfig shareConfig = new com.bytedance.services.share.impl.config.ShareConfig();
            // With nothing stored the text is empty, so new JSONObject throws. The object then
            // keeps key "", switch false and image type 1, with mArgs left null.
            String shareConfigJson = SettingsHelper.getAppSettingSp().getString("tt_share_key", "");
            try {
                shareConfig.mArgs = new JSONObject(shareConfigJson);
                shareConfig.mWXShareAppKey = shareConfig.mArgs.optString(KEY_WEIXIN_APP_KEY, "");
                shareConfig.mSwitcher = shareConfig.mArgs.optBoolean(KEY_THIRD_APP_SHARE_SWITCH, false);
                // Example: {"key":"abc","switch":true} gives key "abc", switch on and image type
                // 1, because a missing "share_image_type" falls back to 1.
                shareConfig.mShareImageType = shareConfig.mArgs.optInt(KEY_SHARE_IMAGE_TYPE, 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return shareConfig;
        }
    }

    /**
     * TypeConverter
     */
    public static class ShareConfigTypeConverter implements ITypeConverter<com.bytedance.services.share.impl.config.ShareConfig> {

        @Override
        public com.bytedance.services.share.impl.config.ShareConfig to(String data) {
            com.bytedance.services.share.impl.config.ShareConfig shareConfig = new com.bytedance.services.share.impl.config.ShareConfig();
            try {
                // Uses the same parsing and fallbacks as the default provider, so a config built
                // from stored text and one built from the preferences agree field by field.
                shareConfig.mArgs = new JSONObject(data);
                shareConfig.mWXShareAppKey = shareConfig.mArgs.optString(KEY_WEIXIN_APP_KEY, "");
                shareConfig.mSwitcher = shareConfig.mArgs.optBoolean(KEY_THIRD_APP_SHARE_SWITCH, false);
                shareConfig.mShareImageType = shareConfig.mArgs.optInt(KEY_SHARE_IMAGE_TYPE, 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return shareConfig;
        }

        @Override
        public String from(com.bytedance.services.share.impl.config.ShareConfig shieldSettings) {
            return null;
        }
    }

    private static final String KEY_COMMON_SHARE = "tt_share_key";
    private static final String KEY_WEIXIN_APP_KEY = "key";
    private static final String KEY_THIRD_APP_SHARE_SWITCH = "switch";
    private static final String KEY_SHARE_IMAGE_TYPE = "share_image_type";

    /**
     * Keeps the whole parsed object; it stays null when parsing failed.
     */
    private JSONObject mArgs;
    private boolean mSwitcher;
    String mWXShareAppKey = "";
    /**
     * Set to 1 so that an instance built without parsing matches the fallback both parsers use.
     */
    private int mShareImageType = 1;

    /**
     * 获取微信分享的APPKEY
     */
    public String getWXShareAppKey() {
        return mWXShareAppKey;
    }

    /**
     * 获取第三方分享的开关
     */
    public boolean useThirdAppShareSwitch() {
        return mSwitcher;
    }

    /**
     * 获取分享图片类型
     */
    public int getShareImageType() {
        return mShareImageType;
    }
}
