/*
 * Constants for reporting comment status. UGC_COMMENT_STATUS is a key string, and the int codes
 * are grouped by thousands: 1xxx publish and dialog, 2xxx publish result, 3xxx comment list, 4xxx
 * comment detail, 5xxx reply list, 6xxx like list. Within the list and detail groups, the last
 * digit 1 means an ID error, 2 a query error and 3 a crawler error, and MESSAGE_STATUS_CRAWLER is
 * the matching message.
 */
package com.bytedance.components.comment.util;

public class CommentErrorConstans {
    // 公共
    public static final String UGC_COMMENT_STATUS = "ugc_comment_status";
    /*** 错误定义 ***/
    // 评论列表错误
    public static final int STATUS_COMMENT_LIST_GID_ERROR = 3001;
    public static final int STATUS_COMMENT_LIST_QUERY_ERROR = 3002;
    public static final int STATUS_COMMENT_LIST_CRAWLER_ERROR = 3003;
    // 评论 发布、成功、失败
    public static final int STATUS_COMMENT_PUBLISH = 1001;
    public static final int STATUS_COMMENT_DIALOG_CREATE_ERROR = 1002; // 评论对话框创建失败
    public static final int STATUS_COMMENT_DIALOG_GID_ERROR = 1003; // GID错误（发评论时）
    public static final int STATUS_COMMENT_SUCCESS = 2001; // 评论成功
    public static final int STATUS_COMMENT_FAIL = 2002; // 评论失败
    // 赞列表错误 -- 爬虫
    public static final int STATUS_DIGG_LIST_CRAWLER_ERROR = 6003;
    // 评论详情错误
    public static final int STATUS_COMMENT_DETAIL_CID_ERROR = 4001;
    public static final int STATUS_COMMENT_DETAIL_QUERY_ERROR = 4002;
    public static final int STATUS_COMMENT_DETAIL_CRAWLER_ERROR = 4003;
    // 回复列表错误
    public static final int STATUS_REPLY_LIST_CID_ERROR = 5001;
    public static final int STATUS_REPLY_LIST_QUERY_ERROR = 5002;
    public static final int STATUS_REPLY_LIST_CRAWLER_ERROR = 5003;
    // 爬虫
    public static final String MESSAGE_STATUS_CRAWLER = "crawler";

}
