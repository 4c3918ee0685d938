/*
 * Holds one red packet parsed from a JSON object, either through the JSONObject constructor or
 * through the Gson names on the fields, which use the same keys. Callers read it through the
 * accessors and check isValid before relying on it.
 */
package com.bytedance.ugc.ugcapi.model.feed.redpacket;

import com.bytedance.article.common.model.ugc.user.UserInfo;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class RedPacketEntity implements SerializableCompat {

    @SerializedName("redpack_id")
    private long id; // 红包id
    @SerializedName("button_style")
    private int btnStyle; // 按钮样式
    @SerializedName("user_info")
    private UserInfo userInfo; // 发红包用户信息
    @SerializedName("subtitle")
    private String subTitle; // 子标题
    @SerializedName("content")
    private String content;
    @SerializedName("token")
    private String token;

    /**
     * Leaves id at 0 and token null, so isValid stays false until setId and setToken supply both.
     */
    public RedPacketEntity() {
    }

    public RedPacketEntity(final JSONObject jsonObject) {
        if (jsonObject != null) {
            this.id = jsonObject.optLong("redpack_id");
            this.btnStyle = jsonObject.optInt("button_style");
            // has only tests that the key exists; if its value is not an object, optJSONObject
            // hands null to the UserInfo constructor.
            if (jsonObject.has("user_info")) {
                this.userInfo = new UserInfo(jsonObject.optJSONObject("user_info"));
            }
            // optString turns a missing key into "", not null.
            this.subTitle = jsonObject.optString("subtitle");
            this.content = jsonObject.optString("content");
            this.token = jsonObject.optString("token");
        }
    }

    /**
     * Needs both a positive id and a non-empty token; for JSON holding only "redpack_id": 5,
     * optString gives token "" and the result is false.
     */
    public boolean isValid() {
        return id > 0 && !StringUtils.isEmpty(token);
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setBtnStyle(int btnStyle) {
        this.btnStyle = btnStyle;
    }

    public int getBtnStyle() {
        return btnStyle;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(final UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(final String subTitle) {
        this.subTitle = subTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public String getToken() {
        return token;
    }

    public void setToken(final String token) {
        this.token = token;
    }
}
