package com.bytedance.ugc.ugcapi.model.ugc;

public class LogModel {

    public String mTagName;
    public String mLabelName;

    public LogModel(String tagName, String labelName) {
        mTagName = tagName;
        mLabelName = labelName;
    }


    /**
     * @param tagName 默认的tag_name，mTagName为空时使用
     * @return mTagName if not null, otherwise tagName
     */
    public String getTagNameIfNotNull(String tagName) {
        // Only null falls back. An empty mTagName is returned as is.
        return mTagName == null ? tagName : mTagName;
    }

    /**
     * @param labelName 默认的label_name，mLabelName为空时使用
     * @return mLabelName if not null, otherwise labelName
     */
    public String getLabelNameIfNotNull(String labelName) {
        // As above, only null uses the default.
        return mLabelName == null ? labelName : mLabelName;
    }
}
