// Stand-in for the APM SDK's "should not happen" reporter: the settings code reports states it
// never expects to reach.
package com.bytedance.services.apm.api;

import com.bytedance.news.common.service.manager.IService;

public interface IEnsure extends IService {
    boolean ensureNotReachHere(String message);

    boolean ensureNotReachHere(Throwable throwable, String message);
}
