// Stand-in for the device registration SDK's client device id: a random id made on first use and
// kept in the device-register preferences.
package com.ss.android.deviceregister.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class Cdid {
    public static synchronized String get(Context context) {
        SharedPreferences sp = context.getSharedPreferences("device_register", Context.MODE_PRIVATE);
        String cdid = sp.getString("cdid", null);
        if (cdid == null) {
            cdid = UUID.randomUUID().toString();
            sp.edit().putString("cdid", cdid).apply();
        }
        return cdid;
    }
}
