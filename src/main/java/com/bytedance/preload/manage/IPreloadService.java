/*
 * Service contract for loading preload settings, starting dispatch, adding tasks and setting the
 * current scene.
 */
package com.bytedance.preload.manage;

import com.bytedance.news.common.service.manager.IService;
import com.bytedance.preload.BaseTask;

public interface IPreloadService extends IService {

    void initSettingConfig();

    boolean enablePreloadManage();

    void notifyStart();

    void addPreloadTask(BaseTask preloadTask);

    void setCurrentScene(String scene);

}
