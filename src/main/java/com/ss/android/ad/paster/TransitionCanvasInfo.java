/*
 * Holds the transition animation style and logo address for an ad, read either by Gson or by the
 * JSON constructor.
 */
package com.ss.android.ad.paster;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class TransitionCanvasInfo {
    public static final int STYLE_POP_UP = 1;                   // 弹窗形式
    public static final int STYLE_OPEN_DIRECTLY = 2;            // 直接拉起形式
    public static final int STYLE_ENLARGE_LOGO = 3;             // 放大logo形式

    public TransitionCanvasInfo() {

    }

    public TransitionCanvasInfo(JSONObject localJson) {
        // A missing animation_style reads as 0, which matches none of the three style constants.
        animationStyle = localJson.optInt("animation_style");
        animationLogoUrl = localJson.optString("animation_logo_url");
    }

    @SerializedName("animation_style")
    public int animationStyle;

    @SerializedName("animation_logo_url")
    public String animationLogoUrl;

}
