/*
 * Abstract base for the publish presenters. It holds the TTCommentPublishPresenter that subclasses
 * report results to and a task id that callers set and read. Subclasses implement publishComment
 * and call onQualityMonitor from their failure paths.
 */
package com.bytedance.components.comment.dialog.presenter;

import com.bytedance.components.comment.dialog.TTCommentPublishPresenter;
import com.bytedance.components.comment.network.publish.BaseCommentPublishAction;
import com.bytedance.components.comment.network.publish.BaseCommentPublishResponse;
import com.bytedance.components.comment.service.ICommentMonitorService;
import com.bytedance.news.common.service.manager.ServiceManager;

public abstract class BaseCommentPublishPresenter {

    protected TTCommentPublishPresenter mPublishPresenter;

    /**
     * Only stored and returned by the accessors below; nothing else in this class reads it.
     */
    private long mTaskId;

    public BaseCommentPublishPresenter(TTCommentPublishPresenter publishPresenter) {
        this.mPublishPresenter = publishPresenter;
    }

    /**
     * Subclasses return false without sending anything when the action is not the kind they
     * handle. They return true once the request has been handed off, before its result is known.
     */
    public abstract boolean publishComment(BaseCommentPublishAction action);

    public long getTaskId() {
        return mTaskId;
    }

    public void setTaskId(long taskId) {
        this.mTaskId = taskId;
    }


    /**
     * Response must be non-null. Only responses with a positive mErrorBindMobile are reported,
     * with code 10 and the given category. If the service lookup yields null, nothing is sent.
     */
    protected void onQualityMonitor(BaseCommentPublishResponse response, String categoryName) {
        if (response.mErrorBindMobile > 0) {
            ICommentMonitorService service = ServiceManager.getService(ICommentMonitorService.class);
            if (service != null) {
                service.onQualityMonitor(categoryName, 10, null);
            }
        }
    }
}
