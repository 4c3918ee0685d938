/*
 * Detects and triggers the ad magic operation panel. The feature is on only in a test channel
 * build whose ad settings config has mEnableMagicOperation equal to 1. The checker methods scan a
 * feed or detail filter-word list for the fixed id AD_ID_MAGIC_OPERATION. dealAdMagicOperation
 * then opens the panel with a JSON payload that getAdMagicData builds from the group id and the
 * settings token.
 */
package com.ss.android.ad.util;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.article.common.model.ad.detail.AdFilterWord;
import com.bytedance.article.common.model.feed.FilterWord;
import com.bytedance.article.common.utils.DebugUtils;
import com.bytedance.news.common.settings.SettingsManager;
import com.ss.android.ad.settings.AdSettings;
import com.ss.android.ad.settings.AdSettingsConfig;
import com.ss.android.article.dislike.helper.AdMagicOperationHelper;

import java.util.List;

import org.json.JSONObject;

public class AdMagicOperationUtils
{
    public static final String AD_ID_MAGIC_OPERATION = "10:0";

    /**
     * Returns false without scanning when the feature is off or the list is null or empty;
     * otherwise it returns true on the first word whose id matches.
     */
    public static boolean isAdNeedMagicOperation(List<FilterWord> filterWordList) {
        if (!enableAdMagicOperation()) {
            return false;
        }

        if (filterWordList == null || filterWordList.isEmpty())
            return false;

        for (FilterWord filterWord : filterWordList) {
            if (TextUtils.equals(filterWord.id, AD_ID_MAGIC_OPERATION))
                return true;
        }

        return false;
    }

    /**
     * Follows the same rule as isAdNeedMagicOperation, for detail-page words read through getId.
     */
    public static boolean isDetailAdNeedMagicOperation(List<AdFilterWord> filterWordList) {
        if (!enableAdMagicOperation()) {
            return false;
        }

        if (filterWordList == null || filterWordList.isEmpty())
            return false;

        for (AdFilterWord filterWord : filterWordList) {
            if (TextUtils.equals(filterWord.getId(), AD_ID_MAGIC_OPERATION))
                return true;
        }

        return false;
    }

    /**
     * Not gated by enableAdMagicOperation; returns the first matching word itself, or null.
     */
    public static FilterWord isFilterAdMagicOperation(List<FilterWord> filterWordList){
        if (filterWordList == null || filterWordList.isEmpty())
            return null;

        for (FilterWord filterWord : filterWordList) {
            if (TextUtils.equals(filterWord.id,AD_ID_MAGIC_OPERATION))
                return filterWord;
        }

        return null;
    }
    public static void dealAdMagicOperation(Activity activity, long groupId) {
        if (!enableAdMagicOperation()) {
            return;
        }

        AdMagicOperationHelper.showAdMagicOperationPanel(activity, getAdMagicData(groupId), null);

        return;
    }

    public static boolean enableAdMagicOperation(){
        if (!DebugUtils.isTestChannel()) {
            return false;
        }

        AdSettingsConfig adSettingsConfig = SettingsManager.obtain(AdSettings.class)
                .getAdConfigSettings();

        return adSettingsConfig != null && adSettingsConfig.mEnableMagicOperation == 1;
    }

    /**
     * Builds an object with "id", "token" and "enableAdMagicOperation". With no config the token
     * keeps its initial value and the flag is false. Unlike enableAdMagicOperation it does not
     * check the test channel, so the flag reflects the setting alone.
     */
    public static JSONObject getAdMagicData(long groupId) {
        JSONObject jsonObject = new JSONObject();

        String token = "";
        boolean enable = false;

        AdSettingsConfig adSettingsConfig = SettingsManager.obtain(AdSettings.class)
                .getAdConfigSettings();

        if (adSettingsConfig != null) {
            token = adSettingsConfig.mMagicOperationToken;
            enable = (adSettingsConfig.mEnableMagicOperation == 1);
        }

        try {
            jsonObject.put("id", groupId);
            jsonObject.put("token", token);
            jsonObject.put("enableAdMagicOperation", enable);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
}
