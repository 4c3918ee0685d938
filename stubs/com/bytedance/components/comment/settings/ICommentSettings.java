// Stand-in for the comment SDK's settings contract (DefaultCommentSettings is the tree's own implementation).
package com.bytedance.components.comment.settings;

import com.bytedance.components.comment.settings.model.CommentRepostData;
import com.bytedance.components.comment.settings.model.CommentSettingData;
import com.bytedance.components.comment.settings.model.ImageUploadStrategy;
import com.bytedance.components.comment.settings.model.RepostSettingData;

import org.json.JSONObject;

public interface ICommentSettings {
    CommentRepostData getCommentRepostSettingData();

    RepostSettingData getRepostSettingData();

    ImageUploadStrategy getImageCompressStrategy();

    CommentSettingData getCommentSettingData();

    JSONObject getCommentBindMobileTextSettings();

    int openUgcVideoUploadTimeout();

    long getCommentGifLastUseTime();

    void setCommentGifLastUseTime(long milliSecTime);

    boolean getReportNewEnable();

    boolean getCommentDislikeEnable();

    boolean isCommentForwardCheckSet();

    boolean isCommentForwardCheck();

    void setCommentForwardCheck(boolean isCheck);
}
