// Stand-in for the APM SDK's launch-trace service interface, which the app's InitTaskLaunchTraceImpl implements.
package com.bytedance.services.apm.api;

import com.bytedance.news.common.service.manager.IService;

public interface ILaunchTrace extends IService {
    void startTrace();

    void startSpan(String tag, String spanName);

    void endSpan(String tag, String spanName);

    void endTrace(int argsCount, String type, long extra);

    void cancelTrace();
}
