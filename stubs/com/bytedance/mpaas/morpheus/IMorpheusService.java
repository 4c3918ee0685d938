// Stand-in for the mPaaS framework's plugin service interface, as the crash reporter asks it for
// the installed plugins and their versions.
package com.bytedance.mpaas.morpheus;

import com.bytedance.news.common.service.manager.IService;

import java.util.Map;

public interface IMorpheusService extends IService {
    Map<String, Integer> getPluginInfoMap();
}
