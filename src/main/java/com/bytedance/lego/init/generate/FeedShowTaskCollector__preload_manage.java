/*
 * Contributes exactly one feed-show task by appending a FeedShowTaskInfo that wraps a new
 * NotifyPreloadTask, with the id, group name, flag and number shown, to the caller's list.
 */
package com.bytedance.lego.init.generate;

import com.bytedance.lego.init.IFeedShowTaskCollector;
import com.bytedance.lego.init.model.FeedShowTaskInfo;
import com.bytedance.preload.manage.NotifyPreloadTask;

import java.util.List;

public class FeedShowTaskCollector__preload_manage implements IFeedShowTaskCollector {
    @Override
    public void collectTask(List<FeedShowTaskInfo> infos) {
        infos.add(new FeedShowTaskInfo("NotifyPreloadTask", "preload-manage", new NotifyPreloadTask(), false, 100));
    }
}
