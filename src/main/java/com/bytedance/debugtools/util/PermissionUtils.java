/*
 * Reports whether the app currently holds each of several runtime permissions by comparing
 * ContextCompat.checkSelfPermission with PERMISSION_GRANTED. Notification status instead asks
 * NotificationManagerCompat whether notifications are enabled. Each method only checks and never
 * requests.
 */
package com.bytedance.debugtools.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {

    public static boolean hasStoragePermission(Context context) {
        // Storage access is judged by the write permission alone, so a read-only grant gives
        // false.
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            //已开启了这个权限
            return true;
        }
        return false;
    }

    public static boolean hasCameraPermission(Context context) {
        // Camera status comes from a plain grant check.
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        if (result == PackageManager.PERMISSION_GRANTED) {
            //已开启了这个权限
            return true;
        }
        return false;
    }

    public static boolean hasRecordAudioPermission(Context context) {
        // Microphone recording status comes from a plain grant check.
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
        if (result == PackageManager.PERMISSION_GRANTED) {
            //已开启了这个权限
            return true;
        }
        return false;
    }

    public static boolean hasNotificationPermission(Context context) {
        // This reads the app's notification setting rather than a runtime permission, so it
        // reflects the user's toggle in system settings.
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        return manager.areNotificationsEnabled();
    }

    public static boolean hasLocationPermission(Context context) {
        // Location is judged by fine location only, so a coarse-only grant gives false.
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        if (result == PackageManager.PERMISSION_GRANTED) {
            //已开启了这个权限
            return true;
        }
        return false;
    }

    public static boolean hasContactsPermission(Context context) {
        // Contacts access is judged by the read permission only.
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS);
        if (result == PackageManager.PERMISSION_GRANTED) {
            //已开启了这个权限
            return true;
        }
        return false;
    }

    public static boolean hasCallPhonePermission(Context context) {
        // Phone-call status comes from the call permission only.
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            //已开启了这个权限
            return true;
        }
        return false;
    }
}
