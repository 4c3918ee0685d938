// Stand-in for the device registration SDK's manager: the id of this launch's registration request
// (made once per process, as DeviceRegisterHelper makes the device ids here instead of asking the
// server) and the listener type for device config updates.
package com.ss.android.deviceregister;

import java.util.UUID;

public class DeviceRegisterManager {
    private static final String REQUEST_ID = UUID.randomUUID().toString();

    public static String getRequestId() {
        return REQUEST_ID;
    }

    public interface OnDeviceConfigUpdateListener {
        void onRemoteConfigUpdate(boolean success, boolean noPreviousDid);

        void onDidLoadLocally(boolean success);

        void onDeviceRegistrationInfoChanged(String did, String iid);
    }
}
