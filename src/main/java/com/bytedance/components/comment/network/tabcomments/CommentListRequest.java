/*
 * Holds a comment list query's paging state and turns it into URL parameters. Presenters call
 * next() before each fetch. getComments fills in error, realCount, count and isLoading, and the
 * next call to next() uses them to decide whether to move the offset.
 */
package com.bytedance.components.comment.network.tabcomments;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class CommentListRequest {
    public static final int DEFAULT_REQUEST_COUNT = 20;
    public long groupId;
    public long msgId;
    public int offset = 0;
    public int count = DEFAULT_REQUEST_COUNT;
    public int realCount = 0;
    public long[] zzIds;
    public long[] stickCommentIds;
    public boolean isFirstPage = true;
    public int requestFrom = 1;
    public final int fold = 1;
    public boolean isAudio = false;
    public long serviceId = 0;
    public String categoryName = "";

    /**
     * Set and cleared by the presenters' getComments; while it is true, next() changes nothing.
     */
    public boolean isLoading = false;
    /**
     * -1 means no finished request yet, 0 means the last one succeeded, and any other value is a
     * failure code.
     */
    public int error = -1;
    //New API, return suggest count for next request
    public boolean useServerCount = false;


    public CommentListRequest() {
    }

    public CommentListRequest(long groupId) {
        this.groupId = groupId;
    }

    /**
     * Example: offset 20, realCount 20 and error 0 give offset 40; with error 18 the offset stays
     * 20, so the failed page is requested again. Unless a load is running, error is reset to -1
     * either way.
     */
    public void next() {
        //上次请求还未返回，请求无效
        if (isLoading) {
            return;
        }

        if (error == 0) {
            //只有上次请求成功，才纪录偏移，防止请求失败后，跳过某些评论
            offset += realCount;
        }

        //重置错误码
        error = -1;
    }

    public boolean isValidate() {
        return groupId > 0;
    }

    /**
     * group_id, offset, count, fold, comment_request_from and category are always sent; the other
     * keys go only when set, and isAudio adds comment_type 8.
     */
    @NonNull
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("group_id", groupId + "");
        params.put("offset", offset + "");
        params.put("count", count + "");
        params.put("fold", fold + "");
        params.put("comment_request_from", requestFrom + "");
        params.put("category", categoryName);

        if (msgId > 0) {
            params.put("msg_id", msgId + "");
        }

        if (serviceId > 0) {
            params.put("service_id", serviceId + "");
        }

        if (null != zzIds && zzIds.length > 0) {
            params.put("zzids", getIds(zzIds));
        }

        if (null != stickCommentIds && stickCommentIds.length > 0) {
            params.put("stick_commentids", getIds(stickCommentIds));
        }

        if (isAudio) {
            params.put("comment_type", "8");
        }

        return params;
    }

    /**
     * Joins ids with commas, so {3, 7} gives "3,7"; the trailing comma is removed.
     */
    private String getIds(long[] ids) {
        if (null == ids || ids.length <= 0) {
            return "";
        }

        StringBuilder idBuilder = new StringBuilder();
        for (long id : ids) {
            idBuilder.append(id);
            idBuilder.append(",");
        }

        idBuilder.deleteCharAt(idBuilder.length() - 1);
        return idBuilder.toString();
    }

    /**
     * Copies only the group and identifying fields, so offset, count, error and loading state
     * return to their defaults. The id arrays are shared by reference, not copied.
     */
    @Override
    protected CommentListRequest clone() {
        CommentListRequest other = new CommentListRequest();
        other.groupId = groupId;
        other.zzIds = zzIds;
        other.stickCommentIds = stickCommentIds;
        other.msgId = msgId;
        other.isAudio = isAudio;
        other.serviceId = serviceId;

        return other;
    }
}
