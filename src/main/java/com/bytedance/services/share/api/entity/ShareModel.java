/*
 * Carries share request data. It has public fields for the item type, media, flags, callback and
 * raw JSON, and it is a facade over a ShareCoreContent. Most accessors forward straight to the
 * current core content object. Calling setShareCoreContent swaps that object, so every later
 * forwarded call reads and writes the new one, and values set earlier stay on the old one.
 * setTokenShareInfo parses a JSON description into a TokenShareInfo and stores it on the core
 * content.
 */
package com.bytedance.services.share.api.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bytedance.services.share.api.ShareEventCallback;
import com.bytedance.services.share.api.panel.ShareItemType;

import java.util.List;

import org.json.JSONObject;

public class ShareModel {
    public ShareItemType mShareType;
    public int mPlatformShareType;

    public String mImageUrl;
    public String mVideoUrl;
    public Bitmap mImage;

    public boolean mIsOnlyShareImage;
    public boolean mIsOnlyShareText;
    public boolean mIsVideo;

    public ShareEventCallback mEventCallBack;

    /**
     * setTokenShareInfo takes its JSON as an argument and does not read this field.
     */
    public JSONObject mTokenShareInfoJson;

    public String mWxShareKeys;

    /**
     * Created eagerly so the forwarding methods work before any setShareCoreContent call. Passing
     * null to that setter would make them throw.
     */
    private ShareCoreContent mShareCoreContent = new ShareCoreContent();

    public ShareCoreContent getCoreContent() {
        return mShareCoreContent;
    }

    public void setShareCoreContent(ShareCoreContent shareCoreContent) {
        this.mShareCoreContent = shareCoreContent;
    }

    public void setTitle(final String title) {
        mShareCoreContent.setTitle(title);
    }

    public String getTitle() {
        return mShareCoreContent.getTitle();
    }

    public void setText(final String text) {
        mShareCoreContent.setText(text);
    }

    public String getText() {
        return mShareCoreContent.getText();
    }

    public void setTargetUrl(final String targetUrl) {
        mShareCoreContent.setTargetUrl(targetUrl);
    }

    public String getTargetUrl() {
        return mShareCoreContent.getTargetUrl();
    }

    public void setExtraString(final String extraString) {
        mShareCoreContent.setExtraString(extraString);
    }

    public String getExtraString() {
        return mShareCoreContent.getExtraString();
    }

    public void setShareStrategy(ShareStrategy strategy) {
        mShareCoreContent.setShareStrategy(strategy);
    }

    public ShareStrategy getShareStrategy() {
        return mShareCoreContent.getShareStrategy();
    }

    public void setWxShareKeys(List<WxShareKey> keys) {
        mShareCoreContent.setWxShareKeys(keys);
    }

    public List<WxShareKey> getWxShareKeys() {
        return mShareCoreContent.getWxShareKeys();
    }

    public void setMedia(final ShareImageBean bean) {
        mShareCoreContent.setMedia(bean);
    }

    public ShareImageBean getMedia() {
        return mShareCoreContent.getMedia();
    }

    public void setTransaction(String transaction) {
        mShareCoreContent.setTransaction(transaction);
    }

    public String getTransaction() {
        return mShareCoreContent.getTransaction();
    }

    public void setSchema(String schema) {
        mShareCoreContent.setSchema(schema);
    }

    public String getSchema() {
        return mShareCoreContent.getSchema();
    }

    public void setGroupId(String groupId) {
        mShareCoreContent.setGroupId(groupId);
    }

    public String getGroupId() {
        return mShareCoreContent.getGroupId();
    }

    public void setTokenShareInfo(final JSONObject tokenShareInfo) {
        // A null argument leaves any previously stored token info in place.
        if (tokenShareInfo == null) {
            return;
        }
        // Missing numeric keys default to -1. org.json optString returns "" for missing keys, so
        // shareUrl, title, description and tips are never null.
        int tokenType = tokenShareInfo.optInt("token_type", -1);
        long groupId = tokenShareInfo.optLong("group_id", -1);
        tokenShareInfo.optLong("ad_id", -1);
        String shareUrl = tokenShareInfo.optString("share_url");

        String title = tokenShareInfo.optString("title");
        String description = tokenShareInfo.optString("description");
        String tips = tokenShareInfo.optString("tips");
        JSONObject showEvent = tokenShareInfo.optJSONObject("show_event");
        JSONObject pasteEvent = tokenShareInfo.optJSONObject("paste_event");
        JSONObject closeEvent = tokenShareInfo.optJSONObject("close_event");
        TokenShareCreateBean createBean = null;

        // The create bean is built only when both title and description are non-empty, while tips
        // may be empty. For example, title "x" with an empty description leaves createBean null.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(description)) {
            createBean = new TokenShareCreateBean();
            createBean.setTips(tips);
            createBean.setTitle(title);
            createBean.setDescription(description);
        }
        TokenShareInfo.Event token_event = null;
        TokenShareInfo.Event token_paste_event = null;
        TokenShareInfo.Event token_close_event = null;

        // Each of the three events is built only when its object has a non-empty event_name and an
        // event_params object. Otherwise that event slot stays null.
        if (showEvent != null) {
            String eventName = showEvent.optString("event_name");
            JSONObject eventParams = showEvent.optJSONObject("event_params");

            if (eventParams != null && !TextUtils.isEmpty(eventName)) {
                token_event = new TokenShareInfo.Event(eventName, eventParams);
            }
        }

        if (pasteEvent != null) {
            String eventName = pasteEvent.optString("event_name");
            JSONObject eventParams = pasteEvent.optJSONObject("event_params");

            if (eventParams != null && !TextUtils.isEmpty(eventName)) {
                token_paste_event = new TokenShareInfo.Event(eventName, eventParams);
            }
        }

        if (closeEvent != null) {
            String eventName = closeEvent.optString("event_name");
            JSONObject eventParams = closeEvent.optJSONObject("event_params");

            if (eventParams != null && !TextUtils.isEmpty(eventName)) {
                token_close_event = new TokenShareInfo.Event(eventName, eventParams);
            }
        }
        // A fresh TokenShareInfo always replaces the stored one, even when every optional part
        // parsed to null.
        TokenShareInfo mTokenShareInfo = new TokenShareInfo();
        mTokenShareInfo.tokenShareCreateBean = createBean;
        mTokenShareInfo.mGroupId = groupId;
        mTokenShareInfo.mTokenType = tokenType;
        mTokenShareInfo.shareUrl = shareUrl;
        mTokenShareInfo.mTokenShareDialogShowEvent = token_event;
        mTokenShareInfo.mTokenShareDialogPasteEvent = token_paste_event;
        mTokenShareInfo.mTokenShareDialogCloseEvent = token_close_event;

        mShareCoreContent.setTokenShareInfo(mTokenShareInfo);
    }

    public TokenShareInfo getTokenShareInfo() {
        return mShareCoreContent.getTokenShareInfo();
    }

    public void setStartContext(Context startContext) {
        mShareCoreContent.setStartContext(startContext);
    }

    public Context getStartContext() {
        return mShareCoreContent.getStartContext();
    }
}
