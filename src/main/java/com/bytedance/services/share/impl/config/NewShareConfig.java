/*
 * Holds the share-related boolean switches of the "share_setting" app setting. A default-value
 * provider returns a fresh instance, and a type converter parses the setting's JSON text into one.
 * ShareSettings$$Impl uses the converter when the key is stored and the provider otherwise.
 */
package com.bytedance.services.share.impl.config;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;

import org.json.JSONException;
import org.json.JSONObject;

public class NewShareConfig {
    /**
     * Starts true only in a fresh instance. The converter overwrites it with optBoolean, which
     * gives false when "new_share_info" is absent, so a parsed config without that key has it
     * false.
     */
    public boolean newShareInfo = true;
    public boolean concern;
    public boolean questionstatus;
    public boolean questionAnswerList;
    public boolean profile;
    public boolean article;
    public boolean post;
    public boolean postMoreShare;
    public boolean volcanolive;
    public boolean essay;
    private static final String TAG = "NewShareConfig";

    public static class NewShareConfigDefaultValueProvider implements IDefaultValueProvider<NewShareConfig> {

        @Override
        public NewShareConfig create() {
            return new NewShareConfig();
        }
    }

    public static class NewShareConfigTypeConverter implements ITypeConverter<NewShareConfig> {

        @Override
        public NewShareConfig to(String data) {
            // If the text is not valid JSON, the JSONObject constructor throws before any field is
            // assigned. The returned object then keeps the defaults: newShareInfo true and every
            // other switch false.
            NewShareConfig newShareSettingNew = new NewShareConfig();
            try {
                JSONObject args = new JSONObject(data);
                // optBoolean also accepts the strings "true" and "false"; a missing key or a value
                // of another type reads as false.
                newShareSettingNew.concern = args.optBoolean("concern");
                newShareSettingNew.post = args.optBoolean("post");
                newShareSettingNew.volcanolive = args.optBoolean("volcanolive");
                newShareSettingNew.questionstatus = args.optBoolean("questionstatus");
                newShareSettingNew.postMoreShare =args.optBoolean("post_more_share");
                newShareSettingNew.questionAnswerList =args.optBoolean("question_answerlist");
                newShareSettingNew.profile =args.optBoolean("profile");
                newShareSettingNew.essay =args.optBoolean("essay");
                newShareSettingNew.article =args.optBoolean("article");
                newShareSettingNew.newShareInfo =args.optBoolean("new_share_info");
            } catch (JSONException e) {
                TLog.e(TAG, e);
            }
            return newShareSettingNew;
        }

        @Override
        public String from(NewShareConfig shieldSettings) {
            return null;
        }
    }
}
