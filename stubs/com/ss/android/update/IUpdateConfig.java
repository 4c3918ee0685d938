// Stand-in for the update SDK's host configuration interface; the app's IUpdateConfigImpl implements it.
package com.ss.android.update;

import com.bytedance.news.common.service.manager.IService;

public interface IUpdateConfig extends IService {
    t getUpdateConfig();
}
