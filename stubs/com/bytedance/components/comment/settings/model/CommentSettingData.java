// Stand-in for the comment SDK's settings model (server-sent comment switches), with its defaults.
package com.bytedance.components.comment.settings.model;

import com.google.gson.annotations.SerializedName;

public class CommentSettingData {
    @SerializedName("comment_https_enable")
    public int commentHttpsEnable;
    @SerializedName("comment_hashtag_hidden")
    public int commentHashtagHidden;
    @SerializedName("comment_input_box_style")
    public int commentInputBoxStyle;
    @SerializedName("forward_guide_enable")
    public int forwardGuideEnable;
    @SerializedName("forward_guide_text")
    public String forwardGuideText;
    @SerializedName("forward_guide_input_limit")
    public int forwardGuideInputLimit;
    @SerializedName("forward_guide_input_interval")
    public int forwardGuideInputInterval;
}
