/*
 * Fallback settings in which every getter returns a fixed default and every setter discards its
 * argument, so nothing written through this class can be read back.
 */
package com.bytedance.components.comment.settings;

import com.bytedance.components.comment.settings.model.CommentRepostData;
import com.bytedance.components.comment.settings.model.CommentSettingData;
import com.bytedance.components.comment.settings.model.ImageUploadStrategy;
import com.bytedance.components.comment.settings.model.RepostSettingData;

import org.json.JSONObject;

public class DefaultCommentSettings implements ICommentSettings {
    @Override
    public CommentRepostData getCommentRepostSettingData() {
        // Builds a new default object on each call, so one caller's changes to the returned data
        // are not seen by the next.
        return new CommentRepostData();
    }

    @Override
    public RepostSettingData getRepostSettingData() {
        return new RepostSettingData();
    }

    @Override
    public ImageUploadStrategy getImageCompressStrategy() {
        return new ImageUploadStrategy();
    }

    @Override
    public CommentSettingData getCommentSettingData() {
        return new CommentSettingData();
    }

    @Override
    public JSONObject getCommentBindMobileTextSettings() {
        // Callers of this getter must cope with a null result.
        return null;
    }

    @Override
    public int openUgcVideoUploadTimeout() {
        return 240;
    }

    @Override
    public long getCommentGifLastUseTime() {
        // Stays 0 even after setCommentGifLastUseTime, because that setter stores nothing.
        return 0;
    }

    @Override
    public void setCommentGifLastUseTime(long milliSecTime) {

    }

    @Override
    public boolean getReportNewEnable() {
        return false;
    }

    @Override
    public boolean getCommentDislikeEnable() {
        return false;
    }

    @Override
    public boolean isCommentForwardCheckSet() {
        // Both forward-check getters return false and setCommentForwardCheck stores nothing, so a
        // forward-check choice never persists here.
        return false;
    }

    @Override
    public boolean isCommentForwardCheck() {
        return false;
    }

    @Override
    public void setCommentForwardCheck(boolean isCheck) {

    }
}
