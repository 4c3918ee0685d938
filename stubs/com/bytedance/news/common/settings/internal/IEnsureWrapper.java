// Stand-in for the settings SDK's hand-on to the APM "should not happen" reporter: the one the
// service manager has, or none.
package com.bytedance.news.common.settings.internal;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.apm.api.IEnsure;

public final class IEnsureWrapper {
    public static IEnsure getInstance() {
        return ServiceManager.getService(IEnsure.class);
    }
}
