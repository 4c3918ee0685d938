// Stand-in for the device registration SDK: instead of registering with the server it makes the
// device, install and client ids once on this device (random, kept in preferences) and tells
// listeners when they are known.
package com.ss.android.deviceregister;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceRegisterHelper {
    private static volatile String sDeviceId;
    private static volatile String sInstallId;
    private static volatile String sClientUdid;
    private static volatile String sOpenUdid;
    private static final List<Runnable> LISTENERS = new CopyOnWriteArrayList<>();

    public static synchronized void init(Context context) {
        if (sDeviceId != null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("device_register", Context.MODE_PRIVATE);
        Random random = new Random();
        sDeviceId = sp.getString("device_id", String.valueOf(1_000_000_000L + (random.nextLong() & 0xFFFFFFFFFL)));
        sInstallId = sp.getString("install_id", String.valueOf(1_000_000_000L + (random.nextLong() & 0xFFFFFFFFFL)));
        sClientUdid = sp.getString("clientudid", UUID.randomUUID().toString());
        sOpenUdid = sp.getString("openudid", UUID.randomUUID().toString().replace("-", ""));
        sp.edit().putString("device_id", sDeviceId).putString("install_id", sInstallId)
                .putString("clientudid", sClientUdid).putString("openudid", sOpenUdid).apply();
        for (Runnable listener : LISTENERS) {
            listener.run();
        }
    }

    public static void addOnDeviceIdReady(Runnable listener) {
        LISTENERS.add(listener);
        if (sDeviceId != null) {
            listener.run();
        }
    }

    public static String getDeviceId() { return sDeviceId; }
    public static String getInstallId() { return sInstallId; }
    public static String getClientUDID() { return sClientUdid; }
    public static String getOpenUdid() { return sOpenUdid; }

    public static void putParams(Map<String, String> map) {
        if (sDeviceId == null) {
            return;
        }
        map.put("device_id", sDeviceId);
        map.put("iid", sInstallId);
        map.put("openudid", sOpenUdid);
        map.put("clientudid", sClientUdid);
    }
}
