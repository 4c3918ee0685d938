// Stand-in for the mPaaS framework's hot-fix service interface, as the crash reporter asks it for
// the patches applied.
package com.bytedance.mpaas.frankie;

import com.bytedance.news.common.service.manager.IService;

import java.util.List;

public interface IFrankieService extends IService {
    List<String> getPatchInfo();
}
