/*
 * Single-method contract for reporting a comment, given the host activity, a report action and
 * extra bundle arguments.
 */
package com.bytedance.components.comment.service;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Keep;

import com.bytedance.components.comment.network.report.CommentReportAction;

/**
 * 负责评论的举报等操作
 */
@Keep
public interface IReportCommentService {

    void reportComment(Activity hostActivity, CommentReportAction action, Bundle args);

}
