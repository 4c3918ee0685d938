/*
 * Layout data for the original content shown inside a repost: link, text, rich content, tips and
 * the kind of content. status and showOrigin start at 1, with showOrigin acting as the main switch
 * for showing the container. originViewType returns the same constant whatever the fields hold.
 */
package com.bytedance.ugc.ugcapi.publish;

import com.bytedance.article.common.ui.richtext.model.RichContent;
import com.bytedance.tiktok.base.listener.IRepostOriginItem;
import com.bytedance.utils.commonutils.keep.SerializableCompat;

public class RetweetOriginLayoutData implements SerializableCompat, IRepostOriginItem {
    public String mUrl;
    public String mSingleLineText;
    public boolean isVideo;
    public int status = 1;
    public int showOrigin = 1;  // 控制容器展示，表达总开关
    public String showTips;
    public boolean isUserAvatar;
    public int type;
    public String contentRichSpan;
    public String content;
    public String contentPrefix;
    public RetweetType mRetweetType;
    //文章显示"讲真"标签的提示文字
    public String mDisplayTagText;
    public RichContent mRichContent;
    public boolean isRecommendHighLight = false;//推荐的详情页转发全部背景色高亮

    /**
     * Kind of original content, held in mRetweetType.
     */
    public static enum RetweetType {
        Link,   //外链
        ArticleWithoutImage, // 文章
        Article, // 文章
        Images,  // 图集
        Video,   // 视频
        QuestionAnswer //问答、台子
    }

    @Override
    public String toString() {
        // Omits mDisplayTagText, mRichContent and isRecommendHighLight, so two objects that differ
        // only there print the same.
        return "RetweetOriginLayoutData{" +
                "mUrl='" + mUrl + '\'' +
                ", mSingleLineText='" + mSingleLineText + '\'' +
                ", isVideo=" + isVideo +
                ", status=" + status +
                ", showOrigin=" + showOrigin +
                ", showTips='" + showTips + '\'' +
                ", isUserAvatar=" + isUserAvatar +
                ", type=" + type +
                ", contentRichSpan='" + contentRichSpan + '\'' +
                ", content='" + content + '\'' +
                ", contentPrefix='" + contentPrefix + '\'' +
                ", mRetweetType=" + mRetweetType +
                '}';
    }

    @Override
    public int originViewType() {
        // Fixed regardless of type or mRetweetType, unlike InnerLinkModel, which chooses by style.
        return 2046;
    }

}
