package com.ss.android.vangogh.views;

import android.view.View;

/**
 * Implemented by views that are told to subscribe a download view by its id.
 */
public interface ISubscribeView {
    /**
     * 通知进行预约下载
     *
     * @param view 需要预约下载的Download视图
     * @param id   预约Download视图的id
     */
    void subscribe(View view, String id);
}
