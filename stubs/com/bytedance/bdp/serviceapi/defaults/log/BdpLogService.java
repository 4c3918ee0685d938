// Stand-in for the mini-app SDK's log service: mini-app log lines handed to the host's logger.
package com.bytedance.bdp.serviceapi.defaults.log;

import com.bytedance.bdp.bdpbase.service.IBdpService;

public interface BdpLogService extends IBdpService {
    void isEnabled(boolean enabled);

    void d(String tag, String message);

    void i(String tag, String message);

    void w(String tag, String message);

    void e(String tag, String message);

    void flush();
}
