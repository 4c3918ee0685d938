/*
 * Holds settings for a chat feature as Gson fields, with each field bound to a snake_case JSON key
 * by @SerializedName. create() builds the starting instance for the settings library's
 * default-value hook.
 */
package com.bytedance.services.account.api.model;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.google.gson.annotations.SerializedName;

public class FlipChatConfigModel implements IDefaultValueProvider<FlipChatConfigModel> {
    /**
     * Returns a new object on each call. Every flag and the share policy start at 0, the
     * conversation limit is 8 and the recommendation limit is 5.
     */
    @Override
    public FlipChatConfigModel create() {
        FlipChatConfigModel flipChatConfigModel = new FlipChatConfigModel();
        flipChatConfigModel.flipchatEnable = 0;
        flipChatConfigModel.maxConversationNum = 8;
        flipChatConfigModel.maxRecommendNum = 5;
        flipChatConfigModel.registerShowCancel = 0;
        flipChatConfigModel.upgradeDialogEnable = 0;
        flipChatConfigModel.shareGuidePolicy = 0;
        flipChatConfigModel.contactGuideEnable = 0;
        return flipChatConfigModel;
    }

    /**
     * Flags are stored as ints rather than booleans, so a JSON value other than 0 or 1 is kept as
     * given.
     */
    @SerializedName("flipchat_enable")
    public int flipchatEnable;

    /**
     * An int upper bound, set to 8 by create().
     */
    @SerializedName("max_conversation_num")
    public int maxConversationNum;

    @SerializedName("max_recommend_num")
    public int maxRecommendNum;

    @SerializedName("register_show_cancel")
    public int registerShowCancel;

    @SerializedName("upgrade_dialog_enable")
    public int upgradeDialogEnable;

    @SerializedName("share_guide_policy")
    public int shareGuidePolicy;

    @SerializedName("contact_guide_enable")
    public int contactGuideEnable;

}
