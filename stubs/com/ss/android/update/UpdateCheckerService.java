// Stand-in for the update SDK's checker service interface.
package com.ss.android.update;

import com.bytedance.news.common.service.manager.IService;

public interface UpdateCheckerService extends IService {
    boolean isChecking();
}
