/*
 * Feed-show startup task with priority 100 that may run off the main thread; it looks up
 * IPreloadService and calls notifyStart, and does nothing if the service is not available.
 */
package com.bytedance.preload.manage;

import com.bytedance.lego.init.annotation.FeedShowTask;
import com.bytedance.lego.init.model.BaseFeedShowTask;
import com.bytedance.news.common.service.manager.ServiceManager;

@FeedShowTask(id = "init_preload_sdk", desc = "通知预加载管控组件开始工作",
        executePriority = 100, mustRunInMainThread = false)
public class NotifyPreloadTask extends BaseFeedShowTask {
    @Override
    public void run() {
        IPreloadService preloadService = ServiceManager.getService(IPreloadService.class);
        if (preloadService != null) {
            preloadService.notifyStart();
        }
    }
}
