/*
 * Builds the values for a forum share event through a Builder. The object starts from non-null
 * defaults: empty strings, a share source of 0, a style type of "subject", and a ShareInfo whose
 * four text fields are preset to empty strings. The Builder creates one instance, and each setter
 * writes straight into it. setShareInfo merges selectively: the four text fields change only when
 * the incoming value is non-empty, while the token and share types are always copied.
 * getShareInfoString then turns the resulting shareInfo into JSON.
 */
package com.bytedance.ugc.ugcapi.model.ugc;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.serilization.JSONConverter;

public class ForumShareData {

    public String eventName = "";
    public String enterFrom = "";
    public String categoryName = "";
    public String logPbStr = "";
    public String position = "";
    public Long shareSource = 0L;
    public String extraInfo = "";
    public ShareInfo shareInfo = new ShareInfo();
    public String styleType = "subject";

    /**
     * The constructor is private, so instances only come from Builder. Presetting the four strings
     * means any field that setShareInfo never overwrites stays an empty string rather than null.
     */
    private ForumShareData() {
        shareInfo.setCover("");
        shareInfo.setDescription("");
        shareInfo.setTitle("");
        shareInfo.setUrl("");
    }

    public String getShareInfoString() {
        // shareInfo is public and can be set to null directly. In that case an empty string is
        // returned instead of calling the serializer.
        if (shareInfo == null) {
            return "";
        }
        return JSONConverter.toJson(shareInfo);
    }

    public static class ShareType {
        public int pyq;
        public int qq;
        public int qzone;
        public int wx;
    }

    public static class Builder {
        /**
         * The builder creates a single instance up front and build returns that same object.
         * Setters called after build therefore still change the instance already handed out.
         */
        private ForumShareData data = new ForumShareData();

        public Builder setEventName(String eventName) {
            data.eventName = eventName;
            return this;
        }

        public Builder setEnterFrom(String enterFrom) {
            data.enterFrom = enterFrom;
            return this;
        }

        public Builder setCategoryName(String categoryName) {
            data.categoryName = categoryName;
            return this;
        }

        public Builder setLogPbStr(String logPbStr) {
            data.logPbStr = logPbStr;
            return this;
        }

        public Builder setPosition(String position) {
            data.position = position;
            return this;
        }

        /**
         * Passing null here replaces the 0L default with null.
         */
        public Builder setShareSource(Long shareSource) {
            data.shareSource = shareSource;
            return this;
        }

        public Builder setExtraInfo(String extraInfo) {
            data.extraInfo = extraInfo;
            return this;
        }

        public Builder setStyleType(String styleType) {
            data.styleType = styleType;
            return this;
        }

        // 设置shareInfo里的数据，url、title、cover、description只在非空时覆盖默认值
        public Builder setShareInfo(ShareInfo shareInfo) {
            // A null argument leaves the preset shareInfo untouched and still returns the builder
            // for chaining.
            if (shareInfo != null) {
                if (!StringUtils.isEmpty(shareInfo.getUrl())) {
                    data.shareInfo.setUrl(shareInfo.getUrl());
                }
                if (!StringUtils.isEmpty(shareInfo.getTitle())) {
                    data.shareInfo.setTitle(shareInfo.getTitle());
                }
                if (!StringUtils.isEmpty(shareInfo.getCover())) {
                    data.shareInfo.setCover(shareInfo.getCover());
                }
                if (!StringUtils.isEmpty(shareInfo.getDescription())) {
                    data.shareInfo.setDescription(shareInfo.getDescription());
                }
                // Unlike the four strings, both types are copied without an emptiness check, so
                // they always take the incoming values. For example, a ShareInfo with an empty
                // title and a set cover keeps the title as "" but replaces the cover and both
                // types.
                data.shareInfo.setToken_type(shareInfo.getToken_type());
                data.shareInfo.setShare_type(shareInfo.getShare_type());
            }
            return this;
        }

        public ForumShareData build() {
            return data;
        }
    }
}
