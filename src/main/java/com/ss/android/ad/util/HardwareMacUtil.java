/*
 * Returns the device MAC address from HardwareUtils, using the app context from the
 * AppCommonContext service, or null when that service is not registered.
 */
package com.ss.android.ad.util;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.deviceregister.utils.HardwareUtils;

public class HardwareMacUtil {
    public static String getMacAddress() {
        if (ServiceManager.getService(AppCommonContext.class) != null) {
            return HardwareUtils.getMacAddress(ServiceManager.getService(AppCommonContext.class).getContext());
        } else {
            return null;
        }
    }
}
