/*
 * Model of a video entry whose name, desc, icon_url and url are copied from JSON by extractFields.
 * A null object changes nothing, and mSource is never read from JSON.
 */
package com.bytedance.article.common.model.ad.detail;

import org.json.JSONObject;

public class AdVideoInfo {
    // `name`：名称
    // `desc`：描述,视频介绍
    // `icon_url`：小头像
    // `url`：视频地址

    public String name;
    public String desc;
    public String icon_url;
    public String url;

    // 不从 JSON 中解析
    public String mSource;

    public void extractFields(JSONObject videoObj) {
        if (videoObj == null) {
            return;
        }
        name = videoObj.optString("name");
        desc = videoObj.optString("desc");
        icon_url = videoObj.optString("icon_url");
        url = videoObj.optString("url");
    }

}
