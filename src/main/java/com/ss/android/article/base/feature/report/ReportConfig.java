/*
 * Central constants for the report and dislike flow: where a report came from, what kind of
 * content is reported, the target kind, how the dialog finished, and which control closed it. Each
 * int group has a matching @IntDef annotation, so parameters can be restricted to that group.
 * getReportItems obtains the selectable report reasons for a report type from an
 * IReportConfigHelper service found through ServiceManager. When that service is absent, it falls
 * back to an empty list.
 */
package com.ss.android.article.base.feature.report;

import android.support.annotation.IntDef;

import com.bytedance.frameworks.runtime.decouplingframework.ServiceManager;
import com.ss.android.article.base.feature.report.model.ReportItem;
import com.ss.android.article.base.feature.utils.IReportConfigHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class ReportConfig {
    /**
     * Read and set only by initConfigIfNeeded; it starts false for each new ReportConfig instance.
     */
    private boolean mIsConfigInited = false;

    /**
     * Shared string key for passing a source value, for example between screens.
     */
    public static final String REPORT_SOURCE = "report_source";

    /**
     * 直接举报
     */
    public static final int SOURCE_OTHER = 0;

    /**
     * 评论详情页举报
     */
    public static final int SOURCE_COMMENT_DETAIL = 1;

    /**
     * 动态评论详情页举报
     */
    public static final int SOURCE_COMMENT_UPDATE_DETAIL = 2;

    /**
     * 动态回复详情页举报
     */
    public static final int SOURCE_REPLY_UPDATE_DETAIL = 3;

    /**
     * 头条评论
     */
    public static final int SOURCE_COMMENT_HOMEPAGE = 4;

    /**
     * 用户动态主页（用户转发，post）
     */
    public static final int SOURCE_USER_HOMEPAGE = 5;

    /**
     * 好友动态
     */
    public static final int SOURCE_COMMENT_FRIEND_UPDATE = 6;

    /**
     * chat举报用户
     */
    public static final int SOURCE_CHAT_REPORT_USER = 8;

    /**
     * chat屏蔽单个内容
     */
    public static final int SOURCE_CHAT_REPORT_SINGLE_CONTENT = 9;

    /**
     * 评论转发
     */
    public static final int SOURCE_COMMENT_REPOST = 10;

    @IntDef({SOURCE_OTHER, SOURCE_COMMENT_DETAIL, SOURCE_COMMENT_UPDATE_DETAIL,SOURCE_REPLY_UPDATE_DETAIL,
            SOURCE_COMMENT_HOMEPAGE,SOURCE_USER_HOMEPAGE, SOURCE_COMMENT_FRIEND_UPDATE,
            SOURCE_CHAT_REPORT_SINGLE_CONTENT, SOURCE_COMMENT_REPOST})
    @Retention(RetentionPolicy.SOURCE)
    public @interface REPORT_SOURCE {
    }

    /**
     * The values are not contiguous: 3 is unused, and POST is 11 while COMMENT is 10. Compare
     * against the named constants, never by order or range.
     */
    public static final int REPORT_TYPE_ARTICLE = 0;
    public static final int REPORT_TYPE_USER = 1;
    public static final int REPORT_TYPE_ESSAY = 2;
    public static final int REPORT_TYPE_VIDEO = 4;
    public static final int REPORT_TYPE_AD = 7;
    public static final int REPORT_TYPE_POST = 11;
    public static final int REPORT_TYPE_ANSWER = 5;
    public static final int REPORT_TYPE_QUESTION = 6;
    public static final int REPORT_TYPE_QUICK_ANSWER = 8;
    public static final int REPORT_TYPE_QUICK_QUESTION = 9;
    public static final int REPORT_TYPE_COMMENT = 10;

    @IntDef({REPORT_TYPE_ARTICLE, REPORT_TYPE_USER, REPORT_TYPE_VIDEO,
            REPORT_TYPE_AD, REPORT_TYPE_POST, REPORT_TYPE_ESSAY,REPORT_TYPE_ANSWER,
            REPORT_TYPE_QUESTION, REPORT_TYPE_QUICK_ANSWER, REPORT_TYPE_QUICK_QUESTION, REPORT_TYPE_COMMENT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface REPORT_TYPE {
    }


    /**
     * The target type is a separate axis from the report type; DialogParamsModel defaults it to
     * REPORT_TARGET_TYPE_ARTICLE.
     */
    public static final int REPORT_TARGET_TYPE_ARTICLE = 0;
    public static final int REPORT_TARGET_TYPE_POST = 1;


    /**
     * 默认
     */
    public static final int DONE_TYPE_DEFAULT = 0;

    /**
     * 不喜欢
     */
    public static final int DONE_TYPE_DISLIKE = 1;

    /**
     * 举报完成
     */
    public static final int DONE_TYPE_REPORT = 2;

    @IntDef({DONE_TYPE_DEFAULT, DONE_TYPE_DISLIKE, DONE_TYPE_REPORT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DONE_TYPE{
    }

    /**
     * 默认
     */
    public static final int CLICK_TYPE_DEFAULT = 0;

    /**
     * 完成按钮
     */
    public static final int CLICK_TYPE_DONE_BTN = 1;

    /**
     * 灰色区域
     */
    public static final int CLICK_TYPE_SHADOW = 2;

    /**
     * 取消
     */
    public static final int CLICK_TYPE_CANCEL_BTN = 3;

    /**
     * 返回键
     */
    public static final int CLICK_TYPE_BACK = 4;

    @IntDef({CLICK_TYPE_DEFAULT, CLICK_TYPE_DONE_BTN, CLICK_TYPE_SHADOW, CLICK_TYPE_CANCEL_BTN, CLICK_TYPE_BACK})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CLICK_TYPE {
    }

    /**
     * 获取举报理由
     *
     * @param reportType 配置类型,{@link ReportConfig}中配置
     */
    public List<ReportItem> getReportItems(int reportType) {
        // Called before every lookup; it only guarantees the flag is set and does no loading
        // itself.
        initConfigIfNeeded();
        // The empty list is the fallback returned when no IReportConfigHelper is registered;
        // otherwise the helper's result replaces it as-is.
        List<ReportItem> reportItems = new ArrayList<>();
        // The service is looked up on every call rather than cached, so a helper registered later
        // is still found.
        IReportConfigHelper reportConfigHelper = ServiceManager.getService(IReportConfigHelper.class);
        if (reportConfigHelper != null) {
            reportItems = reportConfigHelper.getReportItems(reportType);
        }
        return reportItems;
    }


    /**
     * Runs its body at most once per instance; after the first call it is a no-op, and the only
     * work it does is setting the flag.
     */
    private void initConfigIfNeeded() {
        if (!mIsConfigInited) {

            mIsConfigInited = true;
        }
    }
}
