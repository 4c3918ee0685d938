/*
 * Implements IFeedShowTaskCollector with an empty body, so this module adds no feed-show tasks to
 * the list.
 */
package com.bytedance.lego.init.generate;

import com.bytedance.lego.init.IFeedShowTaskCollector;
import com.bytedance.lego.init.model.FeedShowTaskInfo;

import java.util.List;

public class FeedShowTaskCollector__launch implements IFeedShowTaskCollector {
    @Override
    public void collectTask(List<FeedShowTaskInfo> infos) {
    }
}
