/*
 * Holds instant-messaging switches mapped from JSON keys through Gson @SerializedName. Because the
 * class has an implicit no-argument constructor, Gson runs the field initializers, so they supply
 * the defaults when a key is absent. Getters return fields as stored, except isSendImageEnable,
 * which turns an int into a boolean.
 */
package com.bytedance.ugc.ugcapi.settings;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ImConfig {
    public boolean isImMarkAllReadEnable() {
        return imMarkAllReadEnable;
    }

    public int getImRecallExpireTime() {
        return imRecallExpireTime;
    }

    public boolean isImMessageReportIsHidden() {
        return imMessageReportIsHidden;
    }

    /**
     * Any positive value enables the feature. For example, 1 gives true, while the default 0 or
     * any negative value gives false.
     */
    public boolean isSendImageEnable() {
        return imSendImageEnable > 0;
    }

    public String getImMessageReportMessage() {
        return imMessageReportMessage;
    }

    @SerializedName("im_mark_all_read_enable")
    private boolean imMarkAllReadEnable = true;//设置页面是否开启一键已读

    /**
     * Defaults to 0 when the key is missing.
     */
    @SerializedName("im_recall_expire_time")
    private int imRecallExpireTime;//时间控制撤回消息
    @SerializedName("im_message_report_is_hidden")
    private boolean imMessageReportIsHidden;
    @SerializedName("im_send_image_enable")
    private int imSendImageEnable = 0;
    /**
     * The default is JSON text with report_message and report_user entries. Each holds a display
     * text and a links array whose start and length mark a character span, for example start 34
     * and length 2, tagged im_remind_report. The getter returns this text unparsed.
     */
    @SerializedName("im_message_report_message")
    private String imMessageReportMessage = "{\n" +
            "\t\"report_message\": {\n" +
            "\t\t\"text\": \"对方会话中含有敏感词，请谨慎聊天。如对方涉及诈骗、骚扰等内容，可进行举报\",\n" +
            "\t\t\"links\": [{\n" +
            "\t\t\t\"start\": 34,\n" +
            "\t\t\t\"length\": 2,\n" +
            "\t\t\t\"link\": \"im_remind_report\"\n" +
            "\t\t}]\n" +
            "\t},\n" +
            "\t\"report_user\": {\n" +
            "\t\t\"text\": \"对方帐号存在风险，请谨慎聊天。如对方涉及诈骗、骚扰等内容，可进行举报\",\n" +
            "\t\t\"links\": [{\n" +
            "\t\t\t\"start\": 32,\n" +
            "\t\t\t\"length\": 2,\n" +
            "\t\t\t\"link\": \"im_remind_report\"\n" +
            "\t\t}]\n" +
            "\t}\n" +
            "}";
}
